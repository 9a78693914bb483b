/*
 * Handles a tap on the timeline share option: it records a share_news event with the article id
 * and platform label, shares the article with the first url, then closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

/**
 * 封装点击“微信朋友圈” 后的操作效果
 * 
 */
final class ShareWxTimelineClickListener implements View.OnClickListener {
	final ArticleDetail article;
	final Activity activity;
	final String[] urls;
	final Dialog dialog;
	
	ShareWxTimelineClickListener(ArticleDetail article, Activity activity, 
			String[] urls, Dialog dialog) {
		this.article = article;
		this.activity = activity;
		this.urls = urls;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The shared static params map is replaced on each click, so earlier contents are
		// discarded before tracking.
		CommentMenu.params = new HashMap<String, String>();
		CommentMenu.params.put("shareId", "" + article.id);
		CommentMenu.params.put("sharedPlatform", "朋友圈");
		// Tracking runs before the share call, so the event is recorded even if the share throws.
		StatsTracker.track(activity, "share_news", CommentMenu.params);
		// Only the first entry of urls is used; an empty array throws here before the dialog is
		// dismissed.
		ContentShareHelper.shareTopicToTimeline(
				activity, article, urls[0]);
		dialog.dismiss();
	}

}
