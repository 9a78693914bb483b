/*
 * Robolectric tests that use AppDriver to go through an article's comment features against the
 * content server's seed data. The helpers do several jobs. They sign in through the me tab with
 * the stubbed Weibo login and open article 1001 at its comments. They also post text, tap list
 * rows to open their popup menu, and read the Comment objects behind the detail list. Each test
 * starts from a fresh home screen. Texts posted by a test end in System.nanoTime, so they differ
 * from every earlier post.
 */
package com.zenravio.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.zenravio.yule.home.HomeActivity;

import unnamed.Comment;
import unnamed.PersonPageFragment;
import unnamed.ReplyComment;

/** Comments of an article: hot and new lists, post, reply, like, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	/** Signs in on the me tab as Weibo user 5001 (server user 10001, moderator of star 101). */
	static void signIn(HomeActivity home) {
		AppDriver.click(home.findViewById(R.id.tab_person));
		// Registers the profile the stubbed UsersAPI returns for uid 5001. The SSO flow for that
		// uid is then completed with a 3600-second token.
		UsersAPI.putUser("5001", "影迷小王", "http://x/img/avatar.png");
		AppDriver.click(home.findViewById(R.id.account_sina));
		SsoHandler.completeAuth("5001", "tok", 3600);
		// Gives the sign-in's background requests 1.5 s of real time to finish.
		AppDriver.settle(1500);
	}

	/** Opens article 1001 and taps its comment count, which scrolls to the comments. */
	static Activity openComments(Activity home) throws Exception {
		Activity detail = NewsDetailTest.openNews(home, 1001, "林小雨新片定档");
		// The comment count is clicked to bring the comment section into view before the list is
		// inspected.
		AppDriver.click(detail.findViewById(R.id.topic_float_num));
		AppDriver.waitForText(detail, "热门说说");
		// both lists (hot and newest) have arrived once the seed comment 4001 is in each
		AppDriver.waitFor("comments", () -> {
			int n = 0;
			for (Comment c : comments(detail)) {
				n += c.content.equals("很期待这部电影") ? 1 : 0;
			}
			return n == 2;
		});
		return detail;
	}

	static void send(Activity detail, String text) {
		EditText edit = (EditText) detail.findViewById(R.id.detail_discuss_comment_et);
		// The field is clicked before the text is set, as a user would focus it. The send is then
		// followed by 500 ms for the post to go through.
		AppDriver.click(edit);
		edit.setText(text);
		AppDriver.click(detail.findViewById(R.id.detail_discuss_btn_send));
		AppDriver.settle(500);
	}

	static void idle(long ms) {
		// Moves the main looper's fake clock forward and runs the delayed messages due in that
		// span, without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the list row showing the text and returns the popup it opened (or null). */
	static PopupWindow tapRow(Activity a, String text) {
		ListView detailList = (ListView) a.findViewById(R.id.detail_list);
		if (detailList != null && AppDriver.findText(detailList, text) == null) {
			// scrolls the article's list to the first row showing the text, as a finger would
			for (int i = 0; i < detailList.getAdapter().getCount(); i++) {
				if (AppDriver.findText(detailList.getAdapter().getView(i, null, detailList), text) != null) {
					detailList.setSelection(i);
					AppDriver.settle(100);
					break;
				}
			}
		}
		View row = AppDriver.waitForText(a, text);
		// Climbs from the text view to the direct ListView child, the only kind of view
		// getPositionForView maps to a position.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppDriver.settle(200);
		// Only a popup still showing counts, so one left from an earlier tap does not count.
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** The comments the article's list shows, in row order (hot section, then new section). */
	static List<Comment> comments(Activity detail) {
		ListView list = (ListView) detail.findViewById(R.id.detail_list);
		List<Comment> out = new ArrayList<Comment>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// view types 0 to 2 are the section titles, the "more" row and the footer
			if (list.getAdapter().getItemViewType(i) >= 3) {
				out.add((Comment) list.getAdapter().getItem(i));
			}
		}
		return out;
	}

	/**
	 * Returns the first match in row order, so a comment shown in both sections returns its
	 * hot-list row.
	 */
	static Comment comment(Activity detail, String content) {
		for (Comment c : comments(detail)) {
			if (c.content.equals(content)) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void postReplyLikeAndDeleteOwnComment() throws Exception {
		HomeActivity home = NewsDetailTest.home();
		signIn(home);
		Activity detail = openComments(home);
		// A nanoTime suffix keeps each text unique, even with comments left on the server by
		// earlier tests.
		String mine = "评论" + System.nanoTime(), reply = "回复" + System.nanoTime();

		send(detail, mine);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		AppDriver.waitFor("my comment listed", () -> comment(detail, mine) != null);
		idle(200); // the list scrolls to the newest comments 100 ms after they are bound
		// The new comment must carry the nickname of the signed-in Weibo user.
		assertEquals("影迷小王", comment(detail, mine).nickname);
		// Ampersand and equals signs must survive the post, because the listed comment has to
		// match the whole text.
		String withSigns = "好看 & 好听 = 满分" + System.nanoTime();
		send(detail, withSigns);
		AppDriver.waitFor("a comment with & and = listed whole", () -> comment(detail, withSigns) != null);

		PopupWindow menu = tapRow(detail, mine);
		assertEquals(3, AppDriver.texts(menu.getContentView()).size()); // 赞, 回复, 删除 (moderator)
		AppDriver.click(AppDriver.findText(menu.getContentView(), "回复"));
		// After the menu's reply, the next send goes out as a reply to the tapped comment, not as
		// a new comment.
		send(detail, reply);
		assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
		AppDriver.waitFor("reply under my comment", () -> comment(detail, mine) != null
				&& comment(detail, mine).replies.size() == 1
				&& reply.equals(((ReplyComment) comment(detail, mine).replies.get(0)).content));
		idle(200);

		menu = tapRow(detail, mine);
		// Liking is checked without waiting: the click's own settle must be enough for the row to
		// show one like.
		AppDriver.click(AppDriver.findText(menu.getContentView(), "赞"));
		boolean liked = false;
		for (Comment c : comments(detail)) {
			// Any row of the comment with exactly one like is enough.
			liked |= c.content.equals(mine) && c.clickCount == 1;
		}
		assertTrue(liked);

		// delete the reply from the me tab's "my comments", where both are listed as mine
		Thread.sleep(1000);
		AppDriver.click(home.findViewById(R.id.user_comment));
		// The tap starts the my-comments activity, and followAll opens it and returns it.
		Activity myComments = AppDriver.followAll(home);
		AppDriver.click(AppDriver.waitForText(myComments, "我参与的"));
		menu = tapRow(myComments, reply);
		AppDriver.click(AppDriver.findText(menu.getContentView(), "删除"));
		AppDriver.waitFor("my reply gone", () -> AppDriver.findText(myComments.getWindow().getDecorView(), reply) == null);
		// Deleting the reply leaves its parent comment listed.
		assertNotNull(AppDriver.findText(myComments.getWindow().getDecorView(), mine));
	}

	@Test
	public void answerAReplyFromRepliesToMe() throws Exception {
		HomeActivity home = NewsDetailTest.home();
		signIn(home);
		Thread.sleep(1000);
		AppDriver.click(home.findViewById(R.id.user_comment));
		Activity myComments = AppDriver.followAll(home);
		// The tapped row's popup is not used. The tap must address the reply box to the reply's
		// author, which the hint then shows.
		tapRow(myComments, "我也是"); // 乐迷小李's reply to my comment 4001
		EditText edit = (EditText) myComments.findViewById(R.id.reply_comment_et);
		assertEquals("回复:乐迷小李", edit.getHint().toString());
		String answer = "答复" + System.nanoTime();
		edit.setText(answer);
		AppDriver.click(myComments.findViewById(R.id.reply_btn_send));
		// Waits on the toast rather than a row, because the answer is looked for only after
		// switching tabs.
		AppDriver.waitFor("sent", () -> "回复成功!".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.click(AppDriver.findText(myComments.getWindow().getDecorView(), "我参与的"));
		AppDriver.waitForText(myComments, answer);
	}

	@Test
	public void moderatorDeletesFromTheArticleMenu() throws Exception {
		HomeActivity home = NewsDetailTest.home();
		signIn(home);
		Activity detail = openComments(home);
		String text = "待删" + System.nanoTime();
		send(detail, text);
		AppDriver.waitFor("comment listed", () -> comment(detail, text) != null);
		idle(200);
		PopupWindow menu = tapRow(detail, text);
		AppDriver.click(AppDriver.findText(menu.getContentView(), "删除"));
		// The comment must leave the list before the toast is checked.
		AppDriver.waitFor("comment gone", () -> comment(detail, text) == null);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hotListGoesByLikesNewListByTime() throws Exception {
		// Runs signed out, since reading the hot and new lists needs no account.
		Activity detail = openComments(NewsDetailTest.home());
		List<String> order = new ArrayList<String>();
		for (Comment c : comments(detail)) {
			if (c.content.equals("很期待这部电影") || c.content.equals("预告片不错")) {
				order.add(c.content);
			}
		}
		// 4001 has 5 likes and is older; 4002 has 1 like and is newer; 4003 is a reply, not a row
		assertEquals("[很期待这部电影, 预告片不错, 预告片不错, 很期待这部电影]", order.toString());
		// The reply is nested in its parent's replies instead of forming a row.
		assertEquals("我也是", ((ReplyComment) comment(detail, "很期待这部电影").replies.get(0)).content);
		// fewer than a page (20) of newest comments: the footer says there are no more
		ListView list = (ListView) detail.findViewById(R.id.detail_list);
		// The last adapter row is the footer, built again with getView to read its text.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertNotNull(AppDriver.findText(footer, "没有更多评论了"));
	}

	@Test
	public void emptyOrOverlongCommentIsRefused() throws Exception {
		HomeActivity home = NewsDetailTest.home();
		signIn(home);
		Activity detail = openComments(home);
		// Counted before the refused sends and compared at the end.
		int before = comments(detail).size();

		send(detail, "   ");
		assertEquals("请输入评论信息哦", ShadowToast.getTextOfLatestToast());

		StringBuilder longText = new StringBuilder();
		// 141 characters, one more than the limit the toast names.
		for (int i = 0; i < 141; i++) {
			longText.append('长');
		}
		send(detail, longText.toString());
		assertEquals("字数不能超过140", ShadowToast.getTextOfLatestToast());
		// a refused text stays in the field and nothing was posted
		assertEquals(141, ((EditText) detail.findViewById(R.id.detail_discuss_comment_et)).getText().length());
		AppDriver.settle(500);
		assertEquals(before, comments(detail).size());
	}

	@Test
	public void signedOutBarAndReplyAskToSignIn() throws Exception {
		HomeActivity home = NewsDetailTest.home();
		Activity detail = openComments(home);
		// Signed out, the comment input is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.detail_discuss_comment_et).getVisibility());

		PopupWindow menu = tapRow(detail, "预告片不错");
		// Without an account the row menu offers no delete.
		assertNull(AppDriver.findText(menu.getContentView(), "删除"));
		AppDriver.click(AppDriver.findText(menu.getContentView(), "回复"));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), "登录帐号后就能参与讨论了哦!"));
		ask.dismiss();

		AppDriver.click(detail.findViewById(R.id.detail_discuss_btn));
		ask = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), "登录才能评论哦!"));
		Thread.sleep(1000);
		// The prompt's sign-in button starts an activity that carries PersonPageFragment as its
		// fragment extra.
		AppDriver.click(AppDriver.findText(ask.getWindow().getDecorView(), "现在登录"));
		Activity signIn = AppDriver.followAll(detail);
		assertEquals(PersonPageFragment.class, signIn.getIntent().getSerializableExtra("fragment"));
		// followAll returns detail itself when nothing was started, so this shows a new activity
		// opened.
		assertFalse(signIn == detail);
		assertTrue(signIn.findViewById(R.id.account_sina) != null);
	}
}
