/*
 * Takes the local path of a loaded share image, reads the file into bytes and shares them to QQ
 * with the text. If the load fails, it shares the text alone.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ShareFileCallback implements DataCallback<String> {
	
	final ShareHelper shareHelper;
	final Activity activity;
	final String text;
	final boolean showLoading;

	ShareFileCallback(
			ShareHelper shareHelper,
			Activity activity,
			String text,
			boolean showLoading) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.text = text;
		this.showLoading = showLoading;
	}

	@Override
	public void onError(RequestError error) {
		shareHelper.shareToQQ(activity, text, showLoading);
	}

	@Override
	public void onSuccess(String path) {

		try {
			File f = new File(path);
			FileInputStream fio = new FileInputStream(f);
			byte[] reads = new byte[fio.available()];
			fio.read(reads);

			// shareBytesToQQ checks QQ authorization before the bytes are shared.
			shareHelper.shareBytesToQQ(activity, text, reads, showLoading);

		} catch (FileNotFoundException e) {
			// File errors fall back to onError, so a text-only QQ share still happens; onError
			// does not read the null error.
			onError(null);
			e.printStackTrace();
		} catch (IOException e) {
			onError(null);
			e.printStackTrace();
		}
	}
}
