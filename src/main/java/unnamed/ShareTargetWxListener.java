/*
 * Topic share button for "微信". It puts a new static event map in place with the topic id as a
 * string, so 21 gives "21". It logs "share_topic", calls shareFeedToFriend and closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class ShareTargetWxListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;
    final PollArticle topic;

    ShareTargetWxListener(PollArticle topic, Activity activity, Dialog dialog) {
        this.topic = topic;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        DialogMenus.eventParams = new HashMap<>();
        DialogMenus.eventParams.put("shareId", topic.id + "");
        DialogMenus.eventParams.put("sharedPlatform", "微信");
        StatsTracker.onEvent(activity, "share_topic", DialogMenus.eventParams);
        ContentShareHelper.shareFeedToFriend(activity, topic);
        dialog.dismiss();
    }
}
