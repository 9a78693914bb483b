/*
 * Exposes one SQLite table, messagehint_tb, through three URI shapes under a single authority: the
 * whole table (item), one row by _id (item/#), and one row by zero-based position (pos/#).
 * onCreate must run before anything else, because it creates the database helper and fetches the
 * ContentResolver that every other method uses. Reads go through SQLiteQueryBuilder with a
 * projection map of _id and hintCount. Inserts, updates and deletes are accepted only on item or
 * item/#, and each notifies observers of the URI it used. The call() entry point answers
 * METHOD_GET_ITEM_COUNT with the row count in a Bundle, so a caller can get the count without a
 * cursor.
 */
package com.zenravio.yule.msghint;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.LogUtil;
import unnamed.MessageHintDbHelper;

/**
 * 消息提示Provider
 */
public class MessageHintProvider extends ContentProvider {
    //UriMatcher类使用的常量
    private static final int ALL_RECORDS = 1;
    private static final int SINGLE_RECORD = 2;
    /**
     * BY_POSITION is only accepted by query and getType; insert, update and delete throw
     * IllegalArgumentException for it.
     */
    private static final int BY_POSITION = 3;

    //这个内容临时Uri匹配器
    private static final UriMatcher uriMatcher;
    //列投影map
    private static final HashMap projectionMap;

    static {
        //ALL_RECORDS匹配整个表(item),SINGLE_RECORD匹配单条记录(item/#),BY_POSITION按位置匹配(pos/#)
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Any other URI matches NO_MATCH, which every method's default branch rejects. The "#"
        // wildcard accepts only numeric segments, so the id and pos values read later are digits.
        uriMatcher.addURI("com.zenravio.yule.providers.messagehint", "item", ALL_RECORDS);
        uriMatcher.addURI("com.zenravio.yule.providers.messagehint", "item/#", SINGLE_RECORD);
        uriMatcher.addURI("com.zenravio.yule.providers.messagehint", "pos/#", BY_POSITION);

        //创建和初始化投影Map
        projectionMap = new HashMap();
        // Both public names map to identically named columns. query applies this map for all three
        // URI kinds, so a null projection yields exactly these two columns.
        projectionMap.put("_id", "_id");
        projectionMap.put("hintCount", "hintCount");
    }

    /**
     * count(*) always returns one row, so an empty table gives 0 through the cursor; the initial 0
     * only matters if the cursor unexpectedly has no row. The cursor is closed after the value is
     * copied into the Bundle.
     */
    private Bundle getItemCount() {
        LogUtil.debug("com.zenravio.yule.providers.MessageHintProvider", "MessageHintProvider.getItemCount");
        int itemCount = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select count(*) from messagehint_tb";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            itemCount = c.getInt(0);
        }
        Bundle b = new Bundle();
        b.putInt("KEY_ITEM_COUNT", itemCount);
        c.close();
        return b;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        LogUtil.debug("com.zenravio.yule.providers.MessageHintProvider", "MsgHintProvider.call: " + method);
        if (method.equals("METHOD_GET_ITEM_COUNT")) {
            return getItemCount();
        } else {
            throw new IllegalArgumentException("Error method call: " + method);
        }
    }

    //创建和打开数据库
    private MessageHintDbHelper dbHelper = null;
    private ContentResolver contentResolver = null;

    //删除操作
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // On the table URI the caller's selection is passed unchanged, so a null selection deletes
        // every row.
        switch (uriMatcher.match(uri)) {
            case ALL_RECORDS:
                count = db.delete("messagehint_tb",
                        selection, selectionArgs);
                break;
            case SINGLE_RECORD:
                // Segment 0 is "item" and segment 1 is the id. For example, item/7 with selection
                // "hintCount=0" becomes "_id=7 and (hintCount=0)".
                String id = uri.getPathSegments().get(1);
                count = db.delete("messagehint_tb",
                        "_id" + "=" + id
                                + (!TextUtils.isEmpty(selection) ? " and ("
                                + selection + ")" : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }

        //通知观察者数据已变化
        contentResolver.notifyChange(uri, null);
        return count;
    }

    //返回Uri内容类型
    @Override
    public String getType(Uri uri) {
        String ret = null;
        // Position URIs report the single-item type, because query returns at most one row for
        // them.
        switch (uriMatcher.match(uri)) {
            case ALL_RECORDS:
                ret = "vnd.android.cursor.dir/vnd.com.zenravio.yule.messagehint";
                break;
            case SINGLE_RECORD:
            case BY_POSITION:
                ret = "vnd.android.cursor.item/vnd.com.zenravio.yule.massagehint";
                break;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }
        return ret;
    }

    //添加记录
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ret = null;
        if (uriMatcher.match(uri) == ALL_RECORDS) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Passing "_id" as the null-column hack lets empty or null values still insert a row.
            // insert returns -1 on failure, which leads to the SQLiteException below.
            long rowId = db.insert("messagehint_tb",
                    "_id", values);
            if (rowId >= 0) {
                // For example, row 12 inserted through .../item gives .../item/12, and observers
                // are notified on that new row URI.
                ret = ContentUris.withAppendedId(uri, rowId);
                contentResolver.notifyChange(ret, null);
            } else {
                throw new SQLiteException("Unable to insert " + values
                        + " for " + uri);
            }
        } else {
            throw new IllegalArgumentException("Error Uri: " + uri);
        }
        return ret;
    }

    //该内容提供者第一次被调用的时候会执行该方法
    @Override
    public boolean onCreate() {
        Context context = getContext();
        contentResolver = context.getContentResolver();
        // Database name yule_messagehint.db, schema version 1. SQLiteOpenHelper opens or creates
        // the file lazily on the first get*Database call, so onCreate does no disk work and always
        // reports success.
        dbHelper = new MessageHintDbHelper(context, "yule_messagehint.db", null, 1);
        LogUtil.debug("com.zenravio.yule.providers.MessageHintProvider", "RedHint Provider Create");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        LogUtil.debug("com.zenravio.yule.providers.MessageHintProvider", "MessageHintProvider.query: " + uri);
        //执行SQL
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The limit stays null, meaning no limit, except for position URIs.
        String limit = null;
        switch (uriMatcher.match(uri)) {
            case ALL_RECORDS:
                qb.setTables("messagehint_tb");
                qb.setProjectionMap(projectionMap);
                break;
            case SINGLE_RECORD:
                String id = uri.getPathSegments().get(1);
                qb.setTables("messagehint_tb");
                qb.setProjectionMap(projectionMap);
                qb.appendWhere("_id" + "=" + id);
                break;
            case BY_POSITION:
                String pos = uri.getPathSegments().get(1);
                qb.setTables("messagehint_tb");
                qb.setProjectionMap(projectionMap);
                // SQLite reads "pos, 1" as offset pos and count 1. So pos/0 is the first row and
                // pos/3 the fourth, counted in the orderBy below, which is _id order unless the
                // caller passes sortOrder.
                limit = pos + ", 1";
                break;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }

        // Without an explicit sort, rows come back in ascending _id order, which also fixes what a
        // position means.
        String orderBy = TextUtils.isEmpty(sortOrder) ? "_id" + " asc" : sortOrder;
        // Apply the query to the underlying database.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, orderBy, limit);

        // Register the contexts ContentResolver to be notified if
        // the cursor result set changes.
        c.setNotificationUri(contentResolver, uri);

        // Return a cursor to the query result.
        return c;
    }

    //更新操作
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // Same URI handling as delete: on the table URI a null selection updates every row, and on
        // item/# the id is ANDed with the caller's selection.
        switch (uriMatcher.match(uri)) {
            case ALL_RECORDS:
                count = db.update("messagehint_tb",
                        values, selection, selectionArgs);
                break;
            case SINGLE_RECORD:
                String id = uri.getPathSegments().get(1);
                count = db.update("messagehint_tb", values,
                        "_id" + "=" + id
                                + (!TextUtils.isEmpty(selection) ? " and ("
                                + selection + ")" : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri);
        }

        // Notification is sent on the URI given, even when zero rows changed.
        contentResolver.notifyChange(uri, null);
        return count;
    }
}
