/*
 * Itinerary share button. It logs a "share_trip" event with the report URL as shareId and "朋友圈" as
 * platform, calls shareItineraryToFriend and then closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class ShareDataFriendListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;
    final SharePanel source;

    ShareDataFriendListener(SharePanel source, Activity activity, Dialog dialog) {
        this.source = source;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The static map is replaced on every share click, so it holds only the latest click's
        // values.
        DialogMenus.eventParams = new HashMap<>();
        DialogMenus.eventParams.put("shareId", source.reportText.url);
        DialogMenus.eventParams.put("sharedPlatform", "朋友圈");
        StatsTracker.onEvent(activity, "share_trip", DialogMenus.eventParams);
        ContentShareHelper.shareItineraryToFriend(activity, source);
        dialog.dismiss();
    }
}
