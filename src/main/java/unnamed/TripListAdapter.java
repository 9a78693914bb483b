/*
 * Binds StarEvent items to trip rows showing an image, the title, the time, and the city plus
 * address. Rows are reused through a TripViewHolder stored as the view's tag, so findViewById runs
 * only when a new row is inflated. setItems swaps the backing list without notifying, so the
 * caller must call notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.List;

public class TripListAdapter extends BaseAdapter {

	private List items;

	public TripListAdapter(List items) {
		this.items = items;
	}

	public void setItems(List data) {
		this.items = data;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		TripViewHolder holder;

		if (convertView == null) {
		    convertView = LayoutInflater.from(parent.getContext()).inflate(
		            R.layout.item_like_trip, null);

			holder = new TripViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.like_item_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.like_item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.like_item_time);
			holder.locationView = (TextView) convertView.findViewById(R.id.like_item_location);

			convertView.setTag(holder);
		} else {
			holder = (TripViewHolder) convertView.getTag();
		}

		StarEvent item = (StarEvent) items.get(pos);

		// Set on every bind, because a reused holder may have shown another row before.
		holder.position = pos;

		holder.titleView.setText(item.title);
		holder.timeView.setText(item.timeGroup);
		// Example: city "Paris" and address "Main St" are shown as "Paris Main St".
		holder.locationView.setText(item.city + " " + item.address);


		// Both branches call the loader, so every bind sets the image view. With no image or an
		// empty URL, null is passed with the default drawable.
		if (item.image != null && !StringUtil.isEmpty(item.image.url)) {
		    ImageLoader.loadThumbnail(holder.image, item.image.url,
		            R.drawable.trip_icon_default);
		} else {
		    ImageLoader.loadThumbnail(holder.image, null, R.drawable.trip_icon_default);
		}
		return convertView;
	}
}
