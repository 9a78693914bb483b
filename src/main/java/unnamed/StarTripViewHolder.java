/*
 * Holds the views of one trip row for TripAdapter, together with the row's like listener. Only
 * adapter is set on construction; every other field stays null or 0 until code outside this class
 * assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.trip.DateView;

/**
 * Views of one trip row. position is the item currently bound, and TripImageCallback checks it to
 * drop stale images.
 */
class StarTripViewHolder {
	final TripAdapter adapter;
	DateView dateView;
	TextView cityView;
	TextView contentView;
	ImageView heartView;
	TextView likeTextView;
	View detailView;
	ImageView imageView;
	TextView timeView;
	TextView locationView;
	TripLikeToggleClickListener likeListener;
	int position;
	StarTripViewHolder(TripAdapter adapter) {
		this.adapter = adapter;
	}
}
