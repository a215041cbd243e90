/*
 * Runs the automatic login check on a worker thread. It first waits briefly for any update check
 * to finish and stops if an update is required. Otherwise it reads saved accounts from the user
 * stores chosen by selector 0, 1, 3 and then 2, and takes the first store whose first account has
 * a non-empty name and token. That account becomes NOW_LOGIN_USER and the whole list becomes
 * ALL_LOGIN_ACCOUNT; accounts are then copied through insertMissingUsers and openLoginPage starts
 * the login screen. Every store is reached through the static UserDataBiz.context, so
 * UserDataBiz.getInstance must have set it first.
 */
package com.pelvodex.paymentcenter.business.account;

import android.content.Intent;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.PaymentCenterInstance;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.List;

/**
 * 用Runnable实现具体的处理逻辑
 */
class AutoLoginTask implements Runnable{
	/**
	 * The owning UserDataBiz, which copies accounts between stores and opens the login page.
	 */
	final UserDataBiz userDataBiz;
	AutoLoginTask(UserDataBiz userDataBiz) {
		this.userDataBiz = userDataBiz;
	}
	@Override
	public void run() {
		try {
			// Bounded polling of at most 5 one-second passes, so the search starts after about 5
			// seconds at worst even if isCheckUpdate never clears, and sooner once it turns false.
			int waitCount = 0;
			userDataBiz.retryCount = 0;
			// 等待检查更新结束之后再检测帐号的自动登录（最多等5次）；如果需要更新版本就停止
			while (PaymentCenterInstance.isCheckUpdate && waitCount < 5) {
				waitCount++;
				PaymentLog.getInstance().d("是否在更新 : " + PaymentCenterInstance.isCheckUpdate);
				Thread.sleep(1000);
			}
			// Read after the wait, so an update found during those seconds stops the account
			// search entirely.
			if (PaymentCenterInstance.isCanUpdate) {
				PaymentLog.getInstance().d("需要更新版本，停止检测帐号");
			} else {
				//按 内置存储器---SD储存器---电子市场---其他应用 的顺序查询保存的用户登陆账号信息
				IUserDao userDao = UserDaoSelector.createUserDao(0, UserDataBiz.context);
				List<UserBean> user = userDao.queryAllUser();
				PaymentLog.getInstance().d("在我自己的内存中找.");
				// Only the first entry is validated: if it lacks a name or token, the next store
				// is tried even when later entries are complete.
				if (user != null && user.size() > 0 && user.get(0) != null && user.get(0).getName()!= null && !user.get(0).getName().equals("") && user.get(0).getToken() != null && !user.get(0).getToken().equals("")) {
					PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在sd卡");
					PaymentLog.getInstance().d("username:" + user.get(0).getName());
					PaymentLog.getInstance().d("userid:" + user.get(0).getUid());
					PaymentConstants.NOW_LOGIN_USER = user.get(0);
					PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
					PaymentCenterLogin.ALL_LOGIN_ACCOUNT = user;
					// Type 5 writes to the selector 1 store, as updateUser shows; it receives the
					// entries that insertMissingUsers cannot find by encrypted uid in the selector
					// 0 store.
					userDataBiz.insertMissingUsers(user, 5);
					userDataBiz.openLoginPage(UserDataBiz.context,PaymentConstants.NOW_LOGIN_USER);
				} else {
					PaymentLog.getInstance().d("内存中没有,在SD卡里面去找.");
					userDao = UserDaoSelector.createUserDao(1, UserDataBiz.context);
					user = userDao.queryAllUser();
					if (user != null && user.size() > 0 && user.get(0) != null && user.get(0).getName()!= null && !user.get(0).getName().equals("") && user.get(0).getToken() != null && !user.get(0).getToken().equals("")) {
						PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在内存");
						PaymentConstants.NOW_LOGIN_USER = user.get(0);
						PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
						PaymentCenterLogin.ALL_LOGIN_ACCOUNT = user;
						// Type 4 writes to the selector 0 store, so accounts found only in the
						// selector 1 store are copied into it.
						userDataBiz.insertMissingUsers(user, 4);
						userDataBiz.openLoginPage(UserDataBiz.context,PaymentConstants.NOW_LOGIN_USER);
					} else {
						PaymentLog.getInstance().d("sd卡也没有，找电子市场把.");
						//SD卡中找不到， 那就去拿电子市场
						userDao = UserDaoSelector.createUserDao(3, UserDataBiz.context);
						user = userDao.queryAllUser();
						if (user != null && user.size() > 0 && user.get(0) != null && user.get(0).getName()!= null && !user.get(0).getName().equals("") && user.get(0).getToken() != null && !user.get(0).getToken().equals("")) {
							PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在sd卡和内存中");
							PaymentConstants.NOW_LOGIN_USER = user.get(0);
							PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
							PaymentCenterLogin.ALL_LOGIN_ACCOUNT = user;
							userDataBiz.insertMissingUsers(user, 6);
							userDataBiz.openLoginPage(UserDataBiz.context,PaymentConstants.NOW_LOGIN_USER);
						} else {
							PaymentLog.getInstance().d("电子市场也没有,去找其它应用要.");
							// 电子市场也没有， 那就去其它应用找
							userDao = UserDaoSelector.createUserDao(2, UserDataBiz.context);
							user = userDao.queryAllUser();
							if (user != null && user.size() > 0 && user.get(0) != null && user.get(0).getName()!= null && !user.get(0).getName().equals("") && user.get(0).getToken() != null && !user.get(0).getToken().equals("")) {
								PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在sd卡和内存中");
								PaymentConstants.NOW_LOGIN_USER = user.get(0);
								PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
								PaymentCenterLogin.ALL_LOGIN_ACCOUNT = user;
								userDataBiz.insertMissingUsers(user, 6);
								userDataBiz.openLoginPage(UserDataBiz.context,PaymentConstants.NOW_LOGIN_USER);
							} else if( PaymentConstants.MMY_IS_FLOAT_OPREATE == false ){
								//不是悬浮球时才调用
								Intent i = new Intent(UserDataBiz.context, PaymentCenterLogin.class);
								UserDataBiz.context.startActivity(i);
							}
						}
					}
				}
			}
		} catch (Exception exception) {
			// Any exception from the wait, the queries or the copies lands here and opens the
			// login screen without the float-mode check used on the other paths.
			PaymentLog.getInstance().E("UserDataBiz" ,exception);
				Intent i = new Intent(UserDataBiz.context, PaymentCenterLogin.class);
				UserDataBiz.context.startActivity(i);
		}
	}
}
