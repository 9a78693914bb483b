/*
 * Covers the search box on the channel screen reached from Home's title button. A keyword plus the
 * search button opens a results activity; blank input only toasts; paging ends with a footer; and
 * channel names feed prefix suggestions. search() is the shared step: set the text, wait 1100 ms,
 * click, then follow whatever started. Tests open SearchHistoryDao on the same context to check
 * what was kept, and close it afterwards.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.base.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.SearchHistoryDao;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Home, then the headlines' title button opens the channel screen with its search box. */
	static Activity searchScreen() throws Exception {
		// Waiting for the channel name 八卦 ensures the channel list has loaded before a test types
		// into the box.
		Activity home = HeadlinesTest.home();
		AppDriver.click(home.findViewById(R.id.bar_right));
		Activity subscribe = AppDriver.followAll(home);
		assertTrue(subscribe instanceof SubActivity);
		AppDriver.waitForText(subscribe, "八卦");
		return subscribe;
	}

	/** Search: typed keyword, search button, matching headlines; a result opens its detail. */
	@Test
	public void keywordFindsHeadlinesAndIsKeptInHistory() throws Exception {
		Activity subscribe = searchScreen();
		Activity results = search(subscribe, "陈星");
		AppDriver.waitForText(results, "陈星新歌发布");
		assertTrue(AppDriver.texts(results).contains("陈星巡回演唱会开票"));
		assertTrue(!AppDriver.texts(results).contains("林小雨新片定档"));
		AppDriver.settle(1100);
		AppDriver.clickItem(AppDriver.findText(results.getWindow().getDecorView(), "陈星巡回演唱会开票"));
		Activity detail = AppDriver.followAll(results);
		assertTrue(detail instanceof DetailPagerActivity);
		// The tapped result must open its detail with news_id 1002, read from the fragment_data
		// bundle of the detail's intent.
		assertEquals(1002, detail.getIntent().getBundleExtra("fragment_data").getInt("news_id"));
		SearchHistoryDao history = new SearchHistoryDao(subscribe);
		assertTrue(history.getHistory().contains("陈星"));
		history.close();
	}

	/**
	 * Returns what followAll yields. When nothing was started it is the subscribe screen itself,
	 * which blankKeywordIsRefused checks with assertSame.
	 */
	static Activity search(Activity subscribe, String keyword) {
		((AutoCompleteTextView) subscribe.findViewById(R.id.subscribe_search)).setText(keyword);
		AppDriver.settle(1100);
		AppDriver.click(subscribe.findViewById(R.id.subscribe_search_btn));
		return AppDriver.followAll(subscribe);
	}

	/** Harmless mistake: a blank keyword, by button or keyboard, is refused and not kept. */
	@Test
	public void blankKeywordIsRefused() throws Exception {
		Activity subscribe = searchScreen();
		// Three spaces count as blank, so no results screen opens and the 请输入关键字 toast appears.
		assertSame(subscribe, search(subscribe, "   "));
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		AutoCompleteTextView input = (AutoCompleteTextView) subscribe.findViewById(R.id.subscribe_search);
		input.setText("");
		// The toast is reset so the next assertion proves the keyboard's search action raised its
		// own toast, not the earlier one.
		ShadowToast.reset();
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle(200);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		input.setText("陈星");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE); // only search or enter searches
		input.setText("");
		// After the DONE action, no activity may be queued, and the history must hold neither the
		// spaces nor the empty string.
		assertNull(Shadows.shadowOf(subscribe.getApplication()).getNextStartedActivity());
		SearchHistoryDao history = new SearchHistoryDao(subscribe);
		assertTrue(!history.getHistory().contains("   ") && !history.getHistory().contains(""));
		history.close();
	}

	/** Results end with "no more" after the last page; an unknown keyword shows the no-result text. */
	@Test
	public void lastPageAndNoResult() throws Exception {
		Activity subscribe = searchScreen();
		// This keyword's results fit on one page, so the footer must switch to 没有更多了.
		Activity results = search(subscribe, "林小雨");
		AppDriver.waitForText(results, "林小雨新片定档");
		AppDriver.waitForText(results, "没有更多了");
		// The nanoTime suffix makes the keyword unique, so it matches no headline.
		Activity none = search(subscribe, "没有这条新闻" + System.nanoTime());
		AppDriver.waitForText(none, "抱歉，尚未查询到你想了解的资讯哦，请尝试其他关键字。");
		// nothing found: the footer offers no load-more that would spin for ever
		assertNull(AppDriver.findText(none.getWindow().getDecorView(), "加载更多"));
		assertTrue(AppDriver.texts(none).contains("没有更多了"));
	}

	/** Suggestions are the channel names matched by prefix; choosing one searches it. */
	@Test
	public void suggestionIsSearched() throws Exception {
		Activity subscribe = searchScreen();
		AutoCompleteTextView input = (AutoCompleteTextView) subscribe.findViewById(R.id.subscribe_search);
		// Suggestions arrive asynchronously; three channel names are expected. Filtering by 音 then
		// leaves exactly one, matched by prefix.
		AppDriver.waitFor("channel suggestions", () -> input.getAdapter() != null && input.getAdapter().getCount() == 3);
		((android.widget.Filterable) input.getAdapter()).getFilter().filter("音");
		AppDriver.waitFor("filtered", () -> input.getAdapter().getCount() == 1);
		assertEquals("音乐", input.getAdapter().getItem(0));
		input.setText("音乐");
		AppDriver.settle(1100);
		// The listener is called with null views and position 0 after the text is set to 音乐. The
		// results intent must carry 音乐 as its keyword, and the history must keep it.
		input.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Activity results = AppDriver.followAll(subscribe);
		assertEquals("音乐", results.getIntent().getBundleExtra("fragment_data").getString("keyword"));
		SearchHistoryDao history = new SearchHistoryDao(subscribe);
		assertTrue(history.getHistory().contains("音乐"));
		history.close();
	}
}
