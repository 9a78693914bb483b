/*
 * Closes the publish menu when the back key is released while the overlay has focus.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

    final HotTopicFragment fragment;

    MenuKeyListener(HotTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back key events are consumed on both down and up, so the back press never reaches the
        // activity while the menu is focused; the menu is removed only on ACTION_UP. Other keys
        // return false and pass on.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.getFrameLayout().removeView(fragment.menuView);
                fragment.menuView.clearFocus();
                fragment.menuShown = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
