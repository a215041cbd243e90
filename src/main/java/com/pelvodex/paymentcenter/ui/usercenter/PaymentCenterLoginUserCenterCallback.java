/*
 * Stores the recharge-center and user-center web addresses from the reply to
 * PaymentCenterLogin.getUsercenterUrl into Constants.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentCenterLoginUserCenterCallback implements ResponseCallBack {

	PaymentCenterLogin activity;

	PaymentCenterLoginUserCenterCallback(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object resultMessage) {

	}

	@Override
	public void onSuccess(Object resultMessage) {
		// Expects a JSONObject. "pay" is read first, so if it is missing neither address changes;
		// if only "wapUserCenter" is missing, the recharge address has already been updated.
		JSONObject object = (JSONObject) resultMessage;
		try {
			// 保存充值中心和用户中心的网页地址
			Constants.CHARGE_CENTER_WEB_URL = object.getString("pay");
			Constants.USER_CENTER_WEB_URL = object.getString("wapUserCenter");
		} catch (JSONException e) {
			PaymentLog.getInstance().E("PaymentCenterLogin", e);
		}
	}

}
