/*
 * Handles the background-publish button of the publishing dialog. Clearing loadingDialog tells
 * PublishCallback that publishing moved to the background, and then the activity closes.
 */
package unnamed;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final PublishTopicFragment fragment;

	DismissDialogClickListener(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.loadingDialog = null;
		this.fragment.getActivity().finish();
	}
}
