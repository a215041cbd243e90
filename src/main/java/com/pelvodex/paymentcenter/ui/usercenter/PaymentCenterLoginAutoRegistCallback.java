/*
 * Handles the server reply to a one-tap registration started by PaymentCenterLogin.autoRegist. A
 * success reply is turned into a login bundle for the app's listener, and the token and session
 * are kept in Constants. A failure reply or an exception ends in an error toast. All UI work goes
 * through activity.sendMessage, so the login screen's handler carries it out.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.os.Bundle;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

class PaymentCenterLoginAutoRegistCallback implements ResponseCallBack {

	PaymentCenterLogin activity;

	PaymentCenterLoginAutoRegistCallback(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object resultMessage) {
		if (activity.isFloatLogin) {
			PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
		}
		if (resultMessage != null) {
			activity.login_error = resultMessage.toString();
		}
		activity.sendMessage(PaymentCenterLogin.USER_AUTOREGIST_ERROR,
				"一键注册失败：" + activity.login_error);
	}

	@Override
	public void onSuccess(Object resultMessage) {
		String uId;
		String token;
		String session;
		String message;
		try {
			// Expects a JSONObject; a different type, a missing key or a null reply throws and
			// lands in the catch below.
			JSONObject jsonObject = (JSONObject) resultMessage;
			String autoRegistCode = jsonObject.getString("autoRegistCode")
					.trim();
			// Only the exact text "success", after trimming, counts; any other code is read as a
			// failure that carries a "message" field.
			if (autoRegistCode.equals("success")) {

				if (activity.isFloatLogin) {
					PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
				}

				activity.rand_name = jsonObject.getString("uname");
				uId = jsonObject.getString("uid");
				token = jsonObject.getString("token");
				session = jsonObject.getString("session");

				Bundle bd = new Bundle();
				bd.putString("login_state", "success");
				bd.putString("uname", activity.rand_name);
				bd.putString("uid", uId);
				bd.putString("token", token);
				bd.putString("session", session);

				// Stored before the success message is posted, so the token and session are in
				// place before the handler closes the screens.
				Constants.TOKEN = token;
				Constants.SESSION = session;
				PaymentListener.getListener().pushValueInLoginListener(bd);
				activity.sendMessage(PaymentCenterLogin.USER_AUTOREGIST_SUCCESS,
						"一键注册成功，帐号：" + activity.rand_name);

			} else {
				if (activity.isFloatLogin) {
					PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
				}

				Bundle bd = new Bundle();
				bd.putString("login_state", "failed");
				message = jsonObject.getString("message");
				bd.putString("error", message);

				PaymentListener.getListener().pushValueInLoginListener(bd);
				activity.sendMessage(PaymentCenterLogin.USER_AUTOREGIST_ERROR,
						"注册失败：" + message);
			}

		} catch (Exception e) {
			// login_error keeps the exception text, so a long press on the title can show it.
			activity.login_error = e.toString();
			PaymentLog.getInstance().E("PaymentCenterLogin", e);
			activity.sendMessage(PaymentCenterLogin.USER_AUTOREGIST_ERROR,
					"注册失败,请检查网络稍后再试");
		}

	}

}
