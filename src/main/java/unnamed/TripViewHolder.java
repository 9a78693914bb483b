/*
 * Caches a row's views for TripListAdapter along with the bound position; it is kept in the row's
 * tag and rebound on reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TripViewHolder {

	final TripListAdapter adapter;

	int position;

	ImageView image;

	TextView titleView;
	TextView timeView;
	TextView locationView;

	TripViewHolder(TripListAdapter adapter) {
		this.adapter = adapter;
	}
}
