/*
 * Retry button on the error state. It starts a new full load, which replaces the fragment's
 * refreshCallback.
 */
package unnamed;

import android.view.View;

class TripRetryClickListener implements View.OnClickListener {

	final TripRefreshCallback callback;

	TripRetryClickListener(TripRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadData(true);
	}
}
