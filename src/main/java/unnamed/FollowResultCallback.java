/*
 * Handles the result of a follow or unfollow request for one star row, where a nonzero star order
 * counts as followed. On success, the row's check icon is redrawn from that order, and the
 * adapter's listener, if one is set, receives the star id. On failure, the order is flipped back
 * and the error message is shown as a toast, with the icon left as it was.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Completes or rolls back an optimistic star toggle started by StarSubscribeFollowClickListener.
 */
class FollowResultCallback implements DataCallback {
        final StarSubscribeFollowClickListener clickListener;
        final View view;

        public void onFollowResult(Void void1) {
            clickListener.adapter.updateCheckIcon((ImageView) view, clickListener.star.order != 0);
            if (clickListener.adapter.listener != null) {
                if (clickListener.star.order != 0) {
                    clickListener.adapter.listener.onSubscribed(clickListener.star.id);
                    return;
                } else {
                    clickListener.adapter.listener.onUnsubscribed(clickListener.star.id);
                    return;
                }
            } else {
                return;
            }
        }

        @Override
        public void onError(RequestError requesterror) {
            // revert the optimistic toggle
            MediaSource mediasource = clickListener.star;
            int i;
            // An order of 0 becomes 1, and any nonzero order, such as 4, becomes 0, so the test
            // order != 0 gives the opposite answer afterwards.
            if (clickListener.star.order == 0)
                i = 1;
            else
                i = 0;
            mediasource.order = i;
            ToastUtil.showToast(requesterror.getMessage());
        }

        @Override
        public void onSuccess(Object obj) {
            onFollowResult((Void) obj);
        }

        FollowResultCallback(StarSubscribeFollowClickListener paramStarFollowClickListener, View paramView) {
            clickListener = paramStarFollowClickListener;
            view = paramView;
        }

}
