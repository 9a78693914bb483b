/*
 * Dismisses the popup on any touch event, whatever its action or position, and consumes the event
 * by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class DetailTouchListener implements View.OnTouchListener {

    final PopupWindow popup;

    DetailTouchListener(PopupWindow popup) {
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        return true;
    }
}
