/*
 * After a login, PaymentCenterLogin.getMayiCoint requests the coin-related endpoints. This
 * callback copies them from the JSON reply into static fields of PaymentServerInterface and
 * PaymentConstants, where the payment screens read them.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;

import org.json.JSONObject;

/**
 * 登录成功后，获取币相关接口地址的回调
 */
class PaymentCenterLoginCoinCallback implements ResponseCallBack {

	PaymentCenterLogin activity;

	PaymentCenterLoginCoinCallback(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object resultMessage) {
		PaymentLog.getInstance().d(
				"mayi interface fail:" + resultMessage.toString());
	}

	@Override
	public void onSuccess(Object resultMessage) {
		String result = null;
		if (resultMessage != null) {
			try {
				// Expects the reply as a JSON string; a parse error is logged and nothing changes.
				result = (String) resultMessage;
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				PaymentLog.getInstance().d(
						"getCoinUrl" + jsonObject.toString());
				// Only status "1" updates the fields; any other status is only logged.
				if (status != null && status.equals("1")) {
					// 初始化接口
					PaymentServerInterface.PELVODEX_PAY_GET_MAYI_COIN = jsonObject.getString("get_coin");
					PaymentServerInterface.PELVODEX_PAY_USE_MAYI_COIN = jsonObject.getString("use_coin");
					PaymentServerInterface.PELVODEX_PAY_CHARGE_MAYI_COIN = jsonObject.getString("add_coin");
					PaymentServerInterface.PELVODEX_PAY_SET_MAYI_COIN_PASSWORD = jsonObject.getString("set_coin_pass");
					PaymentServerInterface.PELVODEX_PAY_GET_MAYI_ORDER = jsonObject.getString("get_order");
					PaymentServerInterface.PELVODEX_PAY_SUBMIT_PAY_RESULT = jsonObject.getString("confirm_pay_result");
					// 不一定服务器出现，根据判断获得
					if(jsonObject.has("mayi_card")){
						PaymentServerInterface.PELVODEX_PAY_CARD_CHARGE = jsonObject.getString("mayi_card");
					}
					
					// coin_rate must be numeric for getDouble. Keys are read one at a time, so a
					// missing required key throws a JSONException that stops the update: fields
					// assigned before it keep their new values and the rest keep their old ones.
					PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE = jsonObject.getDouble("coin_rate");
					PaymentConstants.PELVODEX_PAY_IS_SET_PAY_PASS = jsonObject.getString("pay_pass_is_set");
					PaymentServerInterface.PELVODEX_PAY_USER_FINE_GAME_URL = jsonObject.getString("recommend_game");
					// The charge-record URL reuses the get_order value that is also stored as
					// PELVODEX_PAY_GET_MAYI_ORDER.
					PaymentServerInterface.PELVODEX_PAY_USER_CHARGE_RECORD_URL = jsonObject.getString("get_order");
					PaymentServerInterface.PELVODEX_PAY_USER_BIND_PHONE = jsonObject.getString("bind_phone");
				}else{
					PaymentLog.getInstance().d(
							"getCoinUrl" + jsonObject.toString());
				}
			
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentCenterInstance", e);
			}
		}
	}
}
