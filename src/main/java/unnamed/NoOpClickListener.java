/*
 * Click listener that does nothing; LoadingHolder installs it so its overlay absorbs taps.
 */
package unnamed;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final LoadingHolder holder;
	NoOpClickListener(LoadingHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View arg0) {
		// do nothing
	}
}
