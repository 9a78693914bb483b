/*
 * Robolectric tests of the topic tab: voting on and discussing a PK topic, joining a common topic
 * with an image, liking and replying, publishing a topic and finding it under my topics, and the
 * inputs the app refuses. Most tests sign in a fresh QQ user with homeAsNewUser, open a topic with
 * openTopic, and then act through the detail page's list and popup menus. Results are checked on
 * screen and also on the server, by fetching a topic's discussions with api_no 1303 through
 * StarsTest.data and searching them with find. Picked images come from AppDriver.Gallery, which
 * serves a copied PNG under a test authority.
 */
package com.zenravio.yule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import unnamed.TitleBarFragment;

/** Topic lists, detail, vote, discussions, like, join, reply, publish, my topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	/** Home with a new user signed in by QQ (a fresh user has not voted or joined yet). */
	static Activity homeAsNewUser() throws Exception {
		Activity home = StarsTest.home();
		// The open id differs on every run, so votes from earlier runs cannot block this user's
		// first vote.
		String openId = "TOPIC" + System.nanoTime();
		AppDriver.click(home.findViewById(R.id.tab_person));
		UserInfo.putUser(openId, "话题新人", StarsTest.base + "img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_tencent));
		Tencent.completeLogin(openId, "tok", 3600);
		// Waiting for the nick on Home confirms the QQ login has finished before any topic action.
		AppDriver.waitForText(home, "话题新人");
		return home;
	}

	/** Opens a topic from the topic tab's list (tab 热议 or 最新). */
	static Activity openTopic(Activity home, String tab, String title) {
		AppDriver.click(home.findViewById(R.id.tab_topic));
		// The tab label and then the topic title are waited for before each click, since both
		// lists load from the server.
		AppDriver.click(AppDriver.waitForText(home, tab));
		AppDriver.clickItem(AppDriver.waitForText(home, title));
		Activity detail = AppDriver.followAll(home);
		AppDriver.waitForText(detail, "评");
		return detail;
	}

	/** The person picks the image file in the gallery the app opened. */
	static void pickImage(Activity a) throws Exception {
		File f = File.createTempFile("pick", ".png");
		// The PNG is copied to a new temp file, so the gallery serves a path of its own and the
		// source is never written.
		Files.copy(Paths.get("stubs/contentserver/red.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		AppDriver.Gallery.path = f.getAbsolutePath();
		Robolectric.setupContentProvider(AppDriver.Gallery.class, "yule.test.gallery");
		// The pick is queued both as a for-result start and as a plain one; the plain copy is
		// popped so later getNextStartedActivity checks see only new starts.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://yule.test.gallery/1")));
		AppDriver.settle(800);
	}

	/** The soft keyboard opens: the detail's height-change view shrinks. */
	static void keyboard(Activity a) {
		View v = a.findViewById(R.id.news_detail_changeview);
		// Relaying the view out 300 pixels shorter is the height change the detail page receives
		// from a keyboard opening.
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom() - 300);
		AppDriver.settle(200);
	}

	/** Jumps to the discussions and scrolls down to the discussion row (below the header) showing the text. */
	static View discussion(Activity a, String text) {
		AppDriver.click(a.findViewById(R.id.topic_float_num));
		ListView list = (ListView) a.findViewById(R.id.detail_list);
		// Each position from 1 is selected and laid out so its row becomes the first child; null
		// means no row below the header shows the text.
		for (int p = 1; p < list.getCount(); p++) {
			list.setSelection(p);
			AppDriver.settle(0);
			View row = list.getChildAt(0);
			// Near the end of a short list the header can stay the top child, so its position 0 is
			// rejected here.
			if (list.getPositionForView(row) > 0 && AppDriver.findText(row, text) != null) {
				return row;
			}
		}
		return null;
	}

	static View popupItem(String text) {
		// Searches the application's newest popup window, so it must be called right after the tap
		// that opens the menu.
		return AppDriver.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	static void send(Activity a, String text) {
		((EditText) a.findViewById(R.id.detail_discuss_comment_et)).setText(text);
		AppDriver.click(a.findViewById(R.id.detail_discuss_btn_send));
		AppDriver.settle(500);
	}

	/** The discussions of a topic as the server stores them (asked as another device). */
	static JSONArray discussions(int topicId) throws Exception {
		// Asks for order 0, page size 100 and the topic id, so find cannot see discussions beyond
		// the first 100.
		return get("api_no=1303&order=0&pg_size=100&id=" + topicId).getJSONArray("items");
	}

	static JSONObject get(String query) throws Exception {
		return (JSONObject) StarsTest.data(query);
	}

	/**
	 * Compares the comment text exactly and returns the first match, or null when none matches.
	 */
	static JSONObject find(JSONArray list, String content) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (content.equals(list.getJSONObject(i).getString("comment"))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void voteJoinAndFilterAPkTopic() throws Exception {
		Activity detail = openTopic(homeAsNewUser(), "热议", "林小雨新片你会去看吗");
		View support = detail.findViewById(R.id.num_support);
		// Supporting must raise num_support by exactly one and set the support button pressed
		// while oppose stays normal.
		int before = Integer.parseInt(((android.widget.TextView) support).getText().toString());
		AppDriver.click(detail.findViewById(R.id.btn_support));
		assertEquals(String.valueOf(before + 1), ((android.widget.TextView) support).getText().toString());
		assertEquals(R.drawable.ic_support_press, shadowOf(detail.findViewById(R.id.btn_support).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_oppose_normal, shadowOf(detail.findViewById(R.id.btn_oppose).getBackground()).getCreatedFromResId());

		String text = "一定支持" + System.nanoTime();
		keyboard(detail);
		send(detail, text);
		AppDriver.waitFor("joined " + text, () -> discussion(detail, text) != null);
		// The server stores the new discussion with type 1 after a support vote.
		assertEquals(1, find(discussions(2001), text).getInt("type"));

		// 只看反对 must keep the opposing row and hide the supporting one; 查看全部 then brings it back.
		AppDriver.clickItem(discussion(detail, "先等口碑"));
		AppDriver.click(popupItem("只看反对"));
		assertNotNull(discussion(detail, "先等口碑"));
		assertNull(discussion(detail, text));
		AppDriver.clickItem(discussion(detail, "先等口碑"));
		AppDriver.click(popupItem("查看全部"));
		assertNotNull(discussion(detail, text));

		// Leaving the page hides the keyboard of the discussion field.
		android.view.inputmethod.InputMethodManager keys = (android.view.inputmethod.InputMethodManager)
				detail.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		keys.showSoftInput(detail.findViewById(R.id.detail_discuss_comment_et), 0);
		// Calling onPause on the detail stands for leaving it, after which the input method must
		// report the keyboard hidden.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
		assertFalse(shadowOf(keys).isSoftInputVisible());
	}

	@Test
	public void commonTopicJoinWithImageLikeAndReply() throws Exception {
		Activity detail = openTopic(homeAsNewUser(), "最新", "你最喜欢陈星哪首歌");
		String text = "新歌好听" + System.nanoTime();
		AppDriver.click(detail.findViewById(R.id.detail_discuss_image_btn));
		AppDriver.click(detail.findViewById(R.id.detail_discuss_image_btn));
		// pickImage answers the for-result intent that the image button taps have started.
		pickImage(detail);
		send(detail, text);
		AppDriver.waitFor("joined " + text, () -> discussion(detail, text) != null);
		// The stored discussion's imgs array must hold one entry, the picked image.
		assertEquals(1, find(discussions(2002), text).getJSONArray("imgs").length());

		// The like count is read from the server before the 赞 tap and must be one higher after it.
		int likes = find(discussions(2002), "都喜欢").getInt("click_count");
		AppDriver.clickItem(discussion(detail, "都喜欢"));
		AppDriver.click(popupItem("赞"));
		AppDriver.settle(300);
		assertEquals(likes + 1, find(discussions(2002), "都喜欢").getInt("click_count"));

		String reply = "同意" + System.nanoTime();
		AppDriver.clickItem(discussion(detail, "都喜欢"));
		AppDriver.click(popupItem("回复"));
		// After 回复 the same send helper posts the reply, which must be the last element of
		// reply_comments on the server.
		send(detail, reply);
		// The reply list of the row (drawn, not text views) shows once the discussions reload.
		AppDriver.waitFor("replied " + reply, () -> discussion(detail, "都喜欢").findViewById(R.id.discuss_reply)
				.getVisibility() == View.VISIBLE);
		JSONArray replies = find(discussions(2002), "都喜欢").getJSONArray("reply_comments");
		assertEquals(reply, replies.getJSONObject(replies.length() - 1).getString("comment"));
	}

	@Test
	public void publishedTopicIsInMyTopics() throws Exception {
		Activity home = homeAsNewUser();
		AppDriver.click(home.findViewById(R.id.tab_topic));
		// The topic tab's fragment in home_content owns the title bar whose right view opens the
		// publish choices.
		TitleBarFragment page = (TitleBarFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentById(R.id.home_content);
		AppDriver.click(page.getTitleBar().getRightView());
		AppDriver.click(home.findViewById(R.id.topic_publish_discuss));
		Activity publish = AppDriver.followAll(home);
		String title = "新话题" + System.nanoTime();
		((EditText) publish.findViewById(R.id.topic_publish_title)).setText(title);
		AppDriver.click(publish.findViewById(R.id.topic_publish_image1));
		pickImage(publish);
		TitleBarFragment form = (TitleBarFragment) ((FragmentActivity) publish).getSupportFragmentManager()
				.getFragments().get(0);
		// With a title and an image set, the form's title-bar action must post and lead to a
		// success page.
		AppDriver.click(form.getTitleBar().getRightView());
		AppDriver.settle(800);
		Activity success = AppDriver.followAll(publish);
		AppDriver.waitForText(success, "立即邀请朋友来围观");

		// The new title must then show in my topics on the personal tab.
		AppDriver.click(home.findViewById(R.id.tab_person));
		AppDriver.click(home.findViewById(R.id.user_topic));
		AppDriver.waitForText(AppDriver.followAll(home), title);
	}

	@Test
	public void refusedInputsAreToldAndNotSent() throws Exception {
		Activity detail = openTopic(homeAsNewUser(), "热议", "林小雨新片你会去看吗");
		String text = "没选立场" + System.nanoTime();
		keyboard(detail);
		// Sending on a PK topic without a side is refused with a toast, and the text must not
		// reach the server.
		send(detail, text);
		assertEquals("请选择\"挺红方\"或\"挺蓝方\"!", ShadowToast.getTextOfLatestToast());
		assertNull(find(discussions(2001), text));

		AppDriver.click(detail.findViewById(R.id.btn_support));
		// After supporting, the oppose count is read; a second vote must leave it unchanged and
		// show 你已经表过态了!.
		CharSequence votes = ((android.widget.TextView) detail.findViewById(R.id.num_oppose)).getText();
		AppDriver.click(detail.findViewById(R.id.btn_oppose));
		assertEquals(votes, ((android.widget.TextView) detail.findViewById(R.id.num_oppose)).getText());
		assertNotNull(AppDriver.findText(detail.getWindow().getDecorView(), "你已经表过态了!"));
	}

	@Test
	public void publishRefusesShortTitleAndMissingImage() throws Exception {
		Activity home = homeAsNewUser();
		AppDriver.click(home.findViewById(R.id.tab_topic));
		TitleBarFragment page = (TitleBarFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentById(R.id.home_content);
		AppDriver.click(page.getTitleBar().getRightView());
		AppDriver.click(home.findViewById(R.id.topic_publish_pk));
		Activity publish = AppDriver.followAll(home);
		TitleBarFragment form = (TitleBarFragment) ((FragmentActivity) publish).getSupportFragmentManager()
				.getFragments().get(0);
		((EditText) publish.findViewById(R.id.topic_publish_title)).setText("短");
		AppDriver.click(form.getTitleBar().getRightView());
		// 短 is one character, below the three-character minimum; a four-character title then
		// passes that check but the missing image is refused, and no activity is started.
		assertEquals("标题字数太少，至少3个中文字符。", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.topic_publish_title)).setText("够长的标题");
		AppDriver.click(form.getTitleBar().getRightView());
		assertEquals("不能没有图片，请选择一张图片上传。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(publish).getNextStartedActivity());
	}

	@Test
	public void notSignedInJoiningAsksToSignIn() throws Exception {
		AppDriver.boot();
		Activity home = StarsTest.home();
		// No sign-in happens here, so the detail must hide the comment field and the image button
		// must ask to sign in instead.
		Activity detail = openTopic(home, "最新", "你最喜欢陈星哪首歌");
		assertEquals(View.GONE, detail.findViewById(R.id.detail_discuss_comment_et).getVisibility());
		AppDriver.click(detail.findViewById(R.id.detail_discuss_image_btn));
		assertNotNull(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"登录帐号后就能参与讨论了哦!"));
	}
}
