/*
 * News share button for "新浪微博". It rebuilds the static event map with the article id as text, so
 * id 7 gives "7", and the platform label. It logs "share_news", then calls shareTopicText and
 * dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class ShareSinaListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;
    final ArticleDetail newsItem;
    final String title;
    final String url;

    ShareSinaListener(ArticleDetail newsItem, Activity activity, String title, String url, Dialog dialog) {
        this.newsItem = newsItem;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogMenus.eventParams = new HashMap<>();
        DialogMenus.eventParams.put("shareId", newsItem.id + "");
        DialogMenus.eventParams.put("sharedPlatform", "新浪微博");
        StatsTracker.onEvent(activity, "share_news", DialogMenus.eventParams);
        // The helper takes the URL before the title, the reverse of the constructor's order.
        ContentShareHelper.shareTopicText(activity, newsItem, url, title);
        dialog.dismiss();
    }
}
