/*
 * A read-only user source that looks for one saved account in an XML file at a fixed path on
 * external storage. getInstance keeps one shared object but overwrites the static context on every
 * call, and queryAllUser passes that latest context to UserProperties to parse the file. Every
 * write method and every conditional query does nothing and returns false or null, so queryAllUser
 * is the only call that yields data.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.Context;
import android.os.Environment;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.util.UserProperties;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlreadyInstalledUserDao implements IUserDao {
	private static AlreadyInstalledUserDao instance = null;
	private static Context appContext = null;
	
	private AlreadyInstalledUserDao(){
		
	}
	
	/**
	 * Each call replaces the shared context even when the instance already exists, so later reads
	 * use the context of whoever called last.
	 */
	public static AlreadyInstalledUserDao getInstance(Context context){
		appContext = context;
		if (instance == null) {
			instance = new AlreadyInstalledUserDao();
		}
		return instance;
	}

	@Override
	public boolean addUser(List users) {
		return false;
	}

	@Override
	public boolean deleteAllUser() {
		return false;
	}

	@Override
	public boolean deleteUser(UserBean user) {
		return false;
	}

	@Override
	public List queryAllUser() {
		List<UserBean> userList = null;
		// When external storage is not mounted the file is never touched and null is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File userFile = new File("/mnt/sdcard/pelvodex/alreadyIntstall/user_info.xml");
				if (userFile.exists() && userFile.isFile()) {
					userList = new ArrayList<UserBean>();
					UserBean user = UserProperties.getInstance(appContext).loadUserFromXml(userFile);
					// The parsed user is kept only if both uid and name are non-null and longer
					// than two characters after trimming: a name of "ab" is dropped and the list
					// comes back empty, while "abc" is kept.
					if (user != null && user.getUid() != null && user.getUid().trim().length() > 2 && user.getName() != null
							&& user.getName().trim().length() > 2) {
						userList.add(user);
					}
				} else {
					userList = null;
				}
				PaymentUserInfoUtil.filterUserLoginTime(userList);
			} catch (Exception e) {
				// Any exception from parsing or filtering is logged and turns the result into
				// null.
				PaymentLog.getInstance().E("DataManagePelvodexImpl", e);
				userList = null;
			}
		}
		return userList;
	}

	@Override
	public UserBean queryUser(String selection, String[] selectionArgs) {
		return null;
	}

	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs) {
		return null;
	}

	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return null;
	}

	@Override
	public boolean updateUser(UserBean user) {
		return false;
	}

}
