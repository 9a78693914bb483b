/*
 * Toggles the soft keyboard; startReply posts it to the comment text view so it runs after the
 * reply input is shown and cleared.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

class CommentReplyShowKeyboardTask implements Runnable {
	private final DiscussBarController owner;

	CommentReplyShowKeyboardTask(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.inputMethodManager.toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
