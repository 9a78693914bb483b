/*
 * Robolectric tests of the settings page, reached from the personal tab through settings() with or
 * without the Weibo sign-in from MeTest. Each test taps a settings row and checks the visible
 * result: toasts, dialog text, text views, started intents, AppPrefs flags or bytes fetched from
 * the server. Work that finishes later, such as cache sizing, clearing, the update download and
 * feedback, is awaited with AppDriver.waitFor. Two tests dispatch hand-built MotionEvents to check
 * swipe-to-close on the page and the about page's pull and spring-back.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;

import unnamed.AppPrefs;
import unnamed.FileKey;

/** The settings page: hints, cache, update, rate, about, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Boots to Home, opens "我的" (signed in as 影迷小王 when asked) and taps 设置. */
	static Activity settings(boolean signedIn) throws Exception {
		// Reuses MeTest's helpers so the sign-in and the one-second wait before opening match the
		// personal page.
		HomeActivity home = MeTest.me();
		if (signedIn) {
			MeTest.weiboSignIn(home);
		}
		return MeTest.open(home, home.findViewById(R.id.setting_setting));
	}

	static String text(Activity a, int id) {
		// The cast fails if the id names a view that is not a TextView.
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		// The cache file must exist after the app starts and before the settings page opens, so
		// boot, launch and navigation are done by hand here instead of through settings().
		AppDriver.boot();
		// 5 MB in the app's file cache before the page opens.
		File big = null;
		Activity start = AppDriver.launch();
		// A FileKey built from a nanoTime URL gives a cache file path unique to this run.
		big = Yule.getCacheHelper().getCache().getFileForKey(new FileKey("http://127.0.0.1/big-" + System.nanoTime()));
		try (FileOutputStream out = new FileOutputStream(big)) {
			// 5 * 1024 * 1024 = 5,242,880 zero bytes, which is why the size shown must be at least
			// 5.0 MB.
			out.write(new byte[5 * 1024 * 1024]);
		}
		// A first launch may land on the guide, which must be left before Home can be cast.
		Activity top = start instanceof GuideActivity ? AppDriver.leaveGuide((GuideActivity) start) : start;
		HomeActivity home = (HomeActivity) top;
		AppDriver.click(home.findViewById(R.id.tab_person));
		Activity set = MeTest.open(home, home.findViewById(R.id.setting_setting));
		assertEquals("未登录帐号", text(set, R.id.setting_user_name));
		// 正在计算中.. is shown while the size is computed; the test waits until it is replaced.
		AppDriver.waitFor("cache size", () -> !text(set, R.id.setting_cache_size).equals("正在计算中.."));
		// The pattern takes 5.0 to 9.9 MB or any two-digit MB figure, allowing other cached files
		// beside the planted 5 MB.
		assertTrue(text(set, R.id.setting_cache_size), text(set, R.id.setting_cache_size).matches("[5-9]\\.\\d MB|\\d\\d MB"));

		AppDriver.click(set.findViewById(R.id.setting_clear_cache));
		AppDriver.waitFor("cleared", () -> "缓存已经清空!".equals(ShadowToast.getTextOfLatestToast()));
		// After clearing, the size must read 0 MB and the planted file must be gone from disk.
		assertEquals("0 MB", text(set, R.id.setting_cache_size));
		assertFalse(big.exists());
	}

	@Test
	public void updateIsOfferedAndTheApkDownloaded() throws Exception {
		Activity set = settings(false);
		AppDriver.click(set.findViewById(R.id.setting_check_version));
		// The update offer depends on a server check, so the test waits until the latest dialog
		// shows 发现新版本 before confirming.
		AppDriver.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
				&& AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本") != null);
		AppDriver.clickInDialog("立即更新");
		// The installer intent is an ACTION_VIEW started only after the download ends, so the test
		// polls with peek and consumes it afterwards.
		AppDriver.waitFor("installer", () -> {
			Intent next = shadowOf(set.getApplication()).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		Intent install = shadowOf(set.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		// The APK is fetched again from the yule.api.base server and must match, byte for byte,
		// the file the install intent points at.
		try (InputStream in = new URL(new URL(System.getProperty("yule.api.base")), "/download/yule.apk").openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void rateOpensTheInstalledMarketOrSaysThereIsNone() throws Exception {
		Activity set = settings(false);
		AppDriver.click(set.findViewById(R.id.setting_rating));
		// With nothing registered for market URIs the tap can only toast that no market is
		// installed.
		assertEquals("还没有安装任何市场哦！", ShadowToast.getTextOfLatestToast());

		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.tencent.android.qqdownloader";
		market.activityInfo.name = "com.tencent.android.qqdownloader.Details";
		market.activityInfo.applicationInfo = new ApplicationInfo();
		market.activityInfo.applicationInfo.packageName = market.activityInfo.packageName;
		shadowOf(set.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=*")), market);
		AppDriver.click(set.findViewById(R.id.setting_rating));
		Intent started = shadowOf(set.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.android.qqdownloader", started.getComponent().getPackageName());
		assertEquals("market://details?id=com.zenravio.yule", started.getDataString());
	}

	@Test
	public void feedbackNeedsSignInRefusesEmptyTextAndSends() throws Exception {
		HomeActivity home = MeTest.me();
		Activity set = MeTest.open(home, home.findViewById(R.id.setting_setting));
		AppDriver.click(set.findViewById(R.id.setting_feedback));
		// Unsigned, feedback opens a dialog asking for sign-in, and 以后再说 dismisses it.
		assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("登录帐号反馈问题以便我们与您联系哦"));
		AppDriver.clickInDialog("以后再说");

		MeTest.weiboSignIn(home);
		// After signing in, settings is opened again so the feedback row runs with the account.
		set = MeTest.open(home, home.findViewById(R.id.setting_setting));
		Activity feedback = MeTest.open(set, set.findViewById(R.id.setting_feedback));
		EditText input = (EditText) feedback.findViewById(R.id.feedback_comment_et);
		// Text of spaces only counts as empty and is refused with a toast.
		input.setText("   ");
		AppDriver.click(feedback.findViewById(R.id.feedback_btn_send));
		assertEquals("请输入评论信息哦", ShadowToast.getTextOfLatestToast());

		String mine = "字体能再大些吗" + System.nanoTime();
		input.setText(mine);
		AppDriver.click(feedback.findViewById(R.id.feedback_btn_send));
		// A sent message must appear on the page, empty the field and bring the thank-you line.
		AppDriver.waitForText(feedback, mine);
		assertEquals("", input.getText().toString());
		assertTrue(MeTest.shows(feedback, "感谢您的反馈，我们会尽快处理。"));
	}

	/** A page dragged right to within a few pixels of its width and let go closes. */
	@Test
	public void pageDraggedRightAlmostAllTheWayCloses() throws Exception {
		Activity set = settings(false);
		View flip = set.findViewById(R.id.sub_flip);
		// The down is at x 5, the moves at x 60 and width - 5, and the up at width - 5, 16 ms
		// apart; ending 5 pixels short of the right edge must still finish the activity.
		int width = flip.getWidth();
		long t = SystemClock.uptimeMillis();
		flip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
		flip.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 60, 200, 0));
		flip.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_MOVE, width - 5, 200, 0));
		flip.dispatchTouchEvent(MotionEvent.obtain(t, t + 48, MotionEvent.ACTION_UP, width - 5, 200, 0));
		assertTrue(set.isFinishing());
	}

	@Test
	public void aboutPagePulledSpringsBackAndANewTouchHoldsIt() throws Exception {
		Activity set = settings(false);
		Activity about = MeTest.open(set, set.findViewById(R.id.setting_abort));
		View pull = AppDriver.find(about.getWindow().getDecorView(), com.zenravio.yule.base.PullVirtualListView.class);
		long t = SystemClock.uptimeMillis();
		// A drag from y 100 to y 300 is 200 pixels, and the list must end at scroll -100, half the
		// finger's travel.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(-100, pull.getScrollY());
		// After 300 ms of frames the spring-back is under way, so the scroll lies strictly between
		// -100 and 0.
		NewsDetailTest.frames(about, 300);
		int springing = pull.getScrollY();
		assertTrue(springing != -100 && springing != 0);

		// A finger put down during the spring-back holds the page where it drags it.
		t = SystemClock.uptimeMillis();
		// A new 40-pixel drag (100 to 140) must move the scroll by -20, half again, and hold it
		// through 1000 ms of frames; only the up lets it return to 0.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 100, 140, 0));
		NewsDetailTest.frames(about, 1000);
		assertEquals(springing - 20, pull.getScrollY());
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, 100, 140, 0));
		NewsDetailTest.frames(about, 1000);
		assertEquals(0, pull.getScrollY());
	}

	@Test
	public void logOutAsksFirstAndThenSignsOut() throws Exception {
		Activity set = settings(false);
		AppDriver.click(set.findViewById(R.id.setting_logout));
		// With no account the logout tap only toasts and opens no dialog.
		assertEquals("当前没有登录账号", ShadowToast.getTextOfLatestToast());

		// The Home already started is reused for sign-in, and settings is opened again so its user
		// line shows the account.
		HomeActivity home = (HomeActivity) AppDriver.opened(HomeActivity.class);
		MeTest.weiboSignIn(home);
		set = MeTest.open(home, home.findViewById(R.id.setting_setting));
		assertEquals("当前帐号：影迷小王", text(set, R.id.setting_user_name));
		AppDriver.click(set.findViewById(R.id.setting_logout));
		// 取消 must leave the account and its user line unchanged.
		AppDriver.clickInDialog("取消");
		assertEquals("当前帐号：影迷小王", text(set, R.id.setting_user_name));

		AppDriver.click(set.findViewById(R.id.setting_logout));
		// 退出账号 must toast, reset the user line and clear the cache's current account.
		AppDriver.clickInDialog("退出账号");
		assertEquals("已经退出帐号", ShadowToast.getTextOfLatestToast());
		assertEquals("未登录帐号", text(set, R.id.setting_user_name));
		assertNull(Yule.getCacheHelper().getCurrentAccount());
	}

	@Test
	public void messageHintsAboutAndDisclaimer() throws Exception {
		Activity set = settings(false);
		Activity hints = MeTest.open(set, set.findViewById(R.id.setting_message_hint));
		// Each hint row toggles its AppPrefs flag, so the value is read before the tap and its
		// negation expected after.
		boolean head = AppPrefs.getInstance().isYuleHeadEnabled();
		AppDriver.click(hints.findViewById(R.id.message_head));
		assertEquals(!head, AppPrefs.getInstance().isYuleHeadEnabled());
		boolean trip = AppPrefs.getInstance().isStarTripEnabled();
		AppDriver.click(hints.findViewById(R.id.message_star_trip));
		assertEquals(!trip, AppPrefs.getInstance().isStarTripEnabled());

		Activity about = MeTest.open(set, set.findViewById(R.id.setting_abort));
		assertTrue(MeTest.shows(about, "关于我们"));
		Activity disclaimer = MeTest.open(set, set.findViewById(R.id.setting_declaration));
		assertTrue(MeTest.shows(disclaimer, "本应用所载内容来自网络"));

		// Five taps on the title show the build information; the package is signed as an APK is.
		shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).signatures =
				new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b")};
		// The build dialog is found by clicking the 系统设置 title five times with performClick.
		View title = AppDriver.findText(set.getWindow().getDecorView(), "系统设置");
		for (int i = 0; i < 5; i++) {
			title.performClick();
		}
		// The dialog's first text must begin with the version and channel lines and report the
		// signature as debug.
		String info = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
		assertTrue(info, info.startsWith("version : 1.0(1)\nchannel : yule"));
		assertTrue(info, info.contains("signature : debug"));
	}
}
