/*
 * Shows a full-window pager of guide images chosen by intent extras. putGuideExtras writes the
 * extras that onCreate reads. The adapter and page listener get the activity, and through the
 * static accessors its pager, image ids and back flag. The back key is swallowed while noBack is
 * set, and each click moves to the next page.
 */
package com.zenravio.yule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends Activity implements OnClickListener {
	/**
	 * Drawable ids for the guide pages, read from the "imageIds" extra; null if the extra is
	 * absent.
	 */
	private int[] imageIds;
	private boolean noBack = true;
	private boolean noPadding = false;
	private ViewPager pager;

	public static ViewPager getPager(GuideActivity activity) {
		return activity.pager;
	}

	public static int[] getImageIds(GuideActivity activity) {
		return activity.imageIds;
	}

	public static boolean isNoBack(GuideActivity activity) {
		return activity.noBack;
	}

	/**
	 * Does not set "fullScreen", so activities started with only these extras get its default of
	 * true and open full screen.
	 */
	public static final void putGuideExtras(Intent intent, boolean noBack,
			int[] imageIds, boolean noPadding) {
		intent.putExtra("noBack", noBack);
		intent.putExtra("imageIds", imageIds);
		intent.putExtra("noPadding", noPadding);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("fullScreen", true)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		noBack = getIntent().getBooleanExtra("noBack", true);
		imageIds = getIntent().getIntArrayExtra("imageIds");
		noPadding = getIntent().getBooleanExtra("noPadding", false);
		setupViews();
		// Must run after setupViews, which creates the pager the listener is attached to.
		addPageListener();
	}

	private void setupViews() {
		RelativeLayout rrLayout = new RelativeLayout(this);
		// -1 is MATCH_PARENT, so the layout and the pager both fill the window.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		rrLayout.setLayoutParams(params);
		rrLayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(rrLayout);

		pager = new ViewPager(this);
		pager.setLayoutParams(params);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setBackgroundColor(Color.TRANSPARENT);
		rrLayout.addView(pager);
	}

	private void addPageListener() {
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && noBack) {
			// Consumes both the down and up events of the back key, so the activity cannot be left
			// with back while noBack is true.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Scrolls smoothly to the next page; ViewPager clamps the index, so a click on the last
		// page stays there.
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
	}

}
