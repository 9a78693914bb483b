/*
 * Runs after QQ authorization reports, then shares the stored text to QQ. The share is attempted
 * whether or not authorization succeeded.
 */
package unnamed;

import android.app.Activity;

class ShareRetryCallback implements StatusCallback {

	final ShareHelper shareHelper;
	final Activity activity;
	final String text;
	final boolean showLoading;

	ShareRetryCallback(ShareHelper shareHelper,
			Activity activity,
			String text, boolean showLoading) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.text = text;
		this.showLoading = showLoading;
	}

	@Override
	public void onStatus(boolean isSuccess, String description) {
		shareHelper.shareQQLocal(activity, text, showLoading);
	}
}
