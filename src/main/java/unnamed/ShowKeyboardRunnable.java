/*
 * Requests the soft keyboard for the title field with flag 2 (SHOW_FORCED); it is posted from
 * initViews.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final PublishTopicFragment fragment;

	ShowKeyboardRunnable(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		((InputMethodManager) fragment.getActivity().getSystemService(
				"input_method")).showSoftInput(this.fragment.titleEdit, 2);
	}
}
