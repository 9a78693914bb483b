/*
 * Stores the splash image URL from the server in StartActivity's preferences under start_bg_url
 * and queues that image into the cache helper; an error resets the started flag.
 */
package unnamed;

import android.content.SharedPreferences;

import com.zenravio.yule.StartActivity;
import com.zenravio.yule.base.Yule;

/**
 * Receives the splash background chosen by the server for this screen size. A new URL is stored
 * and its image fetched into the cache, so the next start shows it; no URL clears the stored one.
 */
public class SplashLoadCallback implements DataCallback {

	final StartActivity activity;

	public SplashLoadCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		String url = ((ThumbImage) data).url;
		SharedPreferences prefs = StartActivity.getPrefs(activity);
		if (url == null || url.length() == 0) {
			prefs.edit().remove("start_bg_url").commit();
		} else if (!url.equals(StartActivity.getBgUrl(activity))) {
			prefs.edit().putString("start_bg_url", url).commit();
			// With a null callback, nothing here learns when the fetch ends.
			Yule.getCacheHelper().queueStringCallback(url, null);
		}
	}

	/**
	 * The request is tried again on the next start in this process.
	 */
	@Override
	public void onError(RequestError error) {
		StartActivity.setStarted(false);
	}
}
