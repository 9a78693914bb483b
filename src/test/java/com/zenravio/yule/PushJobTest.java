/*
 * Drives the app from boot to Home under Robolectric. It then feeds push payloads, as JSON bytes,
 * through PushManager and checks what comes out: the notifications held by the shadow
 * NotificationManager, the activities their content intents start, and the hint store and tab dots
 * on Home. Every test begins with home(), so the push client id and the Home views exist before
 * any push. push() and tapLastNotification() settle the main looper after acting, so each effect
 * is in place before the next assertion reads it.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenravio.yule.base.AppLauncherReceiver;
import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.home.HomeActivity;

import unnamed.MessageHintStore;
import unnamed.NavigationUtil;

/** Push messages, their notifications and the message hints. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

	/**
	 * Boot has to run before launch. The casts require the launched activity to be the guide and
	 * leaving it to land on HomeActivity; otherwise they throw ClassCastException.
	 */
	private static HomeActivity home() throws Exception {
		AppDriver.boot();
		HomeActivity home = (HomeActivity) AppDriver.leaveGuide((GuideActivity) AppDriver.launch());
		AppDriver.settle(300);
		return home;
	}

	/**
	 * Every notification posted so far in this test's application. tapLastNotification treats the
	 * final element as the latest one, and callers index into it, so the list must not be empty.
	 */
	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/**
	 * The payload goes out as the string's bytes in the platform default charset. The 200 ms
	 * settle gives the app's handler time to post a notification or update hints before the caller
	 * asserts.
	 */
	private static void push(String json) {
		PushManager.getInstance().sendMessage(json.getBytes());
		AppDriver.settle(200);
	}

	/** Tapping the last notification as a person would. */
	private static void tapLastNotification() throws Exception {
		// lastClickTime is zeroed so that no click recorded earlier in NavigationUtil affects this
		// send. With no notifications, get(-1) throws.
		NavigationUtil.lastClickTime = 0;
		List<Notification> all = notifications();
		all.get(all.size() - 1).contentIntent.send();
		AppDriver.settle(300);
	}

	/** The client id reaches the server; an article push shows a notification that opens the article. */
	@Test
	public void articlePushNotifiesAndOpensArticle() throws Exception {
		HomeActivity home = home();
		// The client id handed out at startup is expected under push_id in the device preferences,
		// with the value the PushManager used in these tests gives this package.
		assertEquals("standin-com.zenravio.yule",
				home.getSharedPreferences("device", 0).getString("push_id", null));
		// Type 2 with an aid is an article push. Aid 1001 is the article whose headline the detail
		// page must show after the tap.
		push("{\"type\":2,\"title\":\"新片快讯\",\"content\":\"林小雨新片定档了\",\"aid\":\"1001\"}");
		Notification n = notifications().get(0);
		assertEquals("新片快讯", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("林小雨新片定档了", n.extras.getString(Notification.EXTRA_TEXT));
		tapLastNotification();
		// followAll is given Home and must yield the detail activity the tapped intent started.
		Activity detail = AppDriver.followAll(home);
		assertTrue(detail instanceof DetailPagerActivity);
		AppDriver.waitForText(detail, "林小雨新片定档");
	}

	/** With an article push and then a topic push shown, the article's notification opens the article. */
	@Test
	public void eachNotificationOpensItsOwnTarget() throws Exception {
		HomeActivity home = home();
		push("{\"type\":2,\"title\":\"文章\",\"content\":\"专访\",\"aid\":\"1004\"}");
		// A second push, type 4 with tid 2002, adds a topic notification. Two notifications now
		// exist, and only the article's one is fired below.
		push("{\"type\":4,\"title\":\"话题\",\"content\":\"来投票\",\"tid\":\"2002\"}");
		NavigationUtil.lastClickTime = 0;
		for (Notification n : notifications()) {
			if ("文章".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				n.contentIntent.send();
			}
		}
		AppDriver.settle(300);
		Activity detail = AppDriver.followAll(home);
		AppDriver.waitForText(detail, "周明谈新角色");
		// The topic's question must be absent, which shows the article notification did not open
		// the topic.
		assertNull(AppDriver.findText(detail.getWindow().getDecorView(), "你最喜欢陈星哪首歌"));
	}

	/** After the app has exited a topic push opens through the splash: Home, then the topic. */
	@Test
	public void topicPushAfterExitOpensThroughSplash() throws Exception {
		home();
		// Setting directLaunch before the push makes the tapped notification queue an activity
		// that the test opens itself. That intent keeps the push type, 4 for a topic.
		AppLauncherReceiver.directLaunch = true;
		push("{\"type\":4,\"title\":\"话题\",\"content\":\"来投票\",\"tid\":\"2001\"}");
		tapLastNotification();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(4, start.getIntExtra("type", 0));
		Activity splash = AppDriver.open(start);
		// Three seconds of main-looper time let the splash's delayed step run. The chain must then
		// pass through HomeActivity and end on the topic page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Activity topic = AppDriver.followAll(splash);
		assertTrue(AppDriver.opened(HomeActivity.class) != null);
		AppDriver.waitForText(topic, "说说你的看法");
		AppDriver.waitForText(topic, "林小雨新片你会去看吗");
	}

	/** Switched-off and unknown kinds show nothing (a harmless mistake); text messages always show; hints count up. */
	@Test
	public void switchesDecideWhatShowsAndHintsCount() throws Exception {
		HomeActivity home = home();
		// With yule_head off in sp_message_switch, the type 2 article push posts nothing. Type 9
		// matches no kind, so the count stays 0 until the type 1 text push.
		home.getSharedPreferences("sp_message_switch", 0).edit().putBoolean("yule_head", false).commit();
		push("{\"type\":2,\"title\":\"关掉的\",\"aid\":\"1001\"}");
		push("{\"type\":9,\"title\":\"未知的\"}");
		assertEquals(0, notifications().size());
		push("{\"type\":1,\"title\":\"文本\",\"content\":\"通知\"}");
		assertEquals(1, notifications().size());

		// Type 5 pushes carry an id and post no notification. Id 2 is sent twice and must count 2,
		// while the test expects no hint at all for id 1.
		push("{\"type\":5,\"id\":1}");
		push("{\"type\":5,\"id\":2}");
		push("{\"type\":5,\"id\":2}");
		MessageHintStore store = new MessageHintStore(home);
		assertNull(store.getHint(1));
		assertEquals(2, store.getHint(2).getCount());
		// After these hints only the star tab's dot is visible; the channel dot stays invisible.
		assertEquals(View.VISIBLE, home.findViewById(R.id.tab_star_red).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_channel_red).getVisibility());
	}

	/** Signed in, a hint for another user is dropped; one for this user lights the me dot and the comment flag. */
	@Test
	public void signedInHintsFollowTheUser() throws Exception {
		HomeActivity home = home();
		// Signs in first: the person tab is opened, user 5001 is registered with UsersAPI, and
		// Weibo SSO is completed, so the account exists before any hint arrives.
		AppDriver.click(home.findViewById(R.id.tab_person));
		UsersAPI.putUser("5001", "影迷小王", "http://x/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_sina));
		SsoHandler.completeAuth("5001", "tok", 3600);
		AppDriver.waitForText(home, "影迷小王");
		// A hint whose uid differs from the signed-in user leaves the person dot hidden. The
		// second hint, uid 10001, is taken as this user's and lights both the person dot and the
		// comment flag.
		push("{\"type\":5,\"id\":4,\"uid\":\"10002\"}");
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_person_red).getVisibility());
		push("{\"type\":5,\"id\":4,\"uid\":\"10001\"}");
		assertEquals(View.VISIBLE, home.findViewById(R.id.tab_person_red).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_comment_flag).getVisibility());
	}
}
