/*
 * Holds what fetchUserInfo needs (helper, activity, platform and the caller's callback) until the
 * login status arrives.
 */
package unnamed;

import android.app.Activity;

/**
 * Login continuation: on success it reads the user profile from the handler; on failure it passes
 * the description to the caller with code 0.
 */
class PlatformLoginCallback implements StatusCallback {

	final ShareHelper shareHelper;
	final Activity activity;
	final SharePlatform platform;
	final DataCallback callback;

	PlatformLoginCallback(ShareHelper shareHelper, Activity activity,
			SharePlatform platform, DataCallback callback) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.platform = platform;
		this.callback = callback;
	}

	@Override
	public void onStatus(boolean isSuccess, String description) {
		if (isSuccess) {
			// Nothing is reported to the caller here on success; its callback is handed on to
			// fetchUserInfo.
			shareHelper.fetchUserInfo(activity, platform, callback);
		} else {
			callback.onError(new RequestError(0, description));
		}
	}
	
}
