/*
 * Extends the support ViewPager so page changes animate on a quintic ease-out curve with adjusted
 * durations, and so touches on the top picture view are left to the page instead of starting a
 * swipe. The constructors run init, which swaps the pager's private scroller for a
 * FixedSpeedScroller by reflection; if reflection throws, the stock scroller stays.
 * onInterceptTouchEvent runs the picture hit test on ACTION_DOWN and keeps the result for the rest
 * of the gesture. noShowMenu answers the IgnoreChecker query with a similar test on the page at
 * position 0.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.zenravio.yule.R;

import java.lang.reflect.Field;

import unnamed.IgnoreChecker;

public class FixViewPager extends ViewPager implements IgnoreChecker {

	private FixedSpeedScroller mScroller;
	private boolean hitOnTopPicView = false;

	public FixViewPager(Context context) {
		super(context);
		init();
	}

	public FixViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(getContext(),
					new Interpolator() {

						@Override
						public float getInterpolation(float input) {
							// Computes (t-1)^5 + 1: t=0 gives 0, t=1 gives 1, t=0.5 gives 0.96875,
							// so most of the motion happens early.
							input = input - 1.0f;
							return input * (input * input * input * input) + 1.0f;
						}
					});
			mField.set(this, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViewPager() {
		super.initViewPager();
	}

	@Override
	public boolean isNeedSlidingMenuIgnore(MotionEvent ev) {
		boolean flag = noShowMenu(ev);
		return flag;
	}

	public boolean noShowMenu(MotionEvent ev) {
		// Only checked while the first page is current; on any other page this returns false.
		if (getCurrentItem() == 0) {
			Rect outRect = new Rect();
			for (int i = 0, iSize = getChildCount(); i < iSize; i++) {
				View v = getChildAt(i);
				if (infoForChild(v).position == 0) {
					View pic = v.findViewById(R.id.home_toppic);
					if (null != pic && pic.isShown()) {
						// A shown picture with no visible rectangle ends the search with false
						// rather than checking further children.
						if (pic.getGlobalVisibleRect(outRect)) {
							if (outRect.contains((int) ev.getRawX(),
									(int) ev.getRawY())) {
								return true;
							}
						} else {
							return false;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				Rect outRect = new Rect();
				// The flag is reset only on ACTION_DOWN, so the decision made there holds for the
				// MOVE and UP events of the same gesture.
				hitOnTopPicView = false;
				View header = getCurrentItem() == 0 ? getChildAt(0)
						: getChildAt(1);
				View pic = header.findViewById(R.id.home_toppic);
				if (null != pic && pic.getGlobalVisibleRect(outRect)) {
					if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
						hitOnTopPicView = true;
					}
				}
			}
			if (hitOnTopPicView) {
				// Not intercepting lets the picture's page receive the whole gesture, so the pager
				// does not swipe.
				return false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return super.onInterceptTouchEvent(ev);
	}

	public class FixedSpeedScroller extends Scroller {

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// A jump of a full page width or more always takes 800 ms; a shorter settle is
			// stretched, e.g. a 400 ms request becomes 480 ms.
			if (Math.abs(dx) >= getWidth()) {
				super.startScroll(startX, startY, dx, dy, 800);
			} else {
				// 如果距离大于或者等于1页，则执行标准时间800
				// 否则，则将动画时长延长一点
				super.startScroll(startX, startY, dx, dy, (int) (duration * 1.2f));
			}
		}

	}

}
