/*
 * Stores and lists search words in the news_tbl table through SearchHistoryOpenHelper. saveSearch
 * counts repeats of a word instead of adding duplicate rows, and getHistory returns the
 * most-searched words first. After close() the helper is null, so any later call throws
 * NullPointerException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SearchHistoryDao {
    private SearchHistoryOpenHelper helper;

    public SearchHistoryDao(Context context) {
        this.helper = new SearchHistoryOpenHelper(this, context);
    }

    public void close() {
        this.helper.close();
        this.helper = null;
    }

    public void saveSearch(String word) {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        SQLiteDatabase wdb = this.helper.getWritableDatabase();

        // This cursor is closed once the lookup has been handled.
        Cursor cursor = db.query("news_tbl", null,
                "word = ?", new String[]{word}, null, null, null);
        // An existing row has its count incremented, for example from 3 to 4; otherwise a new row
        // is inserted with count 1.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int count = cursor.getInt(cursor.getColumnIndex("count"));
            ContentValues values = new ContentValues();
            values.put("count", count + 1);
            wdb.update("news_tbl", values, "id = " + id, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("count", 1);
            wdb.insert("news_tbl", null, values);
        }
        cursor.close();
    }

    public ArrayList getHistory() {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.query("news_tbl", null, null, null, null, null,
                "count DESC, id DESC");
        ArrayList list = new ArrayList();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("word")));
        }
        cursor.close();
        return list;
    }
}
