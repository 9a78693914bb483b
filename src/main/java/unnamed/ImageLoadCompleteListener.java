package unnamed;

import android.content.Loader;
import android.database.Cursor;

import java.io.File;

/**
 * Receives the file path of the picked image from the CursorLoader, then adds it to the form.
 */
class ImageLoadCompleteListener implements Loader.OnLoadCompleteListener {
	final PublishTopicFragment fragment;

	ImageLoadCompleteListener(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void onImageLoaded(Loader loader, Cursor cursor) {
		// The first row's "_data" column holds the file path. An empty cursor or a null path is
		// skipped.
		if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
			String picturePath = cursor.getString(0);
			File file = new File(picturePath);
			fragment.addImage(file);
		}
	}

	public void onLoadComplete(Loader loader, Object data) {
		onImageLoaded(loader, (Cursor) data);
	}
}
