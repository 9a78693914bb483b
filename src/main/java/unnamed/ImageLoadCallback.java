package unnamed;

import android.content.Loader;
import android.database.Cursor;

import java.io.File;

/**
 * Reads the image path from the first row of the loaded cursor and shows the preview.
 */
class ImageLoadCallback implements Loader.OnLoadCompleteListener<Cursor> {
	private final DiscussBarController owner;

	ImageLoadCallback(DiscussBarController owner) {
		this.owner = owner;
	}

	public void loadFromCursor(Loader<Cursor> loader, Cursor data) {
		if (data != null) {
			// A cursor with no rows would make getString fail; a row without a path is skipped too.
			if (!data.moveToFirst() || data.getString(0) == null) {
				return;
			}
			String imgPath = data.getString(0);
			File file = new File(imgPath);
			owner.loadPreviewImage(file);
		}
	}

	@Override
	public void onLoadComplete(Loader<Cursor> loader,
			Cursor cursor) {
		loadFromCursor(loader, cursor);
	}
}
