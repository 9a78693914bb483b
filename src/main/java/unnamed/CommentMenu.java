/*
 * Static builders for small UIs: every dialog overload ends in showConfirmDialog, which shows a
 * SimpleDialog; the share panels are BottomDialogs of share buttons; the action popups are
 * horizontal rows built by menuLayout, popup and addItem; and the guides are overlays gated by a
 * per-index preference flag. Each method shows its UI before returning it, so the returned handle
 * is only for dismissing it. Every click listener receives the dialog or popup, so each item can
 * close its own menu.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.widget.AutoListView;

import java.util.HashMap;

/**
 * Message dialogs, the share panels of news, topics and trips, the action popups of comments, feed
 * items and trips, and the one-time guides of the home tabs. params holds the parameters of the
 * last share event.
 */
public class CommentMenu {
	static HashMap<String, String> params;

	/**
	 * Indexed by page index + 1: index -1 (home) reads entry 0 and index 3 reads entry 4; any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] GUIDES = { "欢迎来到娱乐圈圈", "左右滑动切换频道", "关注明星，查看他们的最新动态",
			"参与八卦话题，发表你的观点", "登录后评论和话题会保存在这里" };

	// ---------------------------------------------------------------- dialogs

	public static Dialog showDialog(Activity activity, String msg, String okText, String cancelText,
			View.OnClickListener okListener) {
		// Passes a null title and no cancel listener.
		return showDialog(activity, null, msg, okText, cancelText, okListener, null);
	}

	public static Dialog showDialog(Activity activity, String title, String msg, String okText,
			String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		return showConfirmDialog(activity, title, msg, okText, cancelText, okListener, cancelListener);
	}

	/**
	 * Behaves exactly like the first showDialog overload.
	 */
	public static Dialog showMessageDialog(Activity activity, String msg, String okText, String cancelText,
			View.OnClickListener okListener) {
		return showDialog(activity, null, msg, okText, cancelText, okListener, null);
	}

	public static Dialog showConfirmDialog(Context context, String msg, String okText, String cancelText,
			View.OnClickListener okListener) {
		return showConfirmDialog(context, null, msg, okText, cancelText, okListener, null);
	}

	public static Dialog showConfirmDialog(Context context, String title, String msg, String okText,
			String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		// Every dialog overload reaches this point; the dialog is shown before it is returned.
		SimpleDialog dialog = new SimpleDialog(context, title, msg, okText, cancelText, okListener,
				cancelListener);
		dialog.show();
		return dialog;
	}

	// ---------------------------------------------------------------- share panels

	/**
	 * Share panel of a news article; the take-down entry is there only when canDrop.
	 */
	public static Dialog showShareMenu(Activity activity, ArticleDetail news, String cover, String starName,
			String[] urls, boolean canDrop, ActionCallback callback) {
		// A null message gives a panel of buttons only.
		BottomDialog dialog = new BottomDialog(activity, null);
		dialog.addButton("新浪微博", new ShareSinaListener(news, activity, starName, cover, dialog));
		dialog.addButton("QQ空间", new ShareQqListener(news, activity, starName, urls, dialog));
		dialog.addButton("微信好友", new ShareWxListener(news, activity, urls, dialog));
		dialog.addButton("微信朋友圈", new ShareWxTimelineClickListener(news, activity, urls, dialog));
		// Button order: the four share targets, then take-down when allowed, then cancel last.
		if (canDrop) {
			dialog.addButton("下架", new ShareDropClickListener(dialog, callback));
		}
		dialog.addButton("取消", new ShareCancelDismissListener(dialog));
		dialog.show();
		return dialog;
	}

	/**
	 * Share panel of a topic; the take-down entry is there only when canDrop.
	 */
	public static Dialog show(Activity activity, PollArticle topic, boolean canDrop, ActionCallback callback) {
		BottomDialog dialog = new BottomDialog(activity, null);
		dialog.addButton("新浪微博", new ShareTargetSinaListener(topic, activity, dialog));
		dialog.addButton("QQ空间", new ShareTargetQqListener(topic, activity, dialog));
		dialog.addButton("微信好友", new ShareTargetWxListener(topic, activity, dialog));
		dialog.addButton("微信朋友圈", new ShareTargetFriendListener(topic, activity, dialog));
		if (canDrop) {
			dialog.addButton("下架", new ShareDropClickListener(dialog, callback));
		}
		dialog.addButton("取消", new ShareCancelDismissListenerTwo(dialog));
		dialog.show();
		return dialog;
	}

	/** Share panel of a star's trips. */
	public static Dialog show(Activity activity, SharePanel trip) {
		// Trip panels have no take-down entry.
		BottomDialog dialog = new BottomDialog(activity, null);
		dialog.addButton("新浪微博", new ShareDataSinaListener(trip, activity, dialog));
		dialog.addButton("QQ空间", new ShareDataQqListener(trip, activity, dialog));
		dialog.addButton("微信好友", new ShareDataWxListener(trip, activity, dialog));
		dialog.addButton("微信朋友圈", new ShareDataFriendListener(trip, activity, dialog));
		dialog.addButton("取消", new ShareCancelDismissListener(dialog));
		dialog.show();
		return dialog;
	}

	// ---------------------------------------------------------------- action popups

	/**
	 * Like and reply for a news comment; delete too when the user may manage the news' sections.
	 */
	public static PopupWindow showCommentMenu(Activity activity, int newsId, Comment comment,
			CommentListAdapter adapter, View view, int[] sectionIds, Runnable replyTask) {
		LinearLayout content = menuLayout(activity);
		PopupWindow popup = popup(content);
		// The like listener gets the row's count view so it can update the shown count.
		addItem(content, "赞", new CommentLikeClickListener(popup, adapter,
				view.findViewById(R.id.discuss_like_count)));
		addItem(content, "回复", new CommentReplyClickListener(popup, replyTask));
		// Delete is offered only to a logged-in user whose permission for these sectionIds is
		// granted; a null permission counts as not granted.
		if (UserSessionUtils.isLoggedIn()) {
			PermissionState permission = PermissionManager.getInstance().getFriendPermission(
					UserSessionUtils.getCurrentUser().uid, sectionIds);
			if (permission != null && permission.granted) {
				addItem(content, "删除", new CommentDeleteClickListener(popup, permission, comment, activity));
			}
		}
		// menuLayout makes content focusable in touch mode, so it can receive the key events this
		// listener handles.
		content.setOnTouchListener(new DismissOnTouchListener(popup));
		content.setOnKeyListener(new DismissOnBackKeyListener(popup));
		popup.showAsDropDown(view);
		return popup;
	}

	/**
	 * Like and reply for a topic discussion; delete too when granted. position is the stance
	 * filter to offer (1 support, 2 oppose, 0 back to all; -1 none).
	 */
	public static PopupWindow show(Activity activity, int position, HotComment comment, View chain,
			BaseDiscussAdapter adapter, boolean granted, Runnable replyTask, Runnable deleteTask) {
		LinearLayout content = menuLayout(activity);
		PopupWindow popup = popup(content);
		addItem(content, "赞", new PopupItemClickListener(popup, adapter, chain));
		addItem(content, "回复", new DismissThenRunListener(popup, replyTask));
		// Position 0 offers the show-all item, 1 the support filter and any larger value the
		// oppose filter; negative values add no filter item.
		if (position >= 0) {
			addItem(content, position == 0 ? "查看全部" : position == 1 ? "只看支持" : "只看反对",
					new SortOptionClickListener(popup, position, adapter, null));
		}
		if (granted) {
			// Unlike the news comment popup, the caller decides the delete permission and passes
			// it as granted.
			addItem(content, "删除", new DismissThenRunListener(popup, deleteTask));
		}
		content.setOnTouchListener(new PopupTouchListener(popup));
		content.setOnKeyListener(new PopupKeyListener(popup));
		popup.showAsDropDown(chain);
		return popup;
	}

	/** Reply and delete for one of the user's replies. */
	public static PopupWindow show(Activity activity, View view, ReplyListComment comment, ReplyActionListener owner) {
		LinearLayout content = menuLayout(activity);
		PopupWindow popup = popup(content);
		addItem(content, "回复", new DetailClickListener(popup, owner, comment));
		// Both items hand the comment to owner, which carries out the reply or delete.
		addItem(content, "删除", new DetailDeleteClickListener(popup, owner, comment));
		content.setOnTouchListener(new DetailTouchListener(popup));
		content.setOnKeyListener(new DetailKeyListener(popup));
		popup.showAsDropDown(view);
		return popup;
	}

	/** Like and open for a feed item. */
	public static PopupWindow showFeedMenu(Activity activity, int position, TypedFeedItem item, View view,
			ItemActionListener handler) {
		LinearLayout content = menuLayout(activity);
		PopupWindow popup = popup(content);
		addItem(content, "赞", new LikeNewsLikeClickListener(popup, handler, position, item, view));
		addItem(content, "查看详情", new LikeNewsDetailClickListener(popup, handler, position, item, view));
		content.setOnTouchListener(new LikeNewsTouchListener(popup));
		content.setOnKeyListener(new LikeNewsKeyListener(popup));
		popup.showAsDropDown(view);
		return popup;
	}

	/** Un-like for a liked trip. */
	public static PopupWindow showTripMenu(Activity activity, StarEvent trip, AutoListView list, View view) {
		LinearLayout content = menuLayout(activity);
		PopupWindow popup = popup(content);
		// The listener gets the list so it can refresh it after the un-like.
		addItem(content, "取消喜欢", new LikeTripClickListener(popup, trip, list));
		content.setOnTouchListener(new LikeTripTouchListener(popup));
		content.setOnKeyListener(new LikeTripKeyListener(popup));
		popup.showAsDropDown(view);
		return popup;
	}

	private static LinearLayout menuLayout(Activity activity) {
		LinearLayout content = new LinearLayout(activity);
		// Items are laid out side by side in one row.
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setFocusableInTouchMode(true);
		return content;
	}

	private static PopupWindow popup(View content) {
		// The true argument makes the popup focusable, so it takes key input such as the back key
		// while shown.
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A semi-opaque dark background (alpha 0xEE) behind the white item text; with
		// outside-touchable set, taps outside the popup close it.
		popup.setBackgroundDrawable(new ColorDrawable(0xEE333333));
		popup.setOutsideTouchable(true);
		return popup;
	}

	private static void addItem(LinearLayout content, String text, View.OnClickListener listener) {
		TextView item = new TextView(content.getContext());
		// 12 dp in pixels, e.g. 36 px at density 3.
		int pad = (int) (12 * content.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		item.setTextColor(0xFFFFFFFF);
		item.setText(text);
		item.setOnClickListener(listener);
		content.addView(item);
	}

	// ---------------------------------------------------------------- guides

	/**
	 * Shows the guide of page index (-1 home, 0 to 3 the tabs) over container, once ever; a tap
	 * closes it. Returns whether it was shown now.
	 */
	public static boolean tryShowPopup(int index, Activity activity, ViewGroup container) {
		// Flags live in the "guide" preferences file under keys like guide_-1 for home and guide_2
		// for the third tab, so each guide shows once per install.
		SharedPreferences prefs = activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
		// A null container returns false without setting the flag, so the guide can still appear
		// on a later call.
		if (container == null || prefs.getBoolean("guide_" + index, false)) {
			return false;
		}
		// The flag is written before the overlay is added, so a guide the user leaves without
		// tapping still won't reappear.
		prefs.edit().putBoolean("guide_" + index, true).commit();
		FrameLayout overlay = new FrameLayout(activity);
		// Translucent black (alpha 0xAA) dims the page beneath the guide text.
		overlay.setBackgroundColor(0xAA000000);
		TextView text = new TextView(activity);
		text.setText(GUIDES[index + 1]);
		text.setTextColor(0xFFFFFFFF);
		overlay.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The listener removes the clicked view, which is the overlay itself, from container.
		overlay.setOnClickListener(new GuideCloseListener(container));
		container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return true;
	}

	/**
	 * Ignores whether the guide was shown.
	 */
	public static void showGuide(int index, Activity activity, ViewGroup container) {
		tryShowPopup(index, activity, container);
	}

	/**
	 * Another alias of tryShowPopup that drops its result.
	 */
	public static void attach(int index, Activity activity, ViewGroup container) {
		tryShowPopup(index, activity, container);
	}

	static final class GuideCloseListener implements View.OnClickListener {
		final ViewGroup container;

		GuideCloseListener(ViewGroup container) {
			this.container = container;
		}

		@Override
		public void onClick(View v) {
			container.removeView(v);
		}
	}
}
