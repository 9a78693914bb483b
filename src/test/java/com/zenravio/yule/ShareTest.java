/*
 * Checks sharing of articles, topics and trips to Weibo, Qzone, WeChat chat and Moments, and the
 * QQ invite after a first QQ sign-in. The SDK classes used here record what the app sends in
 * static lists (StatusesAPI.POSTS, Tencent.SHARES, WXAPIFactory.SENT). They also expose calls that
 * finish a sign-in or send a reply. Each test clears the list it checks before acting, so only its
 * own entries are counted.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.wxapi.WXEntryActivity;

/** The share panel of an article to Weibo, Qzone, WeChat and Moments through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	static HomeActivity home() throws Exception {
		return AppDriver.home();
	}

	/** Boots to Home and taps the headline 林小雨新片定档 (article 1001); returns its detail page. */
	static Activity article() throws Exception {
		HomeActivity home = home();
		AppDriver.clickItem(AppDriver.waitForText(home, "林小雨新片定档"));
		Activity detail = AppDriver.followAll(home);
		// Waiting for 相关新闻 ensures the detail page has loaded before the share button is used.
		AppDriver.waitForText(detail, "相关新闻");
		return detail;
	}

	/**
	 * Opens the share dialog from the detail bar and picks the entry by its label. The 500 ms
	 * settle gives the chosen SDK call time to run.
	 */
	static void share(Activity detail, String entry) {
		AppDriver.click(detail.findViewById(R.id.news_share));
		AppDriver.clickInDialog(entry);
		AppDriver.settle(500);
	}

	/** The person's answer in WeChat to the request the app sent last. */
	static void wechatAnswers(Activity on, int errCode) {
		// The reply is built from the newest request in SENT, so this must follow a share that
		// reached WeChat. Opening it in WXEntryActivity is what produces the success or cancel
		// toast.
		Intent reply = WXAPIFactory.replyIntent(WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1), errCode, null);
		AppDriver.open(reply.setClass(on, WXEntryActivity.class));
	}

	@Test
	public void articleSharedToWeiboAfterSigningIn() throws Exception {
		Activity detail = article();
		StatusesAPI.POSTS.clear();
		share(detail, "新浪微博");
		// The first Weibo share asks for a Weibo sign-in.
		assertTrue(SsoHandler.isPending());
		UsersAPI.putUser("5001", "影迷小王", "http://127.0.0.1/img/avatar.png");
		// Completing SSO lets the pending share continue; the test waits until exactly one post is
		// recorded.
		SsoHandler.completeAuth("5001", "token", 3600);
		AppDriver.waitFor("weibo post", () -> StatusesAPI.POSTS.size() == 1);
		AppDriver.settle(300);
		String text = StatusesAPI.POSTS.get(0).text;
		// The post must begin with the bracketed title followed by the summary, and contain the
		// share path for article 1001.
		assertTrue(text, text.startsWith("【林小雨新片定档】新片将于明年春节上映"));
		assertTrue(text, text.contains("/share/article/1001"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** An article without pictures goes to Weibo with the app's logo, fetched from its fixed address. */
	@Test
	public void articleWithoutPicturesSharedToWeiboWithTheLogo() throws Exception {
		// Article 1004 has no pictures, yet the recorded post must still carry an image.
		Activity detail = NewsDetailTest.openNews(home(), 1004, "周明谈新角色");
		StatusesAPI.POSTS.clear();
		share(detail, "新浪微博");
		UsersAPI.putUser("5001", "影迷小王", "http://127.0.0.1/img/avatar.png");
		SsoHandler.completeAuth("5001", "token", 3600);
		AppDriver.waitFor("weibo post", () -> StatusesAPI.POSTS.size() == 1);
		String text = StatusesAPI.POSTS.get(0).text;
		assertTrue(text, text.startsWith("【周明谈新角色】专访") && text.contains("/share/article/1004"));
		assertTrue(StatusesAPI.POSTS.get(0).image != null);
	}

	/** A first QQ sign-in sends the invite to QQ friends. */
	@Test
	public void firstQqSignInSendsTheInviteToQqFriends() throws Exception {
		HomeActivity home = MeTest.me();
		Tencent.SHARES.clear();
		com.tencent.connect.UserInfo.putUser("QQNEW", "新来的", "http://127.0.0.1/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_tencent));
		// A user id not seen before counts as a first QQ sign-in. The invite goes out on channel
		// qq, with the summary equal to the title.
		Tencent.completeLogin("QQNEW", "token", 3600);
		AppDriver.waitFor("invite to QQ friends", () -> Tencent.SHARES.size() == 1);
		Bundle invite = Tencent.SHARES.get(0);
		assertEquals("qq", invite.getString("channel"));
		assertTrue(invite.getString("title"), invite.getString("title").startsWith("才知道原来可以离偶像这么近！"));
		assertEquals(invite.getString("title"), invite.getString("summary"));
	}

	@Test
	public void articleSharedToQzoneWechatAndMoments() throws Exception {
		Activity detail = article();
		Tencent.SHARES.clear();
		share(detail, "QQ空间");
		// The Qzone share is read straight after share(), while the WeChat requests below are
		// waited for.
		Bundle qzone = Tencent.SHARES.get(0);
		assertEquals("qzone", qzone.getString("channel"));
		assertEquals("林小雨新片定档", qzone.getString("title"));
		assertTrue(qzone.getString("targetUrl").endsWith("/share/article/1001"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		WXAPIFactory.SENT.clear();
		share(detail, "微信好友");
		AppDriver.waitFor("wechat request", () -> WXAPIFactory.SENT.size() == 1);
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		// 微信好友 must use WXSceneSession; 微信朋友圈 below must use WXSceneTimeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals("林小雨新片定档", chat.title);
		wechatAnswers(detail, BaseResp.ErrCode.ERR_OK);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		share(detail, "微信朋友圈");
		AppDriver.waitFor("moments request", () -> WXAPIFactory.SENT.size() == 2);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.SENT.get(1)).scene);
		// The person backs out in WeChat: the app says the share was cancelled.
		wechatAnswers(detail, BaseResp.ErrCode.ERR_USER_CANCEL);
		assertEquals("取消分享！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topicAndTripPanelsShare() throws Exception {
		HomeActivity home = home();
		Activity topic = TopicsTest.openTopic(home, "热议", "林小雨新片你会去看吗");
		Tencent.SHARES.clear();
		Thread.sleep(1000);
		// The topic page shares through its bar_right button; the trip tab shares through
		// trip_share. Their target URLs end with topic 2001 and star 101.
		AppDriver.click(topic.findViewById(R.id.bar_right));
		AppDriver.clickInDialog("QQ空间");
		AppDriver.settle(500);
		assertEquals("qzone", Tencent.SHARES.get(0).getString("channel"));
		assertEquals("林小雨新片你会去看吗", Tencent.SHARES.get(0).getString("title"));
		assertTrue(Tencent.SHARES.get(0).getString("targetUrl").endsWith("/share/topic/2001"));

		View trips = StarsTest.starTab(home, "星行程");
		WXAPIFactory.SENT.clear();
		AppDriver.click(trips.findViewById(R.id.trip_share));
		AppDriver.clickInDialog("微信朋友圈");
		AppDriver.waitFor("moments request", () -> WXAPIFactory.SENT.size() == 1);
		SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		assertEquals("林小雨最新行程", moments.title);
		assertTrue(moments.webpageUrl.endsWith("/share/star/101"));
	}

	@Test
	public void weiboShareWithoutSignInPostsNothing() throws Exception {
		Activity detail = article();
		StatusesAPI.POSTS.clear();
		share(detail, "新浪微博");
		// Cancelling the Weibo sign-in must leave nothing posted and no authorisation pending.
		SsoHandler.cancelAuth();
		AppDriver.settle(500);
		assertTrue(StatusesAPI.POSTS.isEmpty());
		assertFalse(SsoHandler.isPending());
	}
}
