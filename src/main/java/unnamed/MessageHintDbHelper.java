/*
 * SQLite helper for a messagehint_tb table holding an integer id and a non-null hintCount. Any
 * version upgrade drops the table and recreates it empty, so stored counts are lost.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息提示表
 * 
 */
public class MessageHintDbHelper  extends SQLiteOpenHelper {

	public MessageHintDbHelper(Context context, String db_name,SQLiteDatabase.CursorFactory factory, int version) {
		
		super(context,db_name,factory,version);

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		

		StringBuilder sql = new StringBuilder();

		// The leading space in each fragment keeps the joined SQL tokens apart.
		sql.append(" create table messagehint_tb");
		sql.append(" ( _id integer primary key ");
		sql.append(", hintCount integer not null");
		sql.append(");");

		db.execSQL(sql.toString());
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("DROP TABLE IF EXISTS messagehint_tb");
		
		onCreate(db);
		
	}
}
