/*
 * Handles the logout reply by reporting the outcome and, on success, moving the current user to
 * the logged-out state. Any xsta other than "0" counts as success. The code reads the uid and name
 * of PaymentConstants.NOW_LOGIN_USER and marks that user "loginout". It then reloads the saved
 * accounts into PaymentCenterLogin.ALL_LOGIN_ACCOUNT, filters them and persists the user. A null
 * current user throws, and the catch turns that into onFail.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 登出请求的回调
 */
class LogoutCallBack implements RequestCallBack {

	private final ResponseCallBack	callback;
	final AccountBiz biz;

	LogoutCallBack(AccountBiz accountBiz, ResponseCallBack c) {
		super();
		this.biz = accountBiz;
		this.callback = c;
	}

	public void onSuccess(Object result) {
		try {
			if (result != null) {
				String res = (String) result;
				JSONObject rj = new JSONObject(res);
				String stat = rj.getString("xsta");
				// 返回结果
				JSONObject resultobj = new JSONObject();
				if (stat.equals("0")) {
					resultobj.put("loginOutCode", "failed");
				} else {
					resultobj.put("loginOutCode", "success");
					// The uid and name are captured before the login state changes.
					resultobj.put("uid", PaymentConstants.NOW_LOGIN_USER.getUid());
					resultobj.put("uname", PaymentConstants.NOW_LOGIN_USER.getName());
					// 设置当前登陆用户为登出状态
					PaymentConstants.NOW_LOGIN_USER.setLoginType("loginout");
					// 取得登录过的帐号信息
					PaymentLog.getInstance().d("获取登陆过的帐号信息");
					// The account list is replaced only when the query returns rows, so an empty
					// store keeps the list already in memory.
					List<UserBean> users = UserDaoSelector.createUserDao(0, AccountBiz.context).queryAllUser();
					if (users != null && users.size() > 0) {
						PaymentCenterLogin.ALL_LOGIN_ACCOUNT = users;
					}
					PaymentUserInfoUtil.filterUserLoginTime(PaymentCenterLogin.ALL_LOGIN_ACCOUNT);
					// 登出的时候更新用户数据
					UserDataFactory.createDataControllerFactory(AccountBiz.context).updateUser(
							PaymentConstants.NOW_LOGIN_USER, 6);
				}
				// A "0" status is still delivered through onSuccess, with loginOutCode "failed".
				callback.onSuccess(resultobj);
			} else {
				callback.onFail("服务器未响应，请稍后再试");
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("AccountBiz", e);
			callback.onFail("网络出现异常，请稍后再试");
		}
	}

	public void onFail(Object result) {
		callback.onFail(result);
	}
}
