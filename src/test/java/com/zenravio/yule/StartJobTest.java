/*
 * Tests of the launch path: StartActivity's splash, the first-run guide and the handoff to Home.
 * State lives in the "device" shared preferences and in the app's file cache. The preferences hold
 * the "guide" counter and "start_bg_url", the address of the splash image. Every test calls
 * AppDriver.boot() first. A later boot() followed by splash() starts the app again while the
 * stored preferences and cache stay, so one test can check what a first run left for the next.
 * splash() builds StartActivity directly, so a test can preset the preferences or pass launch
 * extras.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;

import unnamed.FileKey;
import unnamed.NavigationUtil;
import unnamed.PermissionManager;
import unnamed.PermissionState;

/** Splash, guide, home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

	/**
	 * The preference file in which a run leaves the guide counter and the splash address for tests
	 * to read.
	 */
	private static SharedPreferences device() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE);
	}

	/**
	 * Fresh boot, then launch. On a first run the top activity is the guide, which callers cast
	 * to.
	 */
	private static Activity launchFirst() throws Exception {
		AppDriver.boot();
		return AppDriver.launch();
	}

	/** Opens StartActivity (with the given intent) and lets the server's answers arrive. */
	private static StartActivity splash(Intent intent) {
		// setup() drives the activity through create, start, resume and visible before the settle.
		StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		AppDriver.settle(1000);
		return start;
	}

	/** First run: the guide, its counter and the server's splash stored; second run: the stored splash, then Home. */
	@Test
	public void secondRunShowsDownloadedSplashAndGoesHome() throws Exception {
		String base = AppDriver.boot();
		Activity top = AppDriver.launch();
		assertTrue(top instanceof GuideActivity);
		assertTrue(AppDriver.leaveGuide((GuideActivity) top) instanceof HomeActivity);
		// Leaving the guide stores 200 as the counter, and the first run already saved the
		// server's image address, base + img/blue.png.
		assertEquals(200, device().getInt("guide", 0));
		assertEquals(base + "img/blue.png", device().getString("start_bg_url", null));

		AppDriver.boot();
		StartActivity start = splash(null);
		// The second start shows the downloaded file: a bitmap of 160 by 120 taken from the splash
		// view's background.
		Bitmap bg = ((BitmapDrawable) StartActivity.getSplashView(start).getBackground()).getBitmap();
		assertEquals(160, bg.getWidth());
		assertEquals(120, bg.getHeight());
		// Advancing the main looper 3000 ms lets the splash time run out, after which Home is on
		// top.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(AppDriver.followAll(start) instanceof HomeActivity);
	}

	/** A tap on a guide page goes to the next one; back is swallowed, so the guide stays unseen. */
	@Test
	public void guideTapAdvancesAndBackIsSwallowed() throws Exception {
		GuideActivity guide = (GuideActivity) launchFirst();
		ViewPager pager = GuideActivity.getPager(guide);
		// Clicking the first page's view moves the pager from item 0 to item 1.
		AppDriver.click(pager.getChildAt(0));
		assertEquals(1, pager.getCurrentItem());
		// Both down and up are sent because an activity acts on BACK at key up. The guide neither
		// finishes nor stores its counter, so the counter stays 0.
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(guide.isFinishing());
		assertEquals(0, device().getInt("guide", 0));
	}

	/** A touch release leaves at once; a push target in the launch intent opens after the splash. */
	@Test
	public void touchReleaseLeavesAtOnceAndLaunchTargetOpens() throws Exception {
		AppDriver.boot();
		// Counter 200 marks the guide as seen, so the start skips it.
		device().edit().putInt("guide", 200).commit();
		// Launch extras type 2 and tag 1001 make the app open news 1001 in DetailPagerActivity
		// (news_id in its fragment_data bundle), with Home opened as well.
		StartActivity start = splash(new Intent().putExtra("type", 2).putExtra("tag", 1001));
		// NavigationUtil.lastClickTime is static state shared across tests in the JVM, so it is
		// reset before the touch navigates.
		NavigationUtil.lastClickTime = 0;
		long t = SystemClock.uptimeMillis();
		// An ACTION_UP at (10,10) stamped with the current uptime. StartActivity finishes on it
		// without waiting for its time to run out.
		start.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(start.isFinishing());
		Activity top = AppDriver.followAll(start);
		assertTrue(top instanceof DetailPagerActivity);
		assertEquals(1001, top.getIntent().getBundleExtra("fragment_data").getInt("news_id"));
		assertTrue(AppDriver.opened(HomeActivity.class) != null);
	}

	/** A signed-in start fetches the user's permissions: the moderator may act on star 101 only. */
	@Test
	public void signedInStartLoadsPermissions() throws Exception {
		HomeActivity home = (HomeActivity) AppDriver.leaveGuide((GuideActivity) launchFirst());
		AppDriver.click(home.findViewById(R.id.tab_person));
		UsersAPI.putUser("5001", "影迷小王", "http://x/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_sina));
		SsoHandler.completeAuth("5001", "tok", 3600);
		AppDriver.waitForText(home, "影迷小王");
		AppDriver.settle(500);
		// Deletes the cached permission file for uid 10001, so the check cannot be answered from
		// the cache. Without it, star 101 is not granted.
		Yule.getCacheHelper().getCache().getFileForKey(FileKey.of("UserPermission_10001")).delete();
		assertFalse(PermissionManager.getInstance().getFriendPermission("10001", new int[] { 101 }).granted);

		// A new start while signed in fetches the permissions again: star 101 is granted with sid
		// 101, star 103 is not.
		AppDriver.boot();
		splash(null);
		PermissionState state = PermissionManager.getInstance().getFriendPermission("10001", new int[] { 101 });
		assertTrue(state.granted);
		assertEquals(101, state.sid);
		assertFalse(PermissionManager.getInstance().getFriendPermission("10001", new int[] { 103 }).granted);
	}

	/** A stored background whose image is gone falls back to the default and takes the server's new one. */
	@Test
	public void missingStoredSplashFallsBackAndStoresServersImage() throws Exception {
		String base = AppDriver.boot();
		// Points the stored splash at an image the server lacks. The start then shows the start_bg
		// resource and replaces the stored address with the server's current one.
		device().edit().putString("start_bg_url", base + "img/gone.png").commit();
		StartActivity start = splash(null);
		assertEquals(R.drawable.start_bg, shadowOf(StartActivity.getSplashView(start).getBackground()).getCreatedFromResId());
		assertEquals(base + "img/blue.png", device().getString("start_bg_url", null));
	}

	/** Harmless mistake: a stored splash file that is not an image is dropped, so the next start does not retry it. */
	@Test
	public void undecodableSplashDropsStoredUrl() throws Exception {
		// A first run stores the splash address, and the settle gives the download time.
		launchFirst();
		AppDriver.settle(300);
		String url = device().getString("start_bg_url", null);
		// Overwrites the cached file for that address with text bytes, so decoding it fails at the
		// next start.
		try (FileOutputStream out = new FileOutputStream(Yule.getCacheHelper().getCache().getFileForKey(new FileKey(url)))) {
			out.write("not an image".getBytes());
		}
		AppDriver.boot();
		splash(null);
		assertNull(device().getString("start_bg_url", null));
	}
}
