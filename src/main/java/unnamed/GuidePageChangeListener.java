/*
 * Closes the guide screen when the user keeps dragging past its last page, saving a flag so it is
 * not shown again.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenravio.yule.GuideActivity;

/**
 * Dragging on past the last guide page closes the guide and records it as seen, so StartActivity
 * does not show it again.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	private int state = ViewPager.SCROLL_STATE_IDLE;

	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept so onPageScrolled can tell a finger drag from a settle or idle callback.
		this.state = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Null ids mean no page counts as last, so the guide never closes this way.
		int[] ids = GuideActivity.getImageIds(activity);
		// At the last page a drag towards the next one cannot move, so the offset stays 0.
		if (state == ViewPager.SCROLL_STATE_DRAGGING && ids != null && position == ids.length - 1
				&& positionOffsetPixels == 0) {
			// Reset at once so later onPageScrolled calls of the same drag don't save and finish
			// again.
			state = ViewPager.SCROLL_STATE_IDLE;
			// commit() writes synchronously, so the flag is stored before the activity finishes;
			// the 200 is stored as it stands.
			activity.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putInt("guide", 200).commit();
			activity.finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
