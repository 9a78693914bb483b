/*
 * Dismisses the popup on the back key, both its down and its up event. It returns true for every
 * key, so no key event passes on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class DetailKeyListener implements View.OnKeyListener {

    final PopupWindow popup;

    DetailKeyListener(PopupWindow popup) {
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
