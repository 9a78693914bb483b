/*
 * Drives the headlines home screen under Robolectric through AppDriver. It checks what the channel
 * pager, the rows, the banner and the pull-to-refresh list show and open. Each test starts from
 * home(), which returns only once a known headline has appeared. channelPager walks the decor view
 * tree to the one pager backed by a ChannelPagerAdapter, and channelNames reads that adapter to
 * spell out the channels in pager order. Touches are built with MotionEvent.obtain on the uptime
 * clock, so each view sees a complete down, move and up sequence.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenravio.yule.base.TopPicView;
import com.zenravio.yule.widget.AutoListView;

import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.base.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import unnamed.ChannelPagerAdapter;
import unnamed.PullState;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

	/**
	 * Waits for a headline's text so that callers find the list rows already bound before they
	 * look for views inside them.
	 */
	static Activity home() throws Exception {
		Activity top = AppDriver.home();
		AppDriver.waitForText(top, "林小雨新片定档");
		// The app opens at most one screen a second.
		AppDriver.settle(1100);
		return top;
	}

	/**
	 * Searches depth first in child order, so the first matching pager wins. It returns null when
	 * no ViewPager in the tree has a ChannelPagerAdapter.
	 */
	static ViewPager channelPager(View root) {
		// Checking the adapter type passes over any other ViewPager in the tree.
		if (root instanceof ViewPager && ((ViewPager) root).getAdapter() instanceof ChannelPagerAdapter) {
			return (ViewPager) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ViewPager found = channelPager(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String channelNames(Activity home) {
		// There is no null check: without a channel pager, this line throws NullPointerException.
		ChannelPagerAdapter adapter = (ChannelPagerAdapter) channelPager(home.getWindow().getDecorView()).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each name is followed by a space and trim drops the last one, so four channels give
			// the exact "娱乐头条 八卦 电影 音乐" compared below.
			names.append(adapter.getItem(i).name).append(' ');
		}
		return names.toString().trim();
	}

	/** Headlines: the tapped item opens its own detail; a channel turned off leaves the pager. */
	@Test
	public void tappedHeadlineOpensItsDetailAndChosenChannelsShow() throws Exception {
		Activity home = home();
		assertEquals("娱乐头条 八卦 电影 音乐", channelNames(home));
		View row = AppDriver.findText(home.getWindow().getDecorView(), "林小雨新片定档");
		// Climbs from the headline's text view to the nearest ancestor that holds a news_flag,
		// which is the row. If no ancestor holds one, the cast of a non-View parent at the top
		// fails.
		while (row.findViewById(R.id.news_flag) == null) {
			row = (View) row.getParent();
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.news_flag).getVisibility()); // an essence article
		// Clicks the text view itself, not the ancestor found above.
		AppDriver.clickItem(AppDriver.findText(home.getWindow().getDecorView(), "林小雨新片定档"));
		Activity detail = AppDriver.followAll(home);
		assertTrue(detail instanceof DetailPagerActivity);
		AppDriver.waitForText(detail, "林小雨");
		// The detail screen gets the article id inside the "fragment_data" bundle. 1001 must be
		// the tapped headline's id.
		assertEquals(1001, detail.getIntent().getBundleExtra("fragment_data").getInt("news_id"));
		AppDriver.back(detail, home);

		// Spaces this open from the return from detail, as home() does.
		AppDriver.settle(1100);
		AppDriver.click(home.findViewById(R.id.bar_right));
		Activity subscribe = AppDriver.followAll(home);
		assertTrue(subscribe instanceof SubActivity);
		// A tap on a channel in the subscribe screen turns it off, so after going back the pager
		// lists one channel fewer.
		AppDriver.click(AppDriver.waitForText(subscribe, "电影"));
		AppDriver.back(subscribe, home);
		assertEquals("娱乐头条 八卦 音乐", channelNames(home));
	}

	/**
	 * A down and an up at the same point (10, 10), 50 ms apart, with no move, so the view treats
	 * it as a tap and not a drag. The settle after it lets the click handler run.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		AppDriver.settle(200);
	}

	/** The banner over the list opens the article its action names (banner 6001 -> news 1001). */
	@Test
	public void bannerTapOpensItsArticle() throws Exception {
		Activity home = home();
		TopPicView banner = AppDriver.find(home.getWindow().getDecorView(), TopPicView.class);
		// Touching the banner before layout would reach a view with zero size.
		AppDriver.waitFor("banner laid out", () -> banner.getWidth() > 0);
		tap(banner);
		Activity detail = AppDriver.followAll(home);
		assertTrue(detail instanceof DetailPagerActivity);
		assertEquals(1001, detail.getIntent().getBundleExtra("fragment_data").getInt("news_id"));
	}

	/** A channel page lists only its channel's news and, with no next page, ends its footer. */
	@Test
	public void channelPageListsItsOwnNews() throws Exception {
		Activity home = home();
		ViewPager pager = channelPager(home.getWindow().getDecorView());
		// Passing false skips the smooth scroll, so page 1 is in place as soon as the settle ends.
		pager.setCurrentItem(1, false);
		AppDriver.settle(300);
		View page = null;
		// The page on screen is the child whose left edge equals the pager's scroll offset. Pages
		// kept off screen have other offsets. If none matches, page stays null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		// Copies page into a local that is never reassigned, so the lambdas below can capture it.
		View shown = page;
		AppDriver.waitFor("八卦 page", () -> AppDriver.findText(shown, "陈星巡回演唱会开票") != null);
		// One headline from home must appear on this page and another must be absent, which shows
		// the page is filtered to its channel.
		assertNotNull(AppDriver.findText(shown, "林小雨新片定档"));
		assertNull(AppDriver.findText(shown, "陈星新歌发布"));
		// The footer shows this text only when the server reports no next page.
		AppDriver.waitFor("end of list", () -> AppDriver.findText(shown, "没有更多了") != null);
	}

	/** Harmless mistake: a second tap within a second opens nothing more. */
	@Test
	public void doubleTapOpensOneDetail() throws Exception {
		Activity home = home();
		View item = AppDriver.findText(home.getWindow().getDecorView(), "周明谈新角色");
		// Both clicks land well within one second, so only the first may start an activity.
		AppDriver.clickItem(item);
		AppDriver.clickItem(item);
		ShadowApplication app = Shadows.shadowOf(home.getApplication());
		// getNextStartedActivity removes the start it returns. A second call returning null proves
		// the second click started nothing.
		assertNotNull(app.getNextStartedActivity());
		assertNull(app.getNextStartedActivity());
	}

	/** A row's image is the server's picture (red.png is 0xc82828), fetched through the image cache. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowImagesComeFromTheServer() throws Exception {
		Activity home = home();
		ViewGroup row = (ViewGroup) AppDriver.findText(home.getWindow().getDecorView(), "林小雨新片定档").getParent();
		// Climbs until the ancestor both holds an ImageView and is a direct child of the ListView,
		// which is the whole row. Stopping at the first ancestor that holds an image could land on
		// a part of the row.
		while (AppDriver.find(row, ImageView.class) == null || !(row.getParent() instanceof ListView)) {
			row = (ViewGroup) row.getParent();
		}
		ImageView image = AppDriver.find(row, ImageView.class);
		// The tag holds the URL the image was loaded from.
		assertTrue(String.valueOf(image.getTag()).endsWith("img/red.png"));
		// NATIVE graphics mode decodes real pixels. 0xffc82828 is the fully opaque form of
		// 0xc82828, and pixel (5, 5) lies inside even a small image.
		AppDriver.waitFor("red picture", () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == 0xffc82828);
	}

	/** Me, then recommend: the list shows the server's recommended apps. */
	@Test
	public void recommendListShowsServerApps() throws Exception {
		Activity home = home();
		AppDriver.click(home.findViewById(R.id.tab_person));
		AppDriver.settle(500);
		AppDriver.click(home.findViewById(R.id.setting_recommend));
		Activity recommend = AppDriver.followAll(home);
		AppDriver.waitForText(recommend, "圈圈音乐");
		assertNotNull(AppDriver.findText(recommend.getWindow().getDecorView(), "圈圈影评"));
	}

	/** Pulling the list down past its header refreshes it from the server, then the header closes. */
	@Test
	public void pullRefreshesTheList() throws Exception {
		Activity home = home();
		AutoListView list = AppDriver.find(home.getWindow().getDecorView(), AutoListView.class);
		long t = SystemClock.uptimeMillis();
		// Touches down at y 50, then makes 100 moves of 10 px at 8 ms intervals and lifts at y
		// 1050. That is a 1000 px drag, far past the header, so the list starts a refresh on the
		// up.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int i = 1; i <= 100; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 8, MotionEvent.ACTION_MOVE, 100, 50 + i * 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 1050, 0));
		// The state must be REFRESHING right after the up. It returns to RESET only once the
		// server's answer has been applied, and only then is the new headline present.
		assertEquals(PullState.REFRESHING, list.getState());
		AppDriver.waitFor("refresh done", () -> list.getState() == PullState.RESET);
		assertNotNull(AppDriver.findText(list, "陈星新歌发布"));
	}
}
