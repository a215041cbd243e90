/*
 * Creates and versions the SQLite table of resume data for ThreadInfoDao, logging through the
 * owning dao. onCreate builds one table with ten position columns defaulting to 0, a load_finish
 * code and an operation time. Any version change drops the table and creates it again, so all
 * saved positions are lost.
 */
package com.pelvodex.down.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper {


    final ThreadInfoDao dao;

    public DbHelper(ThreadInfoDao dao, Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int dbversion) {
        super(context, name, factory, dbversion);
        this.dao = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table and column names, spellings included, must match the strings in ThreadInfoDao
        // exactly, or its queries fail.
        db.execSQL("create table thread_downlaod_info (_id integer primary key autoincrement, "
                + "news_id text not null, "
                + "data_type text not null, "
                + "position_one integer default 0,"
                + "position_two integer default 0,"
                + "position_threed integer default 0,"
                + "position_four integer default 0,"
                + "position_five integer default 0,"
                + "position_six integer default 0,"
                + "position_seven integer default 0,"
                + "position_eight integer default 0,"
                + "position_nine integer default 0,"
                + "position_ten integer default 0,"
                + "load_finish integer default 0,"
                + "operation_time DataTime  );");
        dao.logInfo("创建数据库表 thread_downlaod_info");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are not consulted; every upgrade discards all rows.
        db.execSQL("DROP TABLE IF EXISTS thread_downlaod_info");
        dao.logInfo("删除旧版数据库，重新创建 thread_downlaod_info");
        onCreate(db);
    }
}
