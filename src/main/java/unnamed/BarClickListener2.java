package unnamed;

import android.view.View;

/**
 * Sends both the discuss button and the image button clicks to onImageButtonClick.
 */
class BarClickListener2 implements View.OnClickListener {
	private final DiscussBarController owner;

	BarClickListener2(DiscussBarController discussBarController) {
		owner = discussBarController;
	}

	@Override
	public void onClick(View v) {
		owner.onImageButtonClick(v);
	}
}
