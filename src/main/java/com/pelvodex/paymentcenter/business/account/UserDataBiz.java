/*
 * A singleton that manages the local account stores. Storage type 4 maps to the user DAO from
 * selector 0, type 5 to selector 1 and type 6 to both, and update, insert and delete all dispatch
 * on that code. getUser and getUsers queue login tasks on the shared thread pool, and those tasks
 * call back into insertMissingUsers and openLoginPage. Every getInstance call replaces the static
 * context, so the tasks use the context from the most recent call.
 */
package com.pelvodex.paymentcenter.business.account;

import android.content.Context;
import android.content.Intent;

import com.pelvodex.paymentcenter.business.dao.IUserDataDao;
import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.dao.util.AccountEncryUtil;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用底层 数据数据相关的类
 */
public class UserDataBiz implements IUserDataDao {

	private UserDataBiz() {
	}

	private static UserDataBiz instance = null;

	/**
	 * Read directly by AutoLoginTask; it is null until getInstance has been called.
	 */
	static Context context = null;

	public static UserDataBiz getInstance(Context context) {
		UserDataBiz.context = context;
		if (instance == null) {
			instance = new UserDataBiz();
		}
		return instance;
	}
	/**
	 * 记录账号的登录状态并打开登录界面
	 */
	void openLoginPage(Context context ,UserBean nowUser){
		//不是悬浮球时才检查账号
		if( PaymentConstants.MMY_IS_FLOAT_OPREATE == false ){
			// Name and token are checked only for null, not for emptiness. When both are present,
			// the preferences opened with the account name get loginType "loginin" before the
			// login activity starts.
			if(nowUser != null && nowUser.getName() != null && nowUser.getToken() != null){
				PaymentSharedPerferenceUtil perferenceUtil = new PaymentSharedPerferenceUtil(context, nowUser.getName());
				perferenceUtil.putString("loginType", "loginin");	
				Intent i = new Intent(context, PaymentCenterLogin.class);
				context.startActivity(i);
			}
		}
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void gotoLogin() {

	}
	/**
	 * 查询获取本地保存的所有登录账号信息，并完成自动登录的核心动作
	 */
	@Override
	public void getUser(){
		AutoLoginTask autoLoginTask = new AutoLoginTask(this);
		//加入统一线程池
		PaymentThreadPoolManager.getInstance().addTask(autoLoginTask);
	}
	@Override
	public void getUsers(){
		UserAutoLoginTask userAutoLoginTask = new UserAutoLoginTask(this);
		//加入统一线程池
		PaymentThreadPoolManager.getInstance().addTask(userAutoLoginTask);
	}

	int retryCount = 0;

	/**
	 * 把内置存储中还没有的账号插入到指定的存储中
	 *
	 * @param uList 待插入列表
	 * @param storageType 插入数据库类型
	 * @return 插入结果
	 */
	boolean insertMissingUsers(List<UserBean> uList, int storageType) {
		List<UserBean> sList = new ArrayList<UserBean>();
		for (int i = 0; i < uList.size(); i++) {
			// Each uid is encrypted before the uid=? lookup in the selector 0 store. An entry
			// counts as missing when no row comes back or the row's name is blank; for example,
			// three accounts of which only the second is stored there give a two-item list.
			UserBean ub = UserDaoSelector.createUserDao(0, context)
					.queryUser("uid=?",
							new String[] { AccountEncryUtil.getInstance()
									.encrypt(uList.get(i).getUid()) });
			if (ub == null || ub.getName() == null
					|| ub.getName().trim().length() <= 0) {
				sList.add(uList.get(i));
			}
		}
		return insertUser(sList, storageType);
	}

	/**
	 * 按存储类型更新本地登录账号数据
	 */
	@Override
	public boolean updateUser(UserBean user, int storageType) {

		boolean flag = true;

		IUserDao innerDao = UserDaoSelector.createUserDao(
				0, context);
		IUserDao sdcardDao = UserDaoSelector
				.createUserDao(1, context);

		switch (storageType) {
			case 4:
				flag = innerDao.updateUser(user);
				break;
			case 5:
				flag = sdcardDao.updateUser(user);
				break;
			case 6:
				// Both stores are updated before the results are combined, so a failure in the
				// first does not skip the second; the result is true only when both succeed, and
				// any other code returns false without touching a store.
				boolean f1 = innerDao.updateUser(user);
				boolean f2 = sdcardDao.updateUser(user);
				flag = (f1 && f2);
				break;
			default:
				flag = false;
				break;
		}
		return flag;
	}

	/**
	 * 按存储类型插入本地登录账号数据
	 */
	@Override
	public boolean insertUser(List<UserBean> users, int storageType) {
		boolean flag = true;
		IUserDao innerDao = UserDaoSelector.createUserDao(
				0, context);
		IUserDao sdcardDao = UserDaoSelector
				.createUserDao(1, context);

		switch (storageType) {
			case 4:
				flag = innerDao.addUser(users);
				break;
			case 5:
				flag = sdcardDao.addUser(users);
				break;
			case 6:
				// As with updates, both inserts always run, and an unknown storage code returns
				// false.
				boolean f1 = innerDao.addUser(users);
				boolean f2 = sdcardDao.addUser(users);
				flag = (f1 && f2);
				break;
			default:
				flag = false;
				break;
		}
		return flag;
	}

	/**
	 * 按存储类型删除本地登录账号数据，user为null时删除全部账号
	 */
	@Override
	public boolean deleteUser(UserBean user, int storageType) {
		boolean flag = false;
		IUserDao innerDao = UserDaoSelector.createUserDao(
				0, context);
		IUserDao sdcardDao = UserDaoSelector
				.createUserDao(1, context);
		// A null user means delete every account; NOW_LOGIN_USER is reset only under type 6, and
		// only when both stores clear successfully.
		if (user == null) {
			switch (storageType) {
				case 4:
					flag = innerDao.deleteAllUser();
					break;
				case 5:
					flag = sdcardDao.deleteAllUser();
					break;
				case 6:
					boolean f1 = innerDao.deleteAllUser();
					boolean f2 = sdcardDao.deleteAllUser();
					if (f1 && f2) {
						PaymentConstants.NOW_LOGIN_USER = null;
						flag = true;
					}
					break;
				default:
					break;
			}
		} else {
			switch (storageType) {
				case 4:
					flag = innerDao.deleteUser(user);
					break;
				case 5:
					flag = sdcardDao.deleteUser(user);
					break;
				case 6:
					// Unlike the delete-all branch, removing one account from both stores leaves
					// NOW_LOGIN_USER untouched.
					boolean f1 = innerDao.deleteUser(user);
					boolean f2 = sdcardDao.deleteUser(user);
					if (f1 && f2) {
						flag = true;
					}
					break;
				default:
					break;
			}
		}

		return flag;
	}
}
