/*
 * Turns the reply to a Weibo logout request into a single StatusCallback call. Every outcome ends
 * in exactly one report: an empty body, a parse error, a non-true result or an SDK exception.
 * Message texts are looked up from the helper's activity when the report is made.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Weibo logout response: succeeds only when the JSON result is "true", case ignored,
 * which also clears the saved token.
 */
class WeiboLogoutListener implements RequestListener {
	final WeiboShareHelper holder;
	final StatusCallback callback;

	WeiboLogoutListener(WeiboShareHelper holder, StatusCallback callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public void onComplete(String response) {
		// An empty response is reported as a failure without parsing.
		if (TextUtils.isEmpty(response)) {
			callback.onStatus(false, ((Activity) holder.activityRef.get()).getString(
					StringIds.shareFailed));
			return;
		}
		try {
			JSONObject object = new JSONObject(response);
			// getString throws JSONException when "result" is absent, which lands in the catch and
			// counts as failure; "TRUE" or "True" still count as success.
			String value = object.getString("result");
			if ("true".equalsIgnoreCase(value)) {
				// The stored account is cleared before the callback runs, so a listener that
				// checks it already finds it gone.
				AccountStore.clearSina((Context) holder.activityRef.get());
				String text = ((Activity) holder.activityRef.get()).getString(
						StringIds.shareSuccess);
				callback.onStatus(true, text);
			} else {
				String text = ((Activity) holder.activityRef.get()).getString(
						StringIds.shareFailed);
				callback.onStatus(false, text);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onStatus(false, ((Activity) holder.activityRef.get()).getString(
					StringIds.shareFailed));
		}

	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Network or SDK errors leave the stored Sina account untouched.
		callback.onStatus(false, ((Activity) holder.activityRef.get()).getString(
				StringIds.shareFailed));
	}

}
