/*
 * Status callback for QQ authorization: when authorization reports back, it shares the stored text
 * and image bytes through ShareHelper.shareQQBytes.
 */
package unnamed;

import android.app.Activity;

class ByteShareCallback implements StatusCallback {

	final ShareHelper shareHelper;
	final Activity activity;
	final String text;
	final byte[] imgData;
	final boolean verbose;

	ByteShareCallback(ShareHelper shareHelper,
			Activity activity,
			String text,
			byte[] imgData,
			boolean verbose) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.text = text;
		this.imgData = imgData;
		this.verbose = verbose;
	}

	@Override
	public void onStatus(boolean isSuccess, String description) {
		// The share runs whether or not authorization succeeded, because isSuccess and description
		// are not read.
		shareHelper.shareQQBytes(activity, text, imgData, verbose);
	}
}
