/*
 * Updates the send button as the reply text changes: hidden when empty, otherwise shown, with a
 * countdown near the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ReplyTextWatcher implements TextWatcher {
    final ReplyBar owner;

    ReplyTextWatcher(ReplyBar owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            owner.sendButton.setVisibility(View.VISIBLE);
            // Characters left out of 140 appear once under 11: 135 typed shows 5, and 150 typed
            // shows -10.
            int last = 140 - s.length();
            if (last < 11) {
                owner.sendButton.setText("发送 (" + last + ")");
            } else {
                owner.sendButton.setText("发送");
            }
        } else {
            owner.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
