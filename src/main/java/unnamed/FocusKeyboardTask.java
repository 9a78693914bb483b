/*
 * Toggles the soft keyboard; startSubReply posts it after switching into reply-to-reply mode.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

class FocusKeyboardTask implements Runnable {
	private final DiscussBarController owner;

	FocusKeyboardTask(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.inputMethodManager.toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
