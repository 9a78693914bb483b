package unnamed;

import android.view.View;

class TripRetryClickListener2 implements android.view.View.OnClickListener {

	final StarTripPage page;

	TripRetryClickListener2(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onClick(View view) {
		page.loadTrip(true);
	}
}
