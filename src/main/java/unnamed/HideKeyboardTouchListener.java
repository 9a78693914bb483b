/*
 * Dismisses the search keyboard whenever the channel list is touched, and returns false so the
 * list still handles the touch for scrolling and clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final ChannelSubscribeFragment fragment;

    HideKeyboardTouchListener(ChannelSubscribeFragment channelsubscribefragment) {
        fragment = channelsubscribefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        fragment.addToLayout(view);
        return false;
    }
}
