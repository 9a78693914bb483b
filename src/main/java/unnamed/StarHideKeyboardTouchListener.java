/*
 * Hides the star search keyboard through the fragment on any touch, and returns false so the
 * touched view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class StarHideKeyboardTouchListener implements View.OnTouchListener {

    final StarGroupListCallback callback;

    StarHideKeyboardTouchListener(StarGroupListCallback starlistcallback) {
        callback = starlistcallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        callback.fragment.addToLayout(view);
        return false;
    }
}
