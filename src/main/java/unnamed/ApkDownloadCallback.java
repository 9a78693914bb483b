/*
 * On error the request's message is toasted; on success the result, expected to be a path string,
 * is opened with ACTION_VIEW and the package-archive MIME type, so the system installer takes
 * over. A non-String result throws ClassCastException from the cast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the installer on a downloaded APK; a failed download is told by toast.
 */
final class ApkDownloadCallback implements DataCallback {

	final Context context;

	ApkDownloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onError(RequestError error) {
		ToastUtil.showToast(error.getMessage());
	}

	@Override
	public void onSuccess(Object path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File((String) path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
