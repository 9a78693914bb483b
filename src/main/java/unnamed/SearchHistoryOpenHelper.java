/*
 * Opens the search history database at schema version 1 and creates its single news_tbl table on
 * first use.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryOpenHelper extends SQLiteOpenHelper {
    final SearchHistoryDao owner;

    public SearchHistoryOpenHelper(SearchHistoryDao dao, Context context) {
        // onUpgrade is empty, so raising this version number would run no migration.
        super(context, "yule_history.db", null, 1);
        owner = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // count has no default, so inserts must set it, as saveSearch does.
        String sql = "create table news_tbl("
                + "id integer primary key," + "word varchar(200),"
                + "count integer" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
