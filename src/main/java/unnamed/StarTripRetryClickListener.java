/*
 * Retry tap on the trip error view; it calls loadTrip(true) on its StarTripPage.
 */
package unnamed;

import android.view.View;

class StarTripRetryClickListener implements android.view.View.OnClickListener {

	final StarTripPage page;

	StarTripRetryClickListener(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onClick(View view) {
		page.loadTrip(true);
	}
}
