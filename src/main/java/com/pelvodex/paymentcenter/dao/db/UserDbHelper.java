/*
 * Opens the SQLite database named and versioned in DBConstant and hands all schema work to every
 * registered Table, currently just UserTable. Android calls onCreate when the database is first
 * created and onUpgrade when its stored version is below DB_VERSION, and both walk the same table
 * list in insertion order.
 */
package com.pelvodex.paymentcenter.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvodex.paymentcenter.dao.db.dao.Table;
import com.pelvodex.paymentcenter.dao.db.util.DBConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserDbHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database = null;
	/**
	 * Static, yet each constructor replaces it with a fresh list, so the most recently built
	 * helper decides which tables are created or upgraded.
	 */
	private static List tables = null;
	
	public UserDbHelper(Context context) {
		super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
		tables = new ArrayList();
		tables.add(new UserTable());
	}

	@Override
	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Table table;
		// The body fetches the next table before the update clause runs, so onCreate is called
		// once for each table, in list order.
		for (Iterator it = tables.iterator(); it.hasNext(); table
				.onCreate(db)) {
			table = (Table) it.next();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Table table;
		for (Iterator it = tables.iterator(); it.hasNext(); table.onUpgrade(db,
				oldVersion, newVersion)) {
			table = (Table) it.next();
		}
	}
}
