/*
 * Handles the follow button of a star row. Once requireLogin passes, it sets the activity's data
 * to 1 and logs a UserOnOrder event. It then flips star.order locally and queues queueLikeAction
 * with the new order and the star's id. FollowResultCallback receives this listener and the tapped
 * view.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

/**
 * Toggles a star subscription for logged-in users. The local order is flipped before the request,
 * which makes the change optimistic.
 */
class StarSubscribeFollowClickListener implements View.OnClickListener {
    final StarSubscribeAdapter adapter;
    /**
     * The constructor leaves this null, so it must be set to the row's star before any tap.
     */
    MediaSource star;

    StarSubscribeFollowClickListener(StarSubscribeAdapter starsubscribeadapter) {
        adapter = starsubscribeadapter;
    }

    @Override
    public void onClick(View view) {
        // Without a login, requireLogin returns false and nothing changes.
        if (UserSessionUtils.requireLogin(view.getContext(), "\u767B\u5F55\u5E10\u53F7\u540E\u5C31\u53EF\u4EE5\u8BA2\u9605\u660E\u661F\u54E6")) {
            ((BaseActivity)view.getContext()).setData(1);
            // The value is the id after a prefix, e.g. star 42 logs "StarId:42".
            StatsTracker.onEvent(view.getContext(), "UserOnOrder", (new StringBuilder()).append("StarId:").append(star.id).toString());
            MediaSource mediasource = star;
            int i;
            MediaSource mediasource1;
            // Order 0 means not subscribed, so this flips 0 to 1 and any non-zero value to 0.
            if (star.order == 0)
                i = 1;
            else
                i = 0;
            mediasource.order = i;
            mediasource1 = star;
            YuleApi cachehelper = Yule.getCacheHelper();
            int j = mediasource1.order;
            int k = mediasource1.id;

            // Sends the already flipped order; the callback reverts it if the request fails.
            cachehelper.queueLikeAction(j, k, new FollowResultCallback(  this, view));
        }
    }
}
