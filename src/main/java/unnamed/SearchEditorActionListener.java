/*
 * Runs the channel search from the keyboard on the search action or the enter key. It returns true
 * when it handled the action, so the editor skips its default handling.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ChannelSubscribeFragment fragment;

    SearchEditorActionListener(ChannelSubscribeFragment channelsubscribefragment) {
        fragment = channelsubscribefragment;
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
