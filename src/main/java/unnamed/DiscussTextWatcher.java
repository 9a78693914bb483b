/*
 * Updates the discuss bar as the user types: the send button's visibility and its
 * remaining-character counter, and the image picker's visibility while replying.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DiscussTextWatcher implements TextWatcher {
	private final DiscussBarController owner;

	DiscussTextWatcher(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count uses the raw length, spaces included, while the send check trims; at 143
		// characters the button reads "发送 (-3)".
		if (s.length() > 0) {
			owner.sendButton.setVisibility(View.VISIBLE);

			// Limit is 140 characters; the counter appears with 10 or fewer left, for example 135
			// characters shows "发送 (5)".
			final int remain = 140 - s.length();
			if (remain < 11) {
				owner.sendButton.setText("发送 (" + remain + ")");
			} else {

				owner.sendButton.setText("发送");
			}

			// Replies cannot carry an image, so the picker is hidden while a reply is typed.
			if (owner.replying || owner.subReplying) {
				// Only hidden here; DiscussSendClickListener shows the picker again after a reply
				// or sub-reply is sent.
				owner.imageButton.setVisibility(View.GONE);
			}
		} else {
			// An empty field hides the send button entirely.
			owner.sendButton.setVisibility(View.GONE);
		}

	}
}
