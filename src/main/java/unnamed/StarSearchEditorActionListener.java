/*
 * Runs the star search from the keyboard on the search action or the enter key. It returns true
 * when it handled the action and false to let the editor carry on.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

class StarSearchEditorActionListener implements TextView.OnEditorActionListener {

    final StarSubscribeFragment fragment;

    StarSearchEditorActionListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag;
        // IME search action or the enter key
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String s = fragment.searchInput.getText().toString();
            fragment.search(s);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
