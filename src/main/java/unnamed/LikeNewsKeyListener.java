/*
 * Dismisses the popup when the back key arrives, on both down and up. It returns true for every
 * key code, so all key events stop here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class LikeNewsKeyListener implements View.OnKeyListener {

    final PopupWindow popup;

    LikeNewsKeyListener(PopupWindow popup) {
        this.popup = popup;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.dismiss();
        }
        return true;
    }
}
