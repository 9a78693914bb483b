/*
 * Clears the attached picture: drops the controller's file and bitmap, restores the upload icon
 * and hides the delete control.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;

class ClearImageClickListener implements View.OnClickListener {
	private final DiscussBarController owner;

	ClearImageClickListener(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// With imageFile null again, PickImageClickListener opens the picker on the next tap.
		owner.imageFile = null;
		owner.bitmap = null;
		owner.imageButton
				.setImageResource(R.drawable.btn_upload_picture_normal);
		owner.imageDeleteButton.setVisibility(View.GONE);
	}
}
