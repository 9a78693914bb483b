/*
 * Keeps the send button in step with the comment text, for either DiscussBar or FeedbackFm, whose
 * button it captures at construction; empty text hides the button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

class CommentTextWatcher implements TextWatcher {
    final Button sendButton;

    CommentTextWatcher(DiscussBar bar) {
        this.sendButton = bar.sendButton;
    }

    CommentTextWatcher(FeedbackFm fragment) {
        this.sendButton = fragment.sendButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            // Remaining characters against the 140 limit, shown on the button only when 10 or
            // fewer remain. For example, 135 characters shows 5, and 150 shows -10.
            int len = 140 - s.length();
            if (len < 11) {
                sendButton.setText("发送 (" + len + ")");
            } else {
                sendButton.setText("发送");
            }
        } else {
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
