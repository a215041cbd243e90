/*
 * Asks other installed apps for their saved users. queryAllUser broadcasts a request carrying this
 * package's name, waits, then reads whatever the static UserDataReciver.userList holds by then.
 * All other methods do nothing and return false or null. getInstance keeps one shared object but
 * overwrites the static context on every call.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.Context;
import android.content.Intent;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.util.UserDataReciver;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import java.util.List;

public class OtherAppUserDao implements IUserDao {
	private static OtherAppUserDao instance = null;
	private static Context appContext = null;

	private OtherAppUserDao() {

	}

	/**
	 * The context is replaced on every call, so the broadcast in queryAllUser goes out from the
	 * most recent caller's context.
	 */
	public static OtherAppUserDao getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new OtherAppUserDao();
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
		Intent dataIntent = new Intent();
		dataIntent.putExtra("pkgName", appContext.getPackageName());
		// The intent has only an action and no target component, so any receiver registered for
		// this action can answer.
		dataIntent.setAction("com.pelvodex.paycenter.needuser");
		appContext.sendBroadcast(dataIntent);
		int size = 0;
		try {
			// Blocks the calling thread for five seconds (i = 0 to 4, one second each) so replies
			// can arrive. Calling this from the UI thread would freeze it for that whole time.
			for (int i = 0; i <= 4; i++) {
				PaymentLog.getInstance().d("waiting -" + i);
				Thread.sleep(1000);
			}
			PaymentLog.getInstance().d("等待5秒完成/n");
			size = UserDataReciver.userList.size();
			PaymentLog.getInstance().d("总共要到" + size + "份帐号数据");
			if (size > 0) {
				// Returns the shared static list itself after filtering it, so later changes by
				// the receiver show through. An empty list gives null.
				List<UserBean> userList = UserDataReciver.userList;
				PaymentUserInfoUtil.filterUserLoginTime(userList);
				return userList;
			}
			return null;
		} catch (Exception e) {
			// An interrupted sleep or any other failure is logged and yields null.
			PaymentLog.getInstance().E("DataManageOtherAppImpl", e);
			return null;
		}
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
