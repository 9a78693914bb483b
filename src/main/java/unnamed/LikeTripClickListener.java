/*
 * Unlike action in a popup. It closes the popup, clears the event's liked flag locally and queues
 * a forward action for the event's id with 0. On success, RefreshListCallback puts the list into
 * refreshing state.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

final class LikeTripClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final StarEvent state;
    final AutoListView list;

    LikeTripClickListener(PopupWindow popup, StarEvent state, AutoListView autoListView) {
        this.popup = popup;
        this.state = state;
        list = autoListView;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // The flag is cleared before the request is sent. RefreshListCallback ignores errors, so a
        // failed request leaves it false.
        state.liked = false;
        Yule.getCacheHelper().queueForwardAction(state.id, 0, new RefreshListCallback(this));
    }
}
