/*
 * Completes a SINA share once the image download finishes: the downloaded path goes to
 * shareToSina. A failed download only shows a toast, and only when verb is set.
 */
package unnamed;

import android.app.Activity;

class WeiboShareCallback implements DataCallback<String> {

	final ShareHelper shareHelper;
	final boolean verb;
	final Activity activity;
	final String pageName;
	final String desc;

	WeiboShareCallback(ShareHelper shareHelper, boolean verb, Activity activity,
			String pageName, String desc) {
		this.shareHelper = shareHelper;
		this.verb = verb;
		this.activity = activity;
		this.pageName = pageName;
		this.desc = desc;
	}

	@Override
	public void onError(RequestError error) {
		if (verb) {
			ToastUtil.showToast("微博分享失败");
		}
	}

	@Override
	public void onSuccess(String object) {
		// object is the downloaded file's path, which createShareBitmap decodes inside
		// shareToSina.
		shareHelper.shareToSina(activity, pageName, desc, object, verb);
	}

}
