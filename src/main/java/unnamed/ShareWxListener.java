/*
 * News share button for "微信". It rebuilds the static event map with the article id as text, so 5
 * becomes "5", and logs "share_news". It then shares only the first URL and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class ShareWxListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;
    final ArticleDetail newsItem;
    final String[] urls;

    ShareWxListener(ArticleDetail newsItem, Activity activity, String[] urls, Dialog dialog) {
        this.newsItem = newsItem;
        this.activity = activity;
        this.urls = urls;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogMenus.eventParams = new HashMap<>();
        DialogMenus.eventParams.put("shareId", newsItem.id + "");
        DialogMenus.eventParams.put("sharedPlatform", "微信");
        StatsTracker.onEvent(activity, "share_news", DialogMenus.eventParams);
        // Only urls[0] is used. An empty array throws here, after the event is logged and before
        // the dialog is dismissed.
        ContentShareHelper.shareTopicToFriend(activity, newsItem, urls[0]);
        dialog.dismiss();
    }
}
