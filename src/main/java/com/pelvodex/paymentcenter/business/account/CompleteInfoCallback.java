/*
 * Handles the server reply to a complete-info request. A reply whose xsta field is "1" counts as
 * success: the saved account is updated with the new password and phone, and
 * {"completeCode":"success"} is reported. Any other reply, or a null one, goes to
 * AccountBiz.completeInfoAndLogin with both the old and new passwords, so a login decides the
 * result.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 完善信息回调
 */
class CompleteInfoCallback implements RequestCallBack {
	private final String userName;
	private final String password;
	private final String phone;
	private final ResponseCallBack callback;
	final AccountBiz accountBiz;

	CompleteInfoCallback(AccountBiz accountBiz, String userName, String password, String phone, ResponseCallBack callback, String oldPassword) {
		this.accountBiz = accountBiz;
		this.userName = userName;
		this.password = password;
		this.phone = phone;
		this.callback = callback;
		this.oldPassword = oldPassword;
	}
	private final String oldPassword;
	@Override
	public void onFail(Object obj) {
		callback.onFail(obj);
	}
	@Override
	public void onSuccess(Object obj) {
		try {
			System.out.println("account:"+obj);
			// A reply that is not a String throws ClassCastException here and ends in onFail
			// below.
			String completeReturnStr = (String) obj;
			if (null!=completeReturnStr) {
				PaymentLog.getInstance().d("完善信息:"+completeReturnStr);
				JSONObject newjson = new JSONObject(completeReturnStr);
				String state = newjson.getString("xsta");
				JSONObject json = new JSONObject();
				if (state.equals("1")) {
					PaymentLog.getInstance().d("完善信息成功");
					json.put("completeCode", "success");
					// Requires NOW_LOGIN_USER to be set; if it is null, the NullPointerException
					// is caught and reported as a network failure.
					PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
					accountBiz.updateLocalUser(userName, password, phone,PaymentConstants.NOW_LOGIN_USER);
					// 完善信息成功--回调
					callback.onSuccess(json);
				} else {
					// 完善信息后---登录获取数据包
					accountBiz.completeInfoAndLogin(userName, oldPassword, password, phone, newjson, callback);
				}
			} else {
				// 完善信息后---登录获取数据包
				accountBiz.completeInfoAndLogin(userName, oldPassword, password, phone, null, callback);
			}
		} catch (Exception exception) {
			PaymentLog.getInstance().E("AccountBiz",exception);
			// Parse errors, a missing xsta field and exceptions from updateLocalUser all reach the
			// caller as this one message.
			callback.onFail("网络出现异常，请稍后再试");
		}
	}
}
