/*
 * Robolectric tests that drive the home screen's personal tab through Weibo, QQ and WeChat sign-in
 * and then check the rows that tab opens. Every test starts from me(). Most then sign in with
 * weiboSignIn or wechatSignIn, which register the user with the SDK class before the tap and
 * complete the authorization after it. Rows are opened through open(), which waits a second before
 * each tap. Results are awaited on text, toasts or the cached account rather than read at once.
 * Tests that need a new account build their codes from System.nanoTime(), so each run's WeChat
 * user is unique.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXOAuthService;
import com.tencent.tauth.Tencent;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.wxapi.WXEntryActivity;

/** The "me" page: sign-ins, avatar, my comments, topics and likes, offline download. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/** Boots the app to Home and taps the "我的" tab. */
	static HomeActivity me() throws Exception {
		// Every other helper here looks for views on the personal page, so the tab click must
		// happen before any of them.
		HomeActivity home = AppDriver.home();
		AppDriver.click(home.findViewById(R.id.tab_person));
		return home;
	}

	/** Signs in on the Weibo button as 影迷小王 (user 10001). */
	static void weiboSignIn(HomeActivity home) {
		// Weibo uid 5001 is registered before the tap so the sign-in can resolve a name and
		// avatar; the tests later expect this account to be app user 10001.
		UsersAPI.putUser("5001", "影迷小王", "http://127.0.0.1/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_sina));
		// The button is tapped before completeAuth so that there is a pending authorization for it
		// to answer.
		SsoHandler.completeAuth("5001", "token", 3600);
		// Sign-in finishes asynchronously, so the helper polls until the cache holds a current
		// account, then lets another 300 ms pass for the page to redraw with the name.
		AppDriver.waitFor("signed in", () -> Yule.getCacheHelper().getCurrentAccount() != null);
		AppDriver.settle(300);
	}

	/** Signs in on the WeChat button as a new user, answering in WeChat with the given code. */
	static void wechatSignIn(HomeActivity home, String code, String nick) {
		// The open id is "wx-" plus the code, so each distinct code gives a distinct user;
		// registering first lets the later reply carrying this code be exchanged.
		WXOAuthService.grant(code, "wx-" + code, nick, "http://127.0.0.1/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_wechat));
		wechatAnswers(home, BaseResp.ErrCode.ERR_OK, code);
	}

	/**
	 * Replies to the last entry of WXAPIFactory.SENT (index size - 1), so a WeChat button tap must
	 * come first or SENT is empty and the get fails.
	 */
	static void wechatAnswers(Activity on, int errCode, String code) {
		Intent reply = WXAPIFactory.replyIntent(WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1), errCode, code);
		AppDriver.open(reply.setClass(on, WXEntryActivity.class));
		AppDriver.settle(500);
	}

	/** Taps a row of the page and opens the screen it starts (after NavigationUtil's 1 s guard). */
	static Activity open(Activity on, View row) throws Exception {
		// Because the sleep comes before the tap, two opens in a row, such as comments then
		// topics, are each honoured.
		Thread.sleep(1000);
		AppDriver.click(row);
		// Callers search the returned activity, not on, for the rows it shows.
		Activity opened = AppDriver.followAll(on);
		AppDriver.settle(500);
		return opened;
	}

	/**
	 * Searches the whole decor view, so titles, dialogs in the window and list rows all match.
	 */
	static boolean shows(Activity a, String text) {
		return AppDriver.findText(a.getWindow().getDecorView(), text) != null;
	}

	@Test
	public void signInWithWeiboShowsTheUserAndMyComments() throws Exception {
		// Before sign-in only the Weibo sign-in label is checked; after it, the name and the
		// logged-in board must show and both list rows must load their seeded entries.
		HomeActivity home = me();
		assertTrue(shows(home, "微博登录"));

		weiboSignIn(home);
		assertTrue(shows(home, "影迷小王"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.account_login_board).getVisibility());

		Activity comments = open(home, home.findViewById(R.id.user_comment));
		AppDriver.waitForText(comments, "很期待这部电影");
		assertTrue(shows(comments, "我也是"));

		Activity topics = open(home, home.findViewById(R.id.user_topic));
		AppDriver.waitForText(topics, "林小雨新片你会去看吗");
	}

	@Test
	public void anUnreadReplyFlagsMyCommentsUntilTheyAreOpened() throws Exception {
		HomeActivity home = me();
		weiboSignIn(home);
		// A push message of type 5 for id 4 and uid 10001 must raise the comment flag and leave
		// the topic flag invisible.
		com.igexin.sdk.PushManager.getInstance().sendMessage("{\"type\":5,\"id\":4,\"uid\":\"10001\"}".getBytes());
		AppDriver.settle(300);
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_comment_flag).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.user_topic_flag).getVisibility());

		open(home, home.findViewById(R.id.user_comment));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.user_comment_flag).getVisibility());
		// MessageHintStore keeps a count per hint id, so reading id 4 back as 0 proves the stored
		// hint was cleared, not only the flag view.
		assertEquals(0, new unnamed.MessageHintStore(home).getHint(4).getCount());
	}

	@Test
	public void qqAndWechatSignInsAndTheirFailures() throws Exception {
		HomeActivity home = me();
		// A WeChat answer with a code WeChat never issued: the sign-in fails, nobody is signed in.
		AppDriver.click(home.findViewById(R.id.account_wechat));
		wechatAnswers(home, BaseResp.ErrCode.ERR_OK, "no-such-code");
		// A code never granted must fail the exchange with this toast and leave no account in the
		// cache.
		assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
		assertNull(Yule.getCacheHelper().getCurrentAccount());

		// Backing out of QQ leaves the sign-in buttons.
		AppDriver.click(home.findViewById(R.id.account_tencent));
		Tencent.cancelLogin();
		AppDriver.settle(300);
		assertNull(Yule.getCacheHelper().getCurrentAccount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.account_logout_board).getVisibility());

		// Open id QQSEED2 is expected to map to app uid 10002, one above the Weibo user's 10001.
		UserInfo.putUser("QQSEED2", "乐迷小李", "http://127.0.0.1/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_tencent));
		Tencent.completeLogin("QQSEED2", "token", 3600);
		AppDriver.waitFor("QQ sign-in", () -> Yule.getCacheHelper().getCurrentAccount() != null);
		AppDriver.settle(300);
		assertEquals("10002", Yule.getCacheHelper().getCurrentAccount().uid);
		assertTrue(shows(home, "乐迷小李"));
	}

	/** The platform's flag shows, and the provider's avatar reaches the server and the page. */
	@Test
	public void aSignInShowsThePlatformFlagAndTheProvidersAvatar() throws Exception {
		HomeActivity home = me();
		// The code carries nanoTime so this WeChat user is new to the server on every run.
		wechatSignIn(home, "flag-" + System.nanoTime(), "有头像的人");
		assertEquals("http://127.0.0.1/img/avatar.png", Yule.getCacheHelper().getCurrentAccount().avatar);
		android.widget.ImageView flag = (android.widget.ImageView) home.findViewById(R.id.account_flag);
		// getCreatedFromResId gives the drawable resource the flag was set from, so the check
		// proves the WeChat flag was chosen rather than any image.
		assertEquals(R.drawable.account_wechat_flag, shadowOf(flag.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void avatarPhotoIsUploadedAndKept() throws Exception {
		HomeActivity home = me();
		wechatSignIn(home, "avatar-" + System.nanoTime(), "换头像的人");
		assertTrue(shows(home, "换头像的人"));

		// An 8x6 PNG is written to the cache directory and served by AppDriver.Gallery under the
		// media authority, so the content URI handed back below resolves to it.
		File file = new File(home.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppDriver.Gallery.path = file.getAbsolutePath();
		Robolectric.setupContentProvider(AppDriver.Gallery.class, "media");

		AppDriver.click(home.findViewById(R.id.account_take_photo));
		// Answering the same ACTION_PICK intent with RESULT_OK and an image URI is what sends the
		// picture into the app's upload.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		AppDriver.waitFor("upload", () -> "发送头像成功".equals(ShadowToast.getTextOfLatestToast()));

		String avatar = Yule.getCacheHelper().getCurrentAccount().avatar;
		// The account's avatar must now be the server's copy, whose URL contains /upload/; the URL
		// is also the failure message.
		assertTrue(avatar, avatar.contains("/upload/"));
		// The server keeps what the app sent: the picture re-encoded as PNG.
		try (InputStream in = new URL(avatar).openStream()) {
			byte[] stored = in.readAllBytes();
			// Only the first four bytes, the PNG signature, are compared, so the check holds
			// whatever size the server stored.
			assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(stored, 4));
		}
	}

	@Test
	public void myLikesWithNothingLikedSaySoInsteadOfCrashing() throws Exception {
		HomeActivity home = me();
		// A new user has liked nothing, which is what leads the likes page to its empty-state
		// text.
		wechatSignIn(home, "likes-" + System.nanoTime(), "什么都没喜欢");

		Activity likes = open(home, home.findViewById(R.id.user_like));
		AppDriver.waitForText(likes, "没有一个明星的行程值是你想追的吗？");
		assertTrue(shows(likes, "我喜欢的"));
	}

	@Test
	public void offlineDownloadRunsToTheEndOnce() throws Exception {
		HomeActivity home = me();
		AppDriver.click(home.findViewById(R.id.setting_download));
		AppDriver.clickInDialog("确定");
		// Robolectric's network is mobile data: the app asks again before using it.
		AppDriver.clickInDialog("仍然下载");
		AppDriver.waitFor("download end", () -> "离线资讯已全部下载完成啦!".equals(ShadowToast.getTextOfLatestToast()));
		// The completion toast and the hidden progress view together mark the download's end.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.setting_download_prog).getVisibility());

		// A second tap does not download again.
		AppDriver.click(home.findViewById(R.id.setting_download));
		// The toast is read right after the second tap with no wait, so this answer must come at
		// once and without a dialog.
		assertEquals("已下载完毕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecycledRowOfMyCommentsActsOnTheCommentItShows() throws Exception {
		HomeActivity home = me();
		weiboSignIn(home);
		// A unique comment on article 1002 puts a second row in my comments beside the seeded one
		// on article 1001.
		String mine = "开票了" + System.nanoTime();
		CommentsTest.send(NewsDetailTest.openNews(home, 1002, "陈星巡回演唱会开票"), mine);
		Activity comments = open(home, home.findViewById(R.id.user_comment));
		AppDriver.click((View) AppDriver.findText(comments.getWindow().getDecorView(), "我参与的").getParent());
		AppDriver.waitForText(comments, mine);

		// The list hands the row of 很期待这部电影 (article 1001) back to show my new comment.
		ListView list = AppDriver.find(comments.getWindow().getDecorView(), ListView.class);
		View row = null;
		int position = -1;
		// Every row is built fresh (convertView null) to find the 1001 row and the new comment's
		// position; if either is missing, row stays null or position stays -1 and the calls below
		// fail.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View built = list.getAdapter().getView(i, null, list);
			if (AppDriver.findText(built, "很期待这部电影") != null) {
				row = built;
			} else if (AppDriver.findText(built, mine) != null) {
				position = i;
			}
		}
		// Passing the old row as convertView makes the adapter rebind it to the new comment, as a
		// recycling ListView does; its reply action must then target article 1002.
		list.getAdapter().getView(position, row, list);
		Thread.sleep(1000); // taps less than a second apart are taken as one
		AppDriver.click(row.findViewById(R.id.layout_reply));
		AppDriver.click(AppDriver.findText(shadowOf(comments.getApplication()).getLatestPopupWindow().getContentView(), "回复"));
		Intent opened = shadowOf(comments.getApplication()).getNextStartedActivity();
		// The started activity's fragment_data bundle carries news_id, which must be the rebound
		// comment's article, not 1001.
		assertEquals(1002, opened.getBundleExtra("fragment_data").getInt("news_id"));
	}

	@Test
	public void recommendListsTheServersApps() throws Exception {
		HomeActivity home = me();
		Activity recommend = open(home, home.findViewById(R.id.setting_recommend));
		// One server app name is awaited and a second is then required to be present on the same
		// page.
		AppDriver.waitForText(recommend, "圈圈音乐");
		assertNotNull(AppDriver.findText(recommend.getWindow().getDecorView(), "圈圈影评"));
	}
}
