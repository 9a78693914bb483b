/*
 * Bridges a finished cursor load to the avatar upload. The path in column 0 of the first row, if
 * present, becomes a File that is passed to the owning page.
 */
package unnamed;

import android.content.Loader;
import android.database.Cursor;

import java.io.File;

@SuppressWarnings("rawtypes")
class AvatarLoadListener implements Loader.OnLoadCompleteListener {

    final PersonPageFragment owner;

    AvatarLoadListener(PersonPageFragment owner) {
        this.owner = owner;
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
            String img_path = cursor.getString(0);
            File file = new File(img_path);
            owner.uploadAvatar(file);
        }
    }

    @Override
    public void onLoadComplete(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

}
