/*
 * Receives the result of loading a share image and passes the captured title, summary, flag, link
 * and activity on to ShareHelper.shareToWeixin.
 */
package unnamed;

import android.app.Activity;

class ImageShareCallback implements DataCallback<String> {

	final ShareHelper shareHelper;
	final String title;
	final String summary;
	final int wxFlag;
	final String url;
	final Activity activity;

	ImageShareCallback(ShareHelper shareHelper, String title, String summary,
			int wxFlag, String url, Activity activity) {
		this.shareHelper = shareHelper;
		this.title = title;
		this.summary = summary;
		this.wxFlag = wxFlag;
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onError(RequestError error) {
		// A null image makes shareToWeixin use the app icon instead, so the share still goes out
		// when loading fails.
		shareHelper.shareToWeixin(title, summary, wxFlag, url, null,
				activity);
	}

	@Override
	public void onSuccess(String image) {
		// image is the local path that shareToWeixin decodes.
		shareHelper.shareToWeixin(title, summary, wxFlag, url, image,
				activity);
	}
}
