/*
 * Turns the raw response of the bind-phone request into the caller's ResponseCallBack. It parses
 * the result as a JSON string. On status "1" it first updates the local user with the new phone
 * number and then reports success; any other status reports the server's message. Failures at the
 * transport level pass straight through onFail.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

class SetPhoneNumberCallBack implements RequestCallBack {

	private final ResponseCallBack	callback;
	private final String			phone;
	private final UserBean			user;
	final AccountBiz biz;

	SetPhoneNumberCallBack(AccountBiz accountBiz, UserBean u, String phone, ResponseCallBack c) {
		biz = accountBiz;
		this.callback = c;
		this.phone = phone;
		this.user = u;
	}

	/**
	 * Only xsta "1" counts as success. Other statuses pass the server message to onFail. A JSON
	 * error passes the raw response to onFail.
	 */
	public void onSuccess(Object result) {
		if(result != null){
			// The result must be a String; any other type throws ClassCastException, which the
			// JSONException handler below does not catch.
			String result_ = (String) result;
			try {
				JSONObject json = new JSONObject(result_);
				// getString throws JSONException when "xsta" is missing, so such a response goes
				// to onFail with the raw text.
				String status = json.getString("xsta");
				if(status != null && status.equals("1")){
					//更新当前登录用户数据
					biz.updateLocalUser(user.getName(), user.getToken(), phone, user);
					// The local user already holds the new phone number here, so the caller sees
					// the updated data when this success call arrives.
					callback.onSuccess(json);
				}else{
					callback.onFail(json.getString("message"));
				}
			} catch (JSONException e) {
				callback.onFail(result);
				e.printStackTrace();
				PaymentLog.getInstance().E("PaymentCenterBindPhone", e);
			}
		}else
		{
			callback.onFail("服务器返回数据为空!");
		}
	}

	public void onFail(Object result) {
		callback.onFail(result);
	}
}
