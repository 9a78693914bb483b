/*
 * List adapter that renders recommended apps as rows with an icon, a name and an intro, recycling
 * row views through a view holder kept in each view's tag. For each row it resets the icon to a
 * placeholder and queues an asynchronous image load through the cache helper. It colors hot apps
 * according to night mode and attaches a click listener that starts the app download.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.util.List;

/**
 * The list items must be RecommendApp objects. getCount throws if items is null.
 */
public class RecommendAdapter extends BaseAdapter{

	private List items;

	public RecommendAdapter(List mItems) {
		items = mItems;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// A fresh row is inflated without a parent and given a new holder; a recycled row reuses
		// the holder stored in its tag. Both branches leave holder pointing at this row's views.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, null);
			holder = new RecommendViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.recommend_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.recommend_item_name);
			holder.tag = (TextView) convertView.findViewById(R.id.recommend_item_tag);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		RecommendApp item = (RecommendApp) items.get(position);
		// The placeholder is set first so a recycled row does not keep showing the previous item's
		// image while the new one loads.
		holder.image.setImageResource(R.drawable.bg_defualt_640x450);
		if(item.logo != null &&  item.logo.length() >= 0){
			final ImageRequest request = new ImageRequest(item.logo, null);
			final float density = parent.getResources().getDisplayMetrics().density;
			// The image is requested as a 55 dp square in pixels. Example: at density 2.0, size is
			// (int)(55 * 2.0) = 110.
			final int size = (int) (55 * density);
			// RecommendImageCallback gets the holder, so the loaded image lands in whichever row
			// the holder belongs to when the load finishes.
			Yule.getCacheHelper().queueRequestTask(request, size, size,new RecommendImageCallback(this, holder));
		}
		holder.name.setText(item.name);
		// Hot apps use a fixed highlight color, which differs between night and day mode.
		if (item.isHot) {
			if (Yule.getInstance().isNightMode()) {
				holder.name.setTextColor(0xffcf9f00);
			} else {
				holder.name.setTextColor(0xffff0000);
			}
		} else {
			// Non-hot rows take the theme's title color. Only this branch clears compound
			// drawables.
			holder.name.setTextColor(ThemeAttrs.resolveAttrData(parent.getContext(), R.attr.news_title) );
			holder.name.setCompoundDrawables(null, null, null, null);
		}
		holder.tag.setText(item.intro);
		convertView.setOnClickListener(new RecommendItemClickListener(this,item));
		return convertView;
	}
}
