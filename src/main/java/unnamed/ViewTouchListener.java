/*
 * Passes every touch on a view to the fragment's addToLayout and returns false, so the view still
 * handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener {
    final StarSubscribeFragment fragment;

    ViewTouchListener(StarSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v,MotionEvent event) {

        fragment.addToLayout(v);
        return false;
    }
}
