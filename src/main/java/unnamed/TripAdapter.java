/*
 * Lists trip events as an expandable timeline in which at most one row shows its detail panel at a
 * time. Each row caches its views in a StarTripViewHolder stored as the row tag. The holder's
 * position lets toggleSelected, toggleDetail and TripImageCallback tell which item a recycled row
 * now shows. With no items, the adapter reports one row and renders a no-data view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.trip.DateView;

import java.util.Calendar;
import java.util.List;

public class TripAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Position of the expanded row, or -1 when no row is expanded.
	 */
	private int selectedPosition;
	private List items;

	public TripAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		this.selectedPosition = -1;
	}

	/**
	 * Expands the row when its holder position equals the given position. Otherwise it collapses
	 * the row only if it is currently visible, so passing -1 collapses any row.
	 */
	private void toggleDetail(int position, StarTripViewHolder holder) {
		if (position == holder.position) {
			holder.detailView.setVisibility(View.VISIBLE);
			holder.dateView.setHighlighted(true);
		} else if (holder.detailView.getVisibility() == 0) {
			holder.detailView.setVisibility(View.GONE);
			holder.dateView.setHighlighted(false);
		}
	}

	final void setLikeState(TextView likeText, ImageView heartView,
			int likeNum, boolean liked) {
		likeText.setText(String.valueOf(likeNum));
		if (liked)
			heartView.setBackgroundResource(R.drawable.trip_item_like_on);
		else
			heartView.setBackgroundResource(R.drawable.trip_item_like_off);
	}

	public View createEmptyView() {
		return LayoutInflater.from(this.context).inflate(R.layout.item_nodata,
				null);
	}

	/**
	 * Tapping a collapsed row collapses every on-screen row and expands the tapped one; tapping
	 * the expanded row collapses it and resets the selection to -1.
	 */
	public void toggleSelected(int position, ViewGroup parent, View view) {
		if ((this.items == null) || (this.items.size() == 0))
			return;
		StarTripViewHolder holder = (StarTripViewHolder) view.getTag();
		if (holder == null)
			return;
		// Only on-screen children are reset here; off-screen rows pick up the new state when
		// getView calls toggleDetail.
		if (holder.position != this.selectedPosition) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				StarTripViewHolder childHolder = (StarTripViewHolder) parent
						.getChildAt(i).getTag();
				if (childHolder != null)
					toggleDetail(-1, childHolder);
			}
			this.selectedPosition = holder.position;
			toggleDetail(this.selectedPosition, holder);
		} else {
			this.selectedPosition = -1;
			toggleDetail(-1, holder);
		}
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Returns 1 for a null or empty list, so the single no-data row is shown.
		return ((this.items == null) || (this.items.size() == 0)) ? 1
				: this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if ((this.items == null) || (this.items.size() == 0)) {
			convertView = createEmptyView();
		} else {
			StarTripViewHolder tripHolder = null;
			// A recycled no-data view has no tag, so a null tag forces a fresh trip layout.
			if ((convertView == null) || (convertView.getTag() == null)) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_trips, null);
				tripHolder = new StarTripViewHolder(this);
				tripHolder.dateView = ((DateView) convertView
						.findViewById(R.id.trip_item_date));
				tripHolder.cityView = ((TextView) convertView
						.findViewById(R.id.trip_item_city));
				tripHolder.contentView = ((TextView) convertView
						.findViewById(R.id.trip_item_content));
				tripHolder.heartView = ((ImageView) convertView
						.findViewById(R.id.trip_item_like_heart));
				tripHolder.likeTextView = ((TextView) convertView
						.findViewById(R.id.trip_item_like_text));
				tripHolder.detailView = convertView
						.findViewById(R.id.trip_item_detail);
				tripHolder.imageView = ((ImageView) convertView
						.findViewById(R.id.trip_item_img));
				tripHolder.timeView = ((TextView) convertView
						.findViewById(R.id.trip_item_time));
				tripHolder.locationView = ((TextView) convertView
						.findViewById(R.id.trip_item_location));
				convertView.setFocusable(false);
				// There is one like listener per row, and its trip field is repointed on every
				// bind below.
				tripHolder.likeListener = new TripLikeToggleClickListener(this,
						tripHolder.likeTextView);
				tripHolder.heartView
						.setOnClickListener(tripHolder.likeListener);
				convertView.setTag(tripHolder);
			} else {
				tripHolder = (StarTripViewHolder) convertView.getTag();
			}
			StarEvent trip = (StarEvent) this.items.get(position);
			tripHolder.position = position;
			Calendar calendar = Calendar.getInstance();
			// trip.time is in seconds, so it is scaled to milliseconds, and the zero-based
			// Calendar month gets 1 added. Example: day 5 is formatted as "05".
			calendar.setTimeInMillis(1000L * trip.time);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			tripHolder.dateView.setLabels(month + "月", String.format("%1$02d",
					new Object[] { Integer.valueOf(day) }));
			// line mode depends on the item's place in the list
			if (getCount() == 1)
				tripHolder.dateView.setLineMode(3);
			else if (position == 0)
				tripHolder.dateView.setLineMode(1);
			else if (position == getCount() - 1)
				tripHolder.dateView.setLineMode(2);
			else
				tripHolder.dateView.setLineMode(0);

			tripHolder.cityView.setText(trip.city);
			tripHolder.contentView.setText(trip.title);
			setLikeState(tripHolder.likeTextView, tripHolder.heartView,
					trip.likeNum, trip.liked);

			tripHolder.likeListener.trip = trip;
			tripHolder.timeView.setText(trip.timeGroup);
			tripHolder.locationView.setText(trip.address);

			// Reapplies the expansion state, because a recycled row may still show another item's
			// detail panel.
			toggleDetail(this.selectedPosition, tripHolder);
			// Clears the old bitmap so a recycled row does not show the previous item's image
			// while the new one loads.
			tripHolder.imageView.setImageBitmap(null);
			if ((trip.image != null) && (!StringUtil.isEmpty(trip.image.url))) {
				float density = parent.getResources().getDisplayMetrics().density;
				// Example: at density 2.0 the image is requested at 640 by 960 pixels.
				int width = (int) (320.0F * density);
				int height = (int) (480.0F * density);
				Yule.getCacheHelper().queueRequestTask(
						new ImageRequest(trip.image.url, null), width, height,
						new TripImageCallback(this, tripHolder, position));
			}

		}
		return convertView;
	}
}
