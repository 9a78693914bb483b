/*
 * Backs the guide ViewPager with one ImageView per image id that GuideActivity gives, each
 * stretched over the page and sending taps to the activity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenravio.yule.GuideActivity;

/**
 * One full-size image page per guide image id; a tap on a page goes to the next one.
 */
public class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int[] ids = GuideActivity.getImageIds(activity);
		// Null ids give an empty pager, with no pages at all.
		return ids == null ? 0 : ids.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(activity);
		// FIT_XY stretches the image to the page, ignoring its aspect ratio.
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		page.setImageResource(GuideActivity.getImageIds(activity)[position]);
		// The activity is the click listener of every page, so its onClick decides what a tap
		// does.
		page.setOnClickListener(activity);
		// Both -1 values are MATCH_PARENT, so the page fills the pager.
		container.addView(page, new ViewGroup.LayoutParams(-1, -1));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is returned as the item's key, so a plain identity check matches
		// it.
		return view == object;
	}
}
