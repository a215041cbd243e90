/*
 * Stores users in the SQLite table tb_user through UserDbHelper. Column values are encrypted with
 * AccountEncryUtil on the way in and decrypted on the way out. Writes build rows with
 * toContentValues and match existing rows by encrypted uid, while reads convert rows through
 * cursorToUsers. Each method opens its own database handle and closes it before returning, and
 * failures are logged and reported as false or null instead of thrown. UserDaoSelector builds a
 * new object per call, but the context field is static and shared by all instances.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.db.UserDbHelper;
import com.pelvodex.paymentcenter.dao.db.util.DBConstant;
import com.pelvodex.paymentcenter.dao.util.AccountEncryUtil;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MemoryUserDao implements IUserDao,DBConstant{
	private static Context appContext  = null;
	private AccountEncryUtil codec = null;
	private UserDbHelper dbHelper = null;
	
	/**
	 * Replaces the static context shared by every instance, then creates a database helper bound
	 * to that context.
	 */
	public MemoryUserDao(Context context){
		appContext = context;
		codec = AccountEncryUtil.getInstance();
		dbHelper = new UserDbHelper(appContext);
	}
	
	/**
	 * Builds a tb_user row with every field encrypted by codec, except pass for users whose type
	 * is "auto", which is stored as given. cursorToUsers applies the same rule in reverse, so the
	 * two methods must change together.
	 */
	private ContentValues toContentValues(UserBean user){
		ContentValues values = new ContentValues();
		//处理自有账号时不做加密处理
		if (user.getUserType().equals("auto")) {
			values.put("pass", user.getToken());
		}else {
			values.put("pass", codec.encrypt(user.getToken()));
		}
		// The uid is stored encrypted, which is why deleteUser and updateUser encrypt the uid they
		// match on.
		values.put("uid", codec.encrypt(user.getUid()));
		values.put("avator", codec.encrypt(user.getAvatar()));
		values.put("login_type", codec.encrypt(user.getLoginType()));
		values.put("logintime", codec.encrypt(user.getLoginTime()));
		values.put("name", codec.encrypt(user.getName()));
		values.put("phone", codec.encrypt(user.getPhone()));
		values.put("session_id", codec.encrypt(user.getSessionId()));
		values.put("user_type", codec.encrypt(user.getUserType()));
		return values;
	}
	
	/**
	 * Walks the cursor row by row, decrypting each column into a UserBean, and closes the cursor
	 * when it had rows. A 3-row cursor yields a 3-element list in cursor order, while an empty
	 * result gives null rather than an empty list.
	 */
	private List cursorToUsers(Cursor cursor){
		List<UserBean> userList = null;
		int len = cursor.getCount();
		if (cursor != null && len > 0) {
			userList = new ArrayList<UserBean>();
			if (cursor != null) { // 转换用户信息
				cursor.moveToFirst();
				for (int i = 0; i < len; i++) {
					UserBean user = new UserBean();
					user.setUid(codec.decrypt(cursor.getString(cursor.getColumnIndex("uid"))));
					user.setName(codec.decrypt(cursor.getString(cursor.getColumnIndex("name"))));
					user.setLoginTime(codec.decrypt(cursor.getString(cursor.getColumnIndex("logintime"))));
					user.setLoginType(codec.decrypt(cursor.getString(cursor.getColumnIndex("login_type"))));
					user.setPhone(codec.decrypt(cursor.getString(cursor.getColumnIndex("phone"))));
					user.setUserType(codec.decrypt(cursor.getString(cursor.getColumnIndex("user_type"))));
					user.setSessionId(codec.decrypt(cursor.getString(cursor.getColumnIndex("session_id"))));
					user.setAvatar(codec.decrypt(cursor.getString(cursor.getColumnIndex("avator"))));
					//处理自有账号时不做加密处理
					if (user.getUserType().equals("auto")) {
						user.setToken(cursor.getString(cursor.getColumnIndex("pass")));
					}else {
						user.setToken(codec.decrypt(cursor.getString(cursor.getColumnIndex("pass"))));
					}
					userList.add(user);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return userList;
	}
	
	/**
	 * Runs a query on tb_user and converts the rows. The empty list created first is replaced by
	 * the result of cursorToUsers, so callers get null when nothing matches. Exceptions are logged
	 * here rather than passed on.
	 */
	private List queryUsers(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy){
		List<UserBean> userList = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			userList = new ArrayList<UserBean>();
			Cursor cursor = null;
			cursor = db.query("tb_user", columns, selection, selectionArgs, groupBy, having, orderBy);
			userList = cursorToUsers(cursor);
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
		}
		
		return userList;
	}

	@Override
	public boolean addUser(List users) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			// 插入记录
			db = dbHelper.getWritableDatabase();
			int lenth = users.size();
			if (users != null && lenth > 0) {
				int result = -1;
				// All inserts run in one transaction so they are committed together.
				db.beginTransaction();
				for (int i = 0; i < lenth; i++) {
					UserBean user = (UserBean) users.get(i);
					result = (int) db.insert("tb_user", null, toContentValues(user));
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				// Only the row id of the last insert is checked; SQLiteDatabase.insert returns -1
				// when a row fails.
				if (result != -1) {
					isSuccess = true;
				}
				db.close();
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
		}

		return isSuccess;
	}

	@Override
	public boolean deleteAllUser() {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// A null where clause removes every row and returns the count removed, so even an
			// empty table (0 rows) counts as success.
			int result = db.delete("tb_user", null, null);
			if (result >= 0) {
				isSuccess = true;
			}
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
		}
		return isSuccess;
	}

	@Override
	public boolean deleteUser(UserBean user) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (user != null) {
				// The uid is compared in its encrypted form, as written by toContentValues;
				// success needs at least one row removed.
				int result = db.delete("tb_user", "uid=?",
						new String[] { codec.encrypt(user.getUid()) });
				if (result > 0) {
					isSuccess = true;
				}
				db.close();
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
		}
		return isSuccess;
	}

	/**
	 * Reads every stored user, decrypted, and passes a non-null list through
	 * PaymentUserInfoUtil.filterUserLoginTime. Any failure returns null.
	 */
	@Override
	public List queryAllUser() {
		List<UserBean> userList = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = null;
			cursor = db.query("tb_user", null, null, null, null,
					null, null);
			userList = cursorToUsers(cursor);
			if (userList != null) {
				PaymentUserInfoUtil.filterUserLoginTime(userList);
			}
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) {
				db.close();
			}
			userList = null;
		}
		return userList;
	}

	/**
	 * Returns the first matching user, or null when selection is null, nothing matches or the
	 * query fails. Because stored columns are encrypted, selectionArgs compared against them must
	 * be encrypted by the caller, as deleteUser does for uid.
	 */
	@Override
	public UserBean queryUser(String selection, String[] selectionArgs) {
		List<UserBean> userList = null;
		if (selection != null) {
			try {
				userList = queryUsers(null, selection, selectionArgs, null, null, null);
				if (userList != null && userList.size() > 0) {
					return userList.get(0);
				}
				return null;
			} catch (Exception e) {
				PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
				return null;
			}
		}
		return null;
	}

	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs) {
		List<UserBean> userList = null;
		try {
			// A null selection skips the query and returns null rather than all users.
			if (selection != null) {
				userList = queryUsers(null, selection, selectionArgs, null, null, null);
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			userList = null;
		}
		return userList;
	}

	/**
	 * Queries directly instead of through queryUsers so that grouping, having and ordering can be
	 * passed. Unlike queryAllUser, no login-time filtering is applied.
	 */
	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		List<UserBean> userList = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = null;
			cursor = db.query("tb_user", null, selection, selectionArgs, groupBy, having, orderBy);
			userList = cursorToUsers(cursor);
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
			userList = null;
		}
		return userList;
	}

	@Override
	public boolean updateUser(UserBean user) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Rewrites every column of the row whose stored uid matches, re-encrypting all fields.
			// The result is true only if at least one row changed.
			int result = db.update("tb_user", toContentValues(user), "uid=?",new String[]{codec.encrypt(user.getUid())});
			if (result > 0) {
				isSuccess = true;
			}
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			db.close();
		}
		return isSuccess;
	}
}
