/*
 * Toggles following a star from the check icon in its row. After a login check, it flips
 * star.order, updates the icon through the holder, and queues the request with the new order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

class StarFollowClickListener implements View.OnClickListener {

    final NewsDetailViewHolder holder;
    final MediaSource star;

    StarFollowClickListener(NewsDetailViewHolder holder, MediaSource star) {
        this.holder = holder;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        // Continues only when requireLogin returns true; otherwise nothing changes.
        if (UserSessionUtils.requireLogin(v.getContext(), "登录帐号后就可以订阅明星哦")) {

            ((BaseActivity) v.getContext()).setData(1);

            // 0 becomes 1 and any non-zero value becomes 0, so after a tap order is always 0 or 1.
            if (star.order == 0) {
                star.order = 1;
            } else {
                star.order = 0;
            }

            holder.setSubscribeIcon((ImageView) v, star.order != 0);

            // The new order is sent after the local state and the icon have already changed.
            Yule.getCacheHelper().queueLikeAction(star.order, star.id, new StarFollowCallback(this));
        }
    }

}
