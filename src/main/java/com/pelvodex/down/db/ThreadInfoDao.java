/*
 * Keeps per-download resume data in SQLite, one row per news_id and data_type pair, with up to ten
 * thread byte positions and a load_finish code. openDatabase must run before any other method,
 * because db stays null until then. queryPositions reads a row and creates one if it is missing.
 * updatePosition and updateLoadFinish write single fields, and deleteRecord resets a row to zeros.
 * Only the two update methods are synchronized.
 */
package com.pelvodex.down.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelvodex.down.core.Cancellable;
import com.pelvodex.down.core.DebugLog;

public class ThreadInfoDao {

    /**
     * Null until openDatabase succeeds; every other method uses it without a check.
     */
    private SQLiteDatabase db;

    /**
     * 数据库插入,更新,查找,操作
     */
    public ThreadInfoDao(Context context) {
        super();
        this.context = context;
    }

    private final Context context;

    private DbHelper dbHelper = null;

    /**
     * Thread index 0 maps to position_one and index 9 to position_ten. updatePosition pastes the
     * chosen name into its SQL, so the column name must come from this array.
     */
    private final String[] positionColumns = {"position_one", "position_two",
            "position_threed", "position_four", "position_five", "position_six", "position_seven", "position_eight", "position_nine", "position_ten"};

    // news_id and data_type are bound as selection arguments
    private String buildFinishWhere(int finish) {
        return "news_id=? and data_type=?"
                + " and load_finish=" + finish;
    }

    void logInfo(String str) {
        DebugLog.info(getClass().toString(), str);
    }

    private void logError(Throwable e) {
        DebugLog.error(getClass().toString(), e);
    }

    // news_id and data_type are bound as selection arguments
    private String buildKeyWhere() {
        return "news_id=? and data_type=?";
    }

    /**
     * Only the first call builds the helper. A writable database is tried first, and a readable
     * one on SQLiteException. If that also fails, the error is logged and openDatabase is called
     * again, which returns at once because dbHelper is already set, leaving db null.
     */
    public void openDatabase() {
        if (dbHelper == null) {
            // Changing the version 34 makes DbHelper.onUpgrade drop and recreate the table.
            dbHelper = new DbHelper(this, context, "pelvodex_downlaod_jar_thread", null, 34);
            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                try {
                    db = dbHelper.getReadableDatabase();
                } catch (Exception x) {
                    logError(x);
                    openDatabase();
                }
            }
        }
    }


    /**
     * Sets load_finish on every row with this key pair and returns true whenever the statement
     * runs, even if no row matched; on an exception it logs, ends the transaction and returns
     * false.
     */
    public synchronized boolean updateLoadFinish(int finishType, String key,
                                                 String dataType) {
        try {
            db.beginTransaction();
            db.execSQL(
                    "update thread_downlaod_info set load_finish =? where news_id=? and data_type=?",
                    new Object[]{finishType, key, dataType});
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } catch (Exception e) {
            logError(e);
            db.endTransaction();
        }
        return false;
    }

    /**
     * Checks the cancel flag first, so a cancelled run writes nothing and gets false.
     */
    public synchronized boolean updatePosition(long position, String key,
                                               String dataType, int threadIndex, Cancellable cancellable) {
        try {
            if (cancellable.isCancelled()) {
                return false;
            }
            db.beginTransaction();
            String tmpSql = "update thread_downlaod_info set "
                    + positionColumns[threadIndex]
                    + " =  ? where news_id=? and data_type=?";
            db.execSQL(tmpSql, new Object[]{position, key, dataType});
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } catch (Exception e) {
            logError(e);
            db.endTransaction();
        }
        return false;
    }

    /**
     * True when at least one row exists for the pair, whatever its values; the selected columns
     * are never read.
     */
    public boolean hasRecord(String key, String dataType) {
        Cursor cursor = db.query("thread_downlaod_info", new String[]{
                        "position_one", "position_two", "position_threed",
                        "position_four", "position_five", "position_six",
                        "position_seven", "position_eight", "position_nine",
                        "position_ten", "load_finish"}, buildKeyWhere(),
                new String[]{key, dataType}, null, null, null);
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Like hasRecord, but only rows whose load_finish equals 2 count.
     */
    public boolean hasFinishedRecord(String key, String dataType) {
        Cursor cursor = db.query(
                "thread_downlaod_info",
                new String[]{"position_one", "position_two",
                        "position_threed", "position_four", "position_five",
                        "position_six", "position_seven", "position_eight",
                        "position_nine", "position_ten", "load_finish"},
                buildFinishWhere(2), new String[]{key, dataType}, null, null, null);
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Resets rather than just deletes: all rows for the pair are removed, then one fresh row with
     * every position and load_finish at 0 is inserted, so hasRecord is true afterwards.
     */
    public void deleteRecord(String key, String dataType) {
        db.delete("thread_downlaod_info", buildKeyWhere(), new String[]{key, dataType});
        insertRecord(key, dataType);
    }

    /**
     * Nothing in the table keeps the pair unique, so inserting for an existing pair adds a second
     * row, and readers use whichever row the cursor returns first. Returns the new row id, or -1
     * on failure.
     */
    public long insertRecord(String key, String dataType) {
        ContentValues values = new ContentValues();
        values.put("news_id", key);
        values.put("operation_time", System.currentTimeMillis());
        values.put("data_type", dataType);
        long r = db.insert("thread_downlaod_info", null, values);
        logInfo("数据添加 " + r);
        return r;
    }

    /**
     * Returns eleven values: the ten thread positions in positionColumns order, then load_finish
     * in slot 10. With no row it inserts one and returns all zeros; on an exception it logs and
     * returns the array as filled so far.
     */
    public long[] queryPositions(String key, String dataType) {
        long[] values = new long[11];
        try {
            Cursor cursor = db.query("thread_downlaod_info", new String[]{
                            "position_one", "position_two", "position_threed",
                            "position_four", "position_five", "position_six",
                            "position_seven", "position_eight",
                            "position_nine", "position_ten", "load_finish"},
                    buildKeyWhere(), new String[]{key, dataType}, null, null, null);
            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                cursor.close();
                insertRecord(key, dataType);
            } else {
                values[0] = cursor.getLong(cursor
                        .getColumnIndex("position_one"));
                values[1] = cursor.getLong(cursor
                        .getColumnIndex("position_two"));
                values[2] = cursor.getLong(cursor
                        .getColumnIndex("position_threed"));
                values[3] = cursor.getLong(cursor
                        .getColumnIndex("position_four"));
                values[4] = cursor.getLong(cursor
                        .getColumnIndex("position_five"));
                values[5] = cursor.getLong(cursor
                        .getColumnIndex("position_six"));
                values[6] = cursor.getLong(cursor
                        .getColumnIndex("position_seven"));
                values[7] = cursor.getLong(cursor
                        .getColumnIndex("position_eight"));
                values[8] = cursor.getLong(cursor
                        .getColumnIndex("position_nine"));
                values[9] = cursor.getLong(cursor
                        .getColumnIndex("position_ten"));
                values[10] = cursor.getLong(cursor
                        .getColumnIndex("load_finish"));
                cursor.close();
            }
        } catch (Exception e) {
            logError(e);
        }
        return values;
    }
}
