/*
 * Builds and runs the CREATE TABLE statement for the user table from DBConstant names, and
 * upgrades by dropping that table and creating it again.
 */
package com.pelvodex.paymentcenter.dao.db;

import android.database.sqlite.SQLiteDatabase;

import com.pelvodex.paymentcenter.dao.db.dao.Table;
import com.pelvodex.paymentcenter.dao.db.util.DBConstant;

public class UserTable implements Table {

	public void onCreate(SQLiteDatabase db) {
		
		StringBuffer buffer=new StringBuffer();
		buffer.append("create table ").append(DBConstant.TABLE_USER).append(" (");
		
		// Only _id may be left out on insert because it is an autoincrement key; every other
		// column below is text not null, so a missing or null value makes the insert fail.
		buffer.append(DBConstant.TABLE_ID).append(" integer primary key autoincrement, ");
		buffer.append(DBConstant.USER_ID).append(" text not null,");
		buffer.append(DBConstant.USER_NAME).append(" text not null,");
		buffer.append(DBConstant.USER_PASS).append(" text not null,");
		buffer.append(DBConstant.USER_LOGIN_TYPE).append(" text not null,");
		buffer.append(DBConstant.USER_LOGINTIME).append(" text not null,");
		buffer.append(DBConstant.USER_PHONE).append(" text not null,");
		buffer.append(DBConstant.USER_SESSION_ID).append(" text not null,");
		buffer.append(DBConstant.USER_TYPE).append(" text not null,");
		buffer.append(DBConstant.USER_AVATOR).append(" text not null");

		buffer.append(");");
		
		db.execSQL(buffer.toString());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Dropping first means an upgrade discards every stored user row; onCreate then rebuilds
		// an empty table with the current columns.
		db.execSQL("DROP TABLE IF EXISTS " +DBConstant.TABLE_USER );
		onCreate(db);
	}
}
