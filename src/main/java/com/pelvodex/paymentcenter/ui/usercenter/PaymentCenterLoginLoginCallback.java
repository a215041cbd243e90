/*
 * Handles the server reply to PaymentCenterLogin.login. On success it stores the token and session
 * in Constants, passes uname, uid, token and session to the app's login listener, posts the
 * success toast, then starts the user-center and coin endpoint requests. On failure it reports to
 * the listener and picks an error toast.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.os.Bundle;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 点击登录按钮后，实现登录回调接口
 */
class PaymentCenterLoginLoginCallback implements ResponseCallBack {

	PaymentCenterLogin activity;

	PaymentCenterLoginLoginCallback(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object resultMessage) {
		// The toast always blames the network; the actual reason is kept in login_error for the
		// title long press.
		if (activity.isFloatLogin) {
			PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
		}
		if (resultMessage != null) {
			activity.login_error = resultMessage.toString();
		}
		String message = "登录失败：请检查网络稍后重试~";
		activity.sendMessage(PaymentCenterLogin.USER_LOGIN_ERROR, message);
	}

	@Override
	public void onSuccess(Object resultMessage) {
		String name;
		String uId;
		String token;
		String session;
		String message;
		try {
			JSONObject jsonObject = (JSONObject) resultMessage;
			// Only "success", after trimming, counts; a missing field or a reply that is not a
			// JSONObject goes to the catch.
			String loginCode = jsonObject.getString("loginCode").trim();
			if (loginCode.equals("success")) {

				if (activity.isFloatLogin) {
					PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
				}

				name = jsonObject.getString("uname");
				uId = jsonObject.getString("uid");
				token = jsonObject.getString("token");
				session = jsonObject.getString("session");

				Bundle bd = new Bundle();
				bd.putString("login_state", "success");
				bd.putString("uname", name);
				bd.putString("uid", uId);
				bd.putString("token", token);
				bd.putString("session", session);
				// 将token和session保存到Constants中
				Constants.TOKEN = token;
				Constants.SESSION = session;
				if (PaymentListener.getListener() != null) {
					PaymentListener.getListener().pushValueInLoginListener(bd);
				}

				// The success message is only posted here. The two requests below start right
				// after it from this callback, and getUsercenterUrl reads activity.pass and
				// PaymentConstants.NOW_LOGIN_USER.
				activity.sendMessage(PaymentCenterLogin.USER_LOGIN_SUCCESS,
						"登陆成功，帐号：" + name);

				// 需要请求根据登录获得url
				activity.getUsercenterUrl();
				activity.getMayiCoint();
			} else {
				if (activity.isFloatLogin) {
					PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
				}
				message = jsonObject.getString("message");
				Bundle bd = new Bundle();
				bd.putString("login_state", "failed");
				bd.putString("error", message);

				PaymentListener.getListener().pushValueInLoginListener(bd);
				// A server message that contains 密码 (password), such as "密码错误", gets the
				// check-account toast; every other message gets the network toast.
				if (message.contains("密码")) {
					activity.sendMessage(PaymentCenterLogin.USER_LOGIN_ERROR,
							"登录失败,请检查账号和密码后重试~");
				} else {
					activity.sendMessage(PaymentCenterLogin.USER_LOGIN_ERROR,
							"登录失败,请检查网络稍后再试~");
				}
			}

		} catch (Exception e) {
			activity.login_error = e.toString();
			PaymentLog.getInstance().E("PaymentCenterLogin", e);
			activity.sendMessage(PaymentCenterLogin.USER_LOGIN_ERROR,
					"登录失败,请检查网络稍后再试~");
		}

	}

}
