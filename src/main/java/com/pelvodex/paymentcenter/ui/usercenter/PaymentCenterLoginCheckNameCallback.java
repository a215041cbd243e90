/*
 * Reports the server's answer to a user-name availability check as a toast, through the login
 * screen's handler.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

class PaymentCenterLoginCheckNameCallback implements ResponseCallBack {
	
	PaymentCenterLogin activity;
	
	PaymentCenterLoginCheckNameCallback(PaymentCenterLogin activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object resultMessage) {
		
		activity.sendMessage(PaymentCenterLogin.USERNAME_CHECK_CANTUSE, "用户名>" + activity.name
				+ "不可用>" + resultMessage);
	}
	@Override
	public void onSuccess(Object resultMessage) {
		// Only the exact string "OK" means available. A null result posts nothing. Any other text,
		// like onFail, posts the unavailable toast using activity.name as it is when the reply
		// arrives.
		String result = (String) resultMessage;
		if (result != null) {
			if (result.equals("OK")) {
				activity.sendMessage(PaymentCenterLogin.USERNAME_CHECK_CANUSE, "用户名>" + activity.name
						+ "可用>" + result);
				PaymentLog.getInstance().d("次用户名可用>>" + result);
			} else {
				activity.sendMessage(PaymentCenterLogin.USERNAME_CHECK_CANTUSE, "用户名>" + activity.name
						+ "不可用>" + result);
				PaymentLog.getInstance().d("检测用户名是否可用>>" + result);
			}
		}
	
	}

}
