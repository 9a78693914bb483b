/*
 * Tap handler for the image slots when publishing a topic. Each slot's tag is its Integer index,
 * and only the add slot launches the system gallery picker.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class TopicPickImageClickListener implements View.OnClickListener {
	final PublishTopicFragment fragment;

	TopicPickImageClickListener(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Focus is cleared so the keyboard does not reappear when returning from the picker.
	 */
	public void onClick(View view) {
		this.fragment.titleEdit.clearFocus();
		this.fragment.contentEdit.clearFocus();
		// only the first empty slot opens the picker
		boolean isAdd = ((Integer) view.getTag()).intValue() == this.fragment.selectedImages
				.size();
		if (isAdd) {
			Intent intent = new Intent(
					"android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.startActivityForResult(intent, 200);
		}
	}
}
