/*
 * Holds the database file name, schema version, table name and user column names shared by the
 * helper and table code.
 */
package com.pelvodex.paymentcenter.dao.db.util;

public interface DBConstant {

	public static String DB_NAME="mmy_paycenter_user";
	
	/**
	 * Raising this makes Android call onUpgrade on existing installs, which for UserTable drops
	 * all stored users.
	 */
	public static final int DB_VERSION = 2;

	public static String TABLE_ID = "_id";
	
	public static String TABLE_USER = "tb_user";
	
	public static String USER_ID = "uid";
	
	public static String USER_NAME = "name";

    public static String USER_PASS = "pass";

    public static String USER_LOGINTIME = "logintime";

    public static String USER_LOGIN_TYPE = "login_type";

    public static String USER_PHONE = "phone";

    public static String USER_SESSION_ID = "session_id";

    public static String USER_TYPE = "user_type";

    public static String USER_AVATOR="avator";

    /**
     * Lists every user column except the _id key.
     */
    public static final String[] TABLE_USER_PROPERTY={USER_ID,USER_NAME,USER_PASS,USER_LOGINTIME,USER_LOGIN_TYPE,
	USER_PHONE,USER_SESSION_ID,USER_TYPE,USER_AVATOR};

}
