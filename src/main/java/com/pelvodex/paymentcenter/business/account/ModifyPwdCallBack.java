/*
 * Handles the reply to a password change. Unlike the other callbacks here, only xsta exactly "1"
 * counts as success. On success the current user becomes "normal" with modifyAutoPass true.
 * biz.updateLocalUser then stores the captured user's name, the new password and the phone, and
 * the parsed JSON goes to onSuccess. Any other status sends the server message to onFail.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码回调
 */
class ModifyPwdCallBack implements RequestCallBack {

	private final ResponseCallBack	callback;
	/**
	 * The new password from the constructor is written locally only after the server confirms the
	 * change.
	 */
	private final String		password;
	private final UserBean		user;
	final AccountBiz biz;

	ModifyPwdCallBack(AccountBiz accountBiz, UserBean u, String pwd, ResponseCallBack c) {
		biz = accountBiz;
		this.callback = c;
		password = pwd;
		user = u;
	}

	public void onSuccess(Object result) {
		if(result != null){
			String result_ = (String) result;
			System.out.println("result:"+result_);
			try {
				JSONObject json = new JSONObject(result_);
				String status = json.getString("xsta");
				if(status != null && status.equals("1")){
					//更新当前登录用户数据
					PaymentConstants.NOW_LOGIN_USER.setUserType("normal");
					PaymentConstants.NOW_LOGIN_USER.setModifyAutoPass(true);
					biz.updateLocalUser(user.getName(), password, user.getPhone(), user);
					callback.onSuccess(json);
				}else{
					// A reply without message throws JSONException, which reaches the catch below.
					callback.onFail(json.getString("message"));
				}
			} catch (JSONException e) {
				// On a parse error the raw reply string, not a fixed message, goes to onFail.
				callback.onFail(result);
				PaymentLog.getInstance().E("PaymentCenterModifyPwd", e);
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
