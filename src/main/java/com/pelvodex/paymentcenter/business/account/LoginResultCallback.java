package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * Turns a login reply into a complete-info result. If loginCode is "success", the info is taken as
 * saved: the local account is updated and completeCode "success" is sent. Any other code sends
 * completeCode "failed" with the server's message. Both outcomes go through onSuccess, and only
 * exceptions produce onFail.
 */
class LoginResultCallback implements ResponseCallBack {
	private final String userName;
	private final String password;
	private final String phone;
	private final ResponseCallBack callback;
	final AccountBiz accountBiz;

	LoginResultCallback(AccountBiz accountBiz, String userName, String password, String phone, ResponseCallBack callback) {
		this.accountBiz = accountBiz;
		this.userName = userName;
		this.password = password;
		this.phone = phone;
		this.callback = callback;
	}
	@Override
	public void onFail(Object obj) {
		callback.onFail(obj);
	}
	@Override
	public void onSuccess(Object obj) {

		try {
			// A null reply throws NullPointerException here, which is caught below and reported
			// through onFail.
			String loginReturnStr = obj.toString();
			JSONObject json = new JSONObject();
			if (null!=loginReturnStr) {

				JSONObject loginJson = new JSONObject(loginReturnStr);
				// 登录成功说明完善信息成功，登录失败说明完善信息失败
				String loginCode = loginJson.getString("loginCode");
				if (loginCode.trim().equals("success")) {
					PaymentLog.getInstance().d("登录成功,说明完善信息其实是成功的。");
					json.put("completeCode", "success");
					PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
					// Like the xsta path, this needs NOW_LOGIN_USER to be non-null; otherwise the
					// exception turns success into onFail.
					accountBiz.updateLocalUser(userName, password, phone,PaymentConstants.NOW_LOGIN_USER);
				} else {
					PaymentLog.getInstance().d("登录失败，完善信息其实是失败的。");
					// A failed reply without a message field throws JSONException and is reported
					// as a network failure instead of as "failed".
					String message = loginJson.getString("message");
					json.put("completeCode", "failed");
					json.put("message", message);
				}

				callback.onSuccess(json);

			}
		} catch (Exception exception) {
			PaymentLog.getInstance().E("AccountBiz",exception);
			callback.onFail("网络出现异常，请稍后再试");
		}
	}
}
