package unnamed;

import android.content.Intent;

/**
 * Host hooks for input focus, starting the image picker and reloading comments.
 */
public interface DiscussCallback {

	void onInputFocus();

	void startActivityForResult(Intent pic,
			int requestCode);

	void reloadComments(boolean pulltoRefresh, boolean checkTime);

}
