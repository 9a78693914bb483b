/*
 * End-to-end tests of the star tab. Each test boots the app through AppDriver against the content
 * server named by the yule.api.base system property, and most sign in through the SDK login first.
 * The tests then click views found by their text and check both the screen and, through data(),
 * what the server stored. home() fills the shared base field that data() needs. starTab() switches
 * to the star tab and returns the fragment's root view, and openSubscribe() opens the subscribe
 * screen from there. text(), exact(), row() and row0() find views. The follow test unfollows at
 * its end, so later runs meet the same server data.
 */
package com.zenravio.yule;

import android.view.inputmethod.EditorInfo;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;

import unnamed.StarPageFragment;

/** Followed stars and their feed, groups, search, follow, star detail, trips. */
@RunWith(RobolectricTestRunner.class)
public class StarsTest {

	/**
	 * Server base address, set in home(). data() builds every request on it, so home() must have
	 * run first in the JVM. It is static, so TopicsTest reuses it.
	 */
	static String base;

	/** Boots the app from its start and returns Home. */
	static Activity home() throws Exception {
		Activity top = AppDriver.home();
		base = System.getProperty("yule.api.base");
		// Lets Home settle for 300 ms through AppDriver before any caller touches its views.
		AppDriver.settle(300);
		return top;
	}

	/** Signs in on the Me tab with Weibo as 影迷小王 (the seed user 10001). */
	static void signIn(Activity home) {
		// The Me tab holds the account buttons, so it is opened before the sign-in button is
		// clicked.
		AppDriver.click(home.findViewById(R.id.tab_person));
		// Registers the profile the stubbed UsersAPI answers for account 5001, with a display name
		// and a null avatar. It must be in place before the auth completes and the app asks for
		// it.
		UsersAPI.putUser("5001", "影迷小王", null);
		AppDriver.click(home.findViewById(R.id.account_sina));
		// Completes the pending SSO flow as if the user approved: account 5001, token "tok",
		// expiry 3600.
		SsoHandler.completeAuth("5001", "tok", 3600);
		// Returns only once the signed-in name is shown, that is, after the login round trip
		// finished.
		AppDriver.waitForText(home, "影迷小王");
	}

	/** The data of the server's answer to the query (asked as another device). */
	static Object data(String query) throws Exception {
		// Puts exactly one slash before "?": a base of X/ and a base of X both give X/?.
		String url = base + (base.endsWith("/") ? "" : "/") + "?";
		// Every query except the device registration (api_no=1000) first registers the device
		// "jobs-test" and prepends its device_id. The recursive call ends because its own query
		// starts with api_no=1000. So one data() call makes two requests, both as that device and
		// not as the app's.
		if (!query.startsWith("api_no=1000")) {
			url += "device_id=" + ((JSONObject) data("api_no=1000&imei=jobs-test")).getString("device_id") + "&";
		}
		// The whole body is read, decoded as UTF-8 JSON and only its "data" member returned. The
		// result is an Object, so callers cast it or stringify it. try-with-resources closes the
		// stream even when parsing throws.
		try (InputStream in = new URL(url + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
		}
	}

	/**
	 * Fails with every text on screen listed when nothing under root shows the text, so a missing
	 * text is readable in the test report.
	 */
	static View text(View root, String text) {
		TextView v = AppDriver.findText(root, text);
		assertNotNull("no " + text + " in " + AppDriver.texts(root), v);
		return v;
	}

	/**
	 * Climbs from a view to the ancestor that is a direct child of an AdapterView, the list row,
	 * so row-level ids such as the like heart or the subscribe check are found in the right row. v
	 * must lie inside an AdapterView; otherwise the climb reaches a parent that is not a View and
	 * the cast throws.
	 */
	static View row(View v) {
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Opens the star tab, waits 800 ms and returns the root view of the fragment now in
	 * home_content. With a tab text (such as the trips tab 星行程) it also clicks that sub-tab and
	 * waits again. With null it stays on the default feed.
	 */
	static View starTab(Activity home, String tab) {
		AppDriver.click(home.findViewById(R.id.tab_star));
		AppDriver.settle(800);
		View page = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_content)
				.getView();
		if (tab != null) {
			AppDriver.click(text(page, tab));
			AppDriver.settle(800);
		}
		return page;
	}

	/**
	 * Assumes the star tab is current, because it casts the fragment in home_content to
	 * StarPageFragment. The title bar's right button starts the subscribe screen, which followAll
	 * returns. Waiting for a star name means its list has loaded from the server.
	 */
	static Activity openSubscribe(Activity home) {
		StarPageFragment page = (StarPageFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentById(R.id.home_content);
		AppDriver.click(page.getTitleBar().getRightButton());
		Activity sub = AppDriver.followAll(home);
		AppDriver.waitForText(sub, "周明");
		return sub;
	}

	@Test
	public void starsFeedGroupsSearchAndFollow() throws Exception {
		Activity home = home();
		signIn(home);
		View page = starTab(home, null);
		// Signed in, the feed lists news of the two stars the seed user follows and none of the
		// third star, which this test follows later.
		text(page, "林小雨新片定档");
		text(page, "陈星新歌发布");
		assertNull(AppDriver.findText(page, "周明谈新角色"));

		Activity sub = openSubscribe(home);
		text(sub.getWindow().getDecorView(), "林小雨");
		// A bare ACTION_DOWN at (1,1) on the group label switches the list to the singers group.
		// After that only the singer is listed and the first group's star is gone.
		text(sub.getWindow().getDecorView(), "歌手").dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppDriver.settle(800);
		text(sub.getWindow().getDecorView(), "陈星");
		assertNull(AppDriver.findText(sub.getWindow().getDecorView(), "林小雨"));

		AutoCompleteTextView input = (AutoCompleteTextView) sub.findViewById(R.id.subscribe_search);
		input.requestFocus();
		input.setText("周");
		// Suggestions arrive asynchronously, so waitFor polls until the adapter holds exactly one
		// row for the single typed character.
		AppDriver.waitFor("suggestions", () -> input.getAdapter().getCount() == 1);
		// Renders suggestion 0 with the input's parent as container, only to read its texts.
		assertTrue(AppDriver.texts(input.getAdapter().getView(0, null, (android.view.ViewGroup) input.getParent()))
				.contains("周明"));
		AppDriver.click(sub.findViewById(R.id.subscribe_search_btn));
		AppDriver.settle(800);
		// row() climbs from the name to its list row, so the follow check of that star is clicked
		// and not the check of another row.
		AppDriver.click(row(text(sub.getWindow().getDecorView(), "周明")).findViewById(R.id.subscribe_star_check));
		// Going back and reopening the star tab reloads the feed, which now carries the newly
		// followed star's news.
		AppDriver.back(sub, home);
		AppDriver.settle(800);
		text(starTab(home, null), "周明谈新角色");

		// Unfollow again, so the server keeps its seed follows.
		sub = openSubscribe(home);
		// The same check clicked again toggles the follow off.
		AppDriver.click(row(text(sub.getWindow().getDecorView(), "周明")).findViewById(R.id.subscribe_star_check));
		AppDriver.back(sub, home);
		AppDriver.settle(800);
		// The news is gone from the reloaded feed, so the unfollow reached the server.
		assertNull(AppDriver.findText(starTab(home, null), "周明谈新角色"));
	}

	@Test
	public void likedTripIsInMyLikesUntilUnliked() throws Exception {
		Activity home = home();
		signIn(home);
		// Row of one trip on the trips sub-tab. Its like count is parsed as an int before the
		// heart is tapped.
		View trip = row(text(starTab(home, "星行程"), "杂志拍摄"));
		TextView count = (TextView) trip.findViewById(R.id.trip_item_like_text);
		int before = Integer.parseInt(count.getText().toString());
		AppDriver.click(trip.findViewById(R.id.trip_item_like_heart));
		// Checked right after the click: the count shown is exactly one higher.
		assertEquals(String.valueOf(before + 1), count.getText().toString());

		AppDriver.click(home.findViewById(R.id.tab_person));
		// The Me tab's likes entry starts the list of liked trips, which followAll returns.
		AppDriver.click(home.findViewById(R.id.user_like));
		Activity likes = AppDriver.followAll(home);
		// A click on the liked trip opens a popup menu. Its unlike entry is taken from the most
		// recent popup window Robolectric recorded.
		AppDriver.clickItem(AppDriver.waitForText(likes, "杂志拍摄"));
		AppDriver.click(text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				"取消喜欢"));
		// The list reloads from the server, which now has no liked trip.
		AppDriver.waitForText(likes, "没有一个明星的行程值是你想追的吗？");
	}

	@Test
	public void starOfNewsFollowAndDetail() throws Exception {
		Activity home = home();
		signIn(home);
		// The channel tab lists the news. Opening one article shows a row with its star and a
		// follow check.
		AppDriver.click(home.findViewById(R.id.tab_channel));
		AppDriver.clickItem(AppDriver.waitForText(home, "林小雨新片定档"));
		Activity news = AppDriver.followAll(home);
		AppDriver.settle(800);
		// exact() matches only a text equal to the star's name, not longer texts that contain it.
		// row0 then climbs to the container that holds the check.
		View check = row0(exact(news.getWindow().getDecorView(), "林小雨")).findViewById(R.id.news_star_check);
		AppDriver.click(check);
		// The seed user follows this star, so the first click unfollows it and the server's list
		// (api 1101, uid 10001) no longer names it. The second click follows again, which also
		// restores the seed data.
		assertFalse(data("api_no=1101&uid=10001").toString().contains("林小雨"));
		AppDriver.click(check);
		assertTrue(data("api_no=1101&uid=10001").toString().contains("林小雨"));

		// Clicking the name itself opens the star's detail. assertNotSame proves that a different
		// activity is now on top.
		AppDriver.click(exact(news.getWindow().getDecorView(), "林小雨"));
		Activity detail = AppDriver.followAll(news);
		assertNotSame(news, detail);
		AppDriver.settle(800);
		text(detail.getWindow().getDecorView(), "年度电影盘点");
		// The detail page has its own trips sub-tab, reached by the same text.
		AppDriver.click(text(detail.getWindow().getDecorView(), "星行程"));
		AppDriver.settle(800);
		text(detail.getWindow().getDecorView(), "新片发布会");
	}

	/** The news detail's star row holding the view. */
	static View row0(View v) {
		// Unlike row(), this stops at the first ancestor (or v itself) whose subtree contains
		// news_star_check. v must lie in such a row, or the climb leaves the view tree and the
		// cast throws.
		while (v.findViewById(R.id.news_star_check) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	static TextView exact(View root, String text) {
		// Depth-first search for a TextView whose whole text equals text, with the first match in
		// child order winning. Only the view's own visibility is checked: an INVISIBLE or GONE
		// view prunes its whole subtree, so hidden copies are skipped. Gives null when nothing
		// matches.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = exact(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void notSignedInIsAskedToSignInAndNothingChanges() throws Exception {
		Activity home = home();
		// Not signed in. The trip's count is read as a string before the heart is tapped, so it
		// can be compared unchanged afterwards.
		View trip = row(text(starTab(home, "星行程"), "新片发布会"));
		String count = ((TextView) trip.findViewById(R.id.trip_item_like_text)).getText().toString();
		AppDriver.click(trip.findViewById(R.id.trip_item_like_heart));
		assertEquals(count, ((TextView) trip.findViewById(R.id.trip_item_like_text)).getText().toString());
		// The refused like leaves the count as it was and shows a dialog asking to sign in.
		Dialog ask = ShadowDialog.getLatestDialog();
		text(ask.getWindow().getDecorView(), "登录帐号后就可以喜欢明星行程了哦");
		ask.dismiss();

		StarPageFragment page = (StarPageFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentById(R.id.home_content);
		// The subscribe button in the title bar also asks to sign in, and no activity gets
		// started.
		AppDriver.click(page.getTitleBar().getRightButton());
		text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录帐号后，就能订阅明星了哦!");
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void blankSearchIsIgnored() throws Exception {
		Activity home = home();
		signIn(home);
		starTab(home, null);
		Activity sub = openSubscribe(home);
		text(sub.getWindow().getDecorView(), "歌手").dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppDriver.settle(800);
		((EditText) sub.findViewById(R.id.subscribe_search)).setText("");
		AppDriver.click(sub.findViewById(R.id.subscribe_search_btn));
		((EditText) sub.findViewById(R.id.subscribe_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppDriver.settle(500);
		// Still the singers group: no search ran (a search for all names would list 林小雨 too).
		text(sub.getWindow().getDecorView(), "陈星");
		assertNull(AppDriver.findText(sub.getWindow().getDecorView(), "林小雨"));
	}
}
