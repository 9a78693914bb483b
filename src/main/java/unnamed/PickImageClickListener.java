/*
 * Opens the image picker with request code 200, which handleActivityResult checks for, only while
 * no picture is attached; with a null callback a click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {
	private final DiscussBarController owner;

	PickImageClickListener(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.imageFile == null){
			Intent pic = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			if(owner.callback!=null)
			owner.callback.startActivityForResult(pic,
					200);
		}
	}
}
