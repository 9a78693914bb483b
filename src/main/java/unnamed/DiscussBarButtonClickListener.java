/*
 * Routes clicks from the discuss bar's buttons to the controller's onImageButtonClick, passing the
 * clicked view so it can tell them apart.
 */
package unnamed;

import android.view.View;

/**
 * Sends both the discuss button and the image button clicks to onImageButtonClick.
 */
class DiscussBarButtonClickListener implements View.OnClickListener {
	private final DiscussBarController owner;

	DiscussBarButtonClickListener(DiscussBarController discussBarController) {
		owner = discussBarController;
	}

	@Override
	public void onClick(View v) {
		owner.onImageButtonClick(v);
	}
}
