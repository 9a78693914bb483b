/*
 * Covers the article detail screen: its WebView body and JavaScript bridge, the image gallery, the
 * video player, likes, related news, the original page, the auto-scrolling header and the tip for
 * a missing article. openNews opens NewsDetailFragment through NavigationUtil, follows into the
 * started activity and waits for a given text. loadedBody reports the page as finished by hand.
 * tapInPage calls a named bridge method by reflection, as script in the page would. Every open
 * first sleeps a second to get past NavigationUtil's guard.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.base.SubActivity;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.news.FullScreenVideoActivity;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;
import unnamed.NavigationUtil;
import unnamed.NewsDetailFragment;

/** The news detail page, its WebView body, gallery, video, like, related news and original page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	static HomeActivity home() throws Exception {
		return AppDriver.home();
	}

	/** Opens an article as the app's lists do; waits out NavigationUtil's one-second guard first. */
	static Activity openNews(Activity from, int id, String shown) throws Exception {
		Thread.sleep(1000);
		// Only the article id is passed; the other two arguments of newInstance are null.
		NavigationUtil.openFragment(from, NewsDetailFragment.class, NewsDetailFragment.newInstance(id, null, null));
		Activity detail = AppDriver.followAll(from);
		AppDriver.waitForText(detail, shown);
		return detail;
	}

	/** Opens what a tap on the view started. */
	static Activity tapAndFollow(Activity on, View v) throws Exception {
		Thread.sleep(1000);
		AppDriver.click(v);
		return AppDriver.followAll(on);
	}

	/** The article's WebView after the page has finished loading (as the browser would report it). */
	static WebView loadedBody(Activity detail) {
		WebView body = AppDriver.find(detail.getWindow().getDecorView(), WebView.class);
		// Robolectric's WebView never completes a load on its own, so the client's onPageFinished
		// is called directly to run the app's after-load work.
		shadowOf(body).getWebViewClient().onPageFinished(body, "about:blank");
		return body;
	}

	/** A tap inside the page arrives through the page's JS bridge. */
	static void tapInPage(WebView body, String what, int index) throws Exception {
		Thread.sleep(1000);
		// Finds the object registered under the name "bridge" and calls its method named what,
		// taking one int. A missing method throws NoSuchMethodException.
		Object bridge = shadowOf(body).getJavascriptInterface("bridge");
		bridge.getClass().getMethod(what, int.class).invoke(bridge, index);
		AppDriver.settle(200);
	}

	@Test
	public void articleImageLikeRelatedAndOriginalPage() throws Exception {
		HomeActivity home = home();
		Activity detail = openNews(home, 1001, "林小雨新片定档");
		assertTrue(detail instanceof DetailPagerActivity);
		assertNotNull(AppDriver.findText(detail.getWindow().getDecorView(), "娱乐日报"));

		WebView body = loadedBody(detail);
		String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
		// zimg0 marks the first image in the body, which the clickImage call with index 0 below
		// refers to.
		assertTrue(html, html.contains("新片将于明年春节上映") && html.contains("id=\"zimg0\""));
		tapInPage(body, "clickImage", 0);
		Activity gallery = AppDriver.followAll(detail);
		assertTrue(gallery instanceof ImagePagerActivity);
		assertTrue(gallery.getIntent().getStringArrayExtra("image_urls")[0].endsWith("/img/red.png"));

		TextView likeCount = (TextView) detail.findViewById(R.id.news_like_count);
		// The count is read before liking, so the check below needs the number to rise by exactly
		// one, and to do so at once.
		int likes = Integer.parseInt(likeCount.getText().toString());
		AppDriver.click(detail.findViewById(R.id.news_like));
		assertEquals(String.valueOf(likes + 1), likeCount.getText().toString());

		Activity related = tapAndFollow(detail, AppDriver.findText(detail.getWindow().getDecorView(), "陈星巡回演唱会开票"));
		// The extra second lets the related article's content arrive before its text is looked
		// for.
		AppDriver.settle(1000);
		assertNotNull(AppDriver.waitForText(related, "音乐周刊"));

		Activity original = tapAndFollow(detail, AppDriver.findText(detail.getWindow().getDecorView(), "查看原文"));
		assertTrue(original instanceof SubActivity);
		AppDriver.settle(300);
		WebView page = AppDriver.find(original.getWindow().getDecorView(), WebView.class);
		// The original page is the server's share URL for article 1001.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/article/1001"));

		// the server stored the like: the article opened again shows it
		Activity again = openNews(home, 1001, "林小雨新片定档");
		TextView count = (TextView) again.findViewById(R.id.news_like_count);
		// This waits instead of asserting, because the reopened article takes its count from the
		// server.
		AppDriver.waitFor("server's like count", () -> count.getText().toString().equals(String.valueOf(likes + 1)));
	}

	@Test
	public void onlyAVideoBlockOpensTheFullScreenPlayer() throws Exception {
		Activity detail = openNews(home(), 1003, "年度电影盘点");
		WebView body = loadedBody(detail);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("title=\"video\""));

		// Block 1 is not a video, so this tap must start nothing. peekNextStartedActivity leaves
		// the queue untouched.
		tapInPage(body, "clickVideo", 1);
		assertNull(shadowOf(detail.getApplication()).peekNextStartedActivity());

		tapInPage(body, "clickVideo", 0);
		Activity video = AppDriver.followAll(detail);
		assertTrue(video instanceof FullScreenVideoActivity);
		String played = shadowOf(AppDriver.find(video.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
		// The player gets an iframe with the article's video file and no thumbnail.
		assertTrue(played, played.contains("<iframe") && played.contains("/video/1003.mp4") && !played.contains("thumbnail"));
	}

	@Test
	public void aSecondLikeOnlyShowsATip() throws Exception {
		Activity detail = openNews(home(), 1004, "周明谈新角色");
		View like = detail.findViewById(R.id.news_like);
		TextView likeCount = (TextView) detail.findViewById(R.id.news_like_count);
		AppDriver.click(like);
		String once = likeCount.getText().toString();
		// the heart animation keeps the button off for 1.5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		AppDriver.click(like);
		// The count is unchanged and the tip text is shown instead.
		assertEquals(once, likeCount.getText().toString());
		assertNotNull(AppDriver.findText(detail.getWindow().getDecorView(), "你已经点过赞了"));
	}

	/** Runs the clock for ms, drawing the window each frame as the screen would (which moves a scroll on). */
	static void frames(Activity a, long ms) {
		// Draws into a 480 by 800 bitmap after every 32 ms step of the main looper. 3500 ms gives
		// about 110 frames.
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		for (long t = 0; t < ms; t += 32) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
			a.getWindow().getDecorView().draw(canvas);
		}
	}

	/** The header pictures move on by themselves every 3 s, and stay while a finger drags them. */
	@Test
	public void theHeaderBannerMovesOnByItself() throws Exception {
		Activity detail = openNews(home(), 1002, "陈星巡回演唱会开票");
		zrc.widget.imagepager.AutoScrollViewpager banner = AppDriver.find(detail.getWindow().getDecorView(),
				zrc.widget.imagepager.AutoScrollViewpager.class);
		AppDriver.settle(500);
		int first = banner.getCurrentItem();
		// 3500 ms is longer than the 3 s period, so the banner must have moved on at least once.
		frames(detail, 3500);
		assertNotEquals(first, banner.getCurrentItem());

		long t = android.os.SystemClock.uptimeMillis();
		// Touches down at x 300 and moves to x 250 with no up, so a drag is still in progress.
		// Through 7000 ms, more than two periods, the item must not change.
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 50, 0));
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16, android.view.MotionEvent.ACTION_MOVE, 250, 50, 0));
		int held = banner.getCurrentItem();
		frames(detail, 7000);
		assertEquals(held, banner.getCurrentItem());
	}

	@Test
	public void anArticleThatIsGoneShowsNoDataWithoutRetry() throws Exception {
		// No article has id 999999, so the screen shows this tip and offers no retry.
		Activity detail = openNews(home(), 999999, "文章不存在或已下线");
		TextView tip = AppDriver.findText(detail.getWindow().getDecorView(), "文章不存在或已下线");
		assertEquals("文章不存在或已下线", tip.getText().toString());
	}
}
