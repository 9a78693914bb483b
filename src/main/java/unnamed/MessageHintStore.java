/*
 * Reads and writes per-id hint counts through the content resolver at MessageHint.ITEM_URI, using
 * the columns _id and hintCount. saveHint inserts a new row, or adds one to the stored count if
 * the id already exists. resetHint sets an existing count to zero. getHint reads one row and
 * queryAll reads all rows ordered by id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.LinkedList;

public class MessageHintStore {

    private ContentResolver resolver = null;

    public MessageHintStore(Context context) {
        resolver = context.getContentResolver();
    }

    public long saveHint(MessageHint hint) {
        ContentValues values;
        // An existing row takes precedence: its count goes up by one and the passed hint's count
        // is not used. Example: a stored count of 2 becomes 3.
        MessageHint tempHint = getHint(hint.getId());
        long id;
        if (tempHint != null) {
            tempHint.setCount(tempHint.getCount() + 1);
            updateHint(tempHint);
            id = tempHint.getId();
        } else {
            values = new ContentValues();
            values.put("_id", hint.getId());
            values.put("hintCount", hint.getCount());
            Uri newUri = resolver.insert(MessageHint.ITEM_URI, values);
            // The second path segment of the returned row URI is parsed as the new id. A segment
            // that is not an integer throws NumberFormatException.
            id = Integer.valueOf(newUri.getPathSegments().get(1)).longValue();
        }

        return id;
    }

    public LinkedList queryAll() {
        LinkedList list = new LinkedList();
        String[] projection = new String[] { "_id", "hintCount" };

        Cursor cursor = resolver.query(MessageHint.ITEM_URI,
                projection, null, null, "_id asc");

        // moveToFirst returns false on an empty result, so no rows give an empty list.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                int count = cursor.getInt(1);
                MessageHint h = new MessageHint(id, count);
                list.add(h);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    public boolean resetHint(int hintId) {
        MessageHint hint = getHint(hintId);
        if (null != hint) {
            // Only an existing row is rewritten, with count 0; a missing id is treated as already
            // reset and returns true.
            hint = new MessageHint(hintId, 0);
            return updateHint(hint);
        } else {
            return true;
        }
    }

    public MessageHint getHint(int hintId) {
        MessageHint hint = null;
        Uri uri = ContentUris.withAppendedId(MessageHint.ITEM_URI, hintId);
        String[] projection = new String[] { "_id", "hintCount" };
        Cursor cursor = resolver.query(uri, projection, null, null, "_id asc");
        LogUtil.debug("com.zenravio.yule.MessageHintDB", "cursor.moveToFirst");
        // Returns null when no row matches the id; the count comes from column 1 of the
        // projection.
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(1);
            hint = new MessageHint(hintId, count);
        }
        cursor.close();

        return hint;
    }

    public boolean updateHint(MessageHint hint) {

        Uri uri = ContentUris.withAppendedId(MessageHint.ITEM_URI, hint.getId());

        ContentValues values = new ContentValues();
        values.put("_id", hint.getId());
        values.put("hintCount", hint.getCount());
        int count = resolver.update(uri, values, null, null);
        // True only when the provider reports at least one changed row.
        return count > 0;
    }

}
