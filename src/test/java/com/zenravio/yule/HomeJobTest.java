/*
 * Checks the HomeActivity tab host: the tab pages, the unread dots driven by MessageHintStore,
 * Home's page cache, the tab bar hiding on scroll, the update check on start and the two-press
 * exit. home() boots the app, passes the guide screen to reach Home and settles, and every test
 * starts from there. shownList finds the first visible ListView in tree order, so the scroll test
 * drags the list of the current tab. back() sends a down and up back-key pair stamped with a
 * chosen time, so the exit test sets the gap between presses itself.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.zenravio.yule.base.AppLauncherReceiver;
import com.zenravio.yule.home.HomeActivity;

import unnamed.BaseFragment;
import unnamed.HotTopicFragment;
import unnamed.MessageHint;
import unnamed.MessageHintStore;
import unnamed.PersonPageFragment;
import unnamed.StarPageFragment;

/** Home with four tabs, unread dots, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	private static HomeActivity home() throws Exception {
		AppDriver.boot();
		// The launched activity is cast to GuideActivity, so a launch that opens any other screen
		// fails here.
		HomeActivity home = (HomeActivity) AppDriver.leaveGuide((GuideActivity) AppDriver.launch());
		AppDriver.settle(500);
		return home;
	}

	private static ListView shownList(View v) {
		// isShown is true only if the view and all its ancestors are visible, so lists on hidden
		// tabs are skipped.
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = shownList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	private static void back(HomeActivity home, long time) {
		// Both key events carry the given time, with the up 50 ms later.
		// backTwiceWithinTwoSecondsExits varies this time to space its presses.
		home.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		home.dispatchKeyEvent(new KeyEvent(time, time + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
	}

	/** The four tabs show their pages; an unread topic hint shows the topic dot, which the tap clears. */
	@Test
	public void tabsShowTheirPagesAndTheDotClearsOnTap() throws Exception {
		HomeActivity home = home();
		AppDriver.waitForText(home, "林小雨新片定档");
		AppDriver.click(home.findViewById(R.id.tab_star));
		AppDriver.waitForText(home, "星行程");
		assertTrue(HomeActivity.getCurrentFragment(home) instanceof StarPageFragment);
		AppDriver.click(home.findViewById(R.id.tab_person));
		AppDriver.waitForText(home, "个人中心");
		assertTrue(HomeActivity.getCurrentFragment(home) instanceof PersonPageFragment);

		// A hint of type 3 with count 1, saved through a fresh store, must light the topic dot.
		// The settle gives Home time to react.
		new MessageHintStore(home).saveHint(new MessageHint(3, 1));
		AppDriver.settle(300);
		View topicDot = home.findViewById(R.id.tab_topic_red);
		assertEquals(View.VISIBLE, topicDot.getVisibility());
		AppDriver.click(home.findViewById(R.id.tab_topic));
		AppDriver.waitForText(home, "林小雨新片你会去看吗");
		assertTrue(HomeActivity.getCurrentFragment(home) instanceof HotTopicFragment);
		// Opening the topic tab both hides the dot and resets the stored count for type 3 to 0.
		assertEquals(View.INVISIBLE, topicDot.getVisibility());
		assertEquals(0, new MessageHintStore(home).getHint(3).getCount());
		assertTrue(home.findViewById(R.id.tab_topic).isSelected());
	}

	/** The same tab again keeps its page; the page cache is emptied by a data change and is Home's alone. */
	@Test
	public void sameTabKeepsPageAndDataChangeClearsCache() throws Exception {
		HomeActivity home = home();
		BaseFragment page = HomeActivity.getCurrentFragment(home);
		AppDriver.click(home.findViewById(R.id.tab_channel));
		// Clicking the tab that is already selected must keep the same fragment instance, not
		// build a new page.
		assertSame(page, HomeActivity.getCurrentFragment(home));

		HomeActivity.putCachedObject(home, "page", "cached");
		assertEquals("cached", HomeActivity.getCachedObject(home, "page"));
		// A value stored through the Application context cannot be read back there, because the
		// cache answers only for Home.
		HomeActivity.putCachedObject(home.getApplication(), "page", "other");
		assertNull(HomeActivity.getCachedObject(home.getApplication(), "page"));
		// Any data change empties the cache, which is why the entry stored above disappears.
		home.onDataChanged(1);
		assertNull(HomeActivity.getCachedObject(home, "page"));
	}

	/** Hints above 3 light the me dot alone; dragging the headlines up hides the tab bar. */
	@Test
	public void meDotAndTabBarHiddenOnScroll() throws Exception {
		HomeActivity home = home();
		// Type 7 is above 3, so it lights only the me dot and leaves the channel dot hidden.
		// resetHint then turns the me dot off again.
		new MessageHintStore(home).saveHint(new MessageHint(7, 1));
		AppDriver.settle(300);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tab_person_red).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_channel_red).getVisibility());
		new MessageHintStore(home).resetHint(7);
		AppDriver.settle(300);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_person_red).getVisibility());

		View tabs = home.findViewById(R.id.home_tabs);
		ListView list = shownList(home.getWindow().getDecorView());
		long t = SystemClock.uptimeMillis();
		// Drags upward: a touch at y 400, then ten moves of 30 px, 16 ms apart, up to y 100. A
		// settle follows each move so the list's scroll handling runs between events.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 400 - i * 30, 0));
			AppDriver.settle(20);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
		// Runs the main looper for a further second so that work posted by the scroll finishes
		// before the tab bar is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, tabs.getVisibility());
	}

	/** The first Home start shows the welcome guide; later starts check for updates and offer one on wifi only. */
	@Test
	public void laterStartOffersUpdate() throws Exception {
		HomeActivity home = home();
		// On the first start Home shows the welcome text and no dialog.
		AppDriver.waitForText(home, "欢迎来到娱乐圈圈");
		assertNull(ShadowDialog.getLatestDialog());
		// The second start records is_update in the "setting" preferences but shows no dialog,
		// because the default network is not wifi.
		AppDriver.boot();
		AppDriver.launch();
		SharedPreferences setting = home.getSharedPreferences("setting", 0);
		AppDriver.waitFor("update recorded", () -> setting.getBoolean("is_update", false));
		assertNull(ShadowDialog.getLatestDialog());

		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected wifi network, so the third start offers the update
		// dialog.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppDriver.boot();
		AppDriver.launch();
		AppDriver.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(AppDriver.findText(dialog, "发现新版本") != null);
		assertTrue(AppDriver.findText(dialog, "立即更新") != null);
	}

	/** Harmless mistake: one back press only warns; presses 2.5 s apart warn again; two within 2 s exit. */
	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		HomeActivity home = home();
		// The base time is arbitrary; only the gaps count. The second press is 2500 ms after the
		// first, over 2 s, so it only warns again. The third is 1500 ms after the second, so Home
		// finishes.
		long t = 100000;
		back(home, t);
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		back(home, t + 2500);
		assertFalse(home.isFinishing());
		back(home, t + 4000);
		assertTrue(home.isFinishing());
		// The exit sets this static flag on AppLauncherReceiver.
		assertTrue(AppLauncherReceiver.directLaunch);
	}
}
