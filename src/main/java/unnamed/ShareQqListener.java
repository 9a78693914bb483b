/*
 * News share button for "qq空间". It builds a new static event map with the article id as a string,
 * so id 42 becomes "42", and the platform label. It logs "share_news", passes the title and the
 * whole URL array to shareTopicWithImages, then dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class ShareQqListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;
    final ArticleDetail newsItem;
    final String title;
    final String[] urls;

    ShareQqListener(ArticleDetail newsItem, Activity activity, String title, String[] urls, Dialog dialog) {
        this.newsItem = newsItem;
        this.activity = activity;
        this.title = title;
        this.urls = urls;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        DialogMenus.eventParams = new HashMap<>();
        DialogMenus.eventParams.put("shareId", newsItem.id + "");
        DialogMenus.eventParams.put("sharedPlatform", "qq空间");
        StatsTracker.onEvent(activity, "share_news", DialogMenus.eventParams);
        // The dialog closes only after the share call returns, so a throw there leaves it open.
        ContentShareHelper.shareTopicWithImages(activity, newsItem, title, urls);
        dialog.dismiss();
    }
}
