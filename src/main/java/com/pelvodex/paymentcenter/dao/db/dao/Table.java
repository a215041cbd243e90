/*
 * Lets UserDbHelper create or upgrade each table through the same two hooks without knowing its
 * schema.
 */
package com.pelvodex.paymentcenter.dao.db.dao;

import android.database.sqlite.SQLiteDatabase;

public interface Table  {
	
	public void onCreate(SQLiteDatabase db);
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion);
	
}
