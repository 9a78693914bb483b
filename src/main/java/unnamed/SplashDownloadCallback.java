/*
 * Shows the splash background for StartActivity. On success the payload is taken as a file path
 * string and passed to loadBackgroundFromFile; on error the start_bg drawable is used.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.StartActivity;

import java.io.File;

/**
 * Receives the local file of the stored splash background and shows it; without it the default
 * background is shown.
 */
public class SplashDownloadCallback implements DataCallback {

	final StartActivity activity;

	public SplashDownloadCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object path) {
		StartActivity.loadBackgroundFromFile(activity, new File((String) path));
	}

	@Override
	public void onError(RequestError error) {
		// The splash view can be absent, and then the error changes nothing.
		View splashView = StartActivity.getSplashView(activity);
		if (splashView != null) {
			splashView.setBackgroundResource(R.drawable.start_bg);
		}
	}
}
