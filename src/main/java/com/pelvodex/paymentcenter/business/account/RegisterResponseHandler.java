/*
 * Interprets the registration reply. When "xsta" is "0" it builds a failed result; any other value
 * logs the new user in. On success it builds a UserBean, makes it the current user in
 * PaymentConstants, saves it through UserDataFactory and adds it to PaymentCenterLogin's shared
 * account list before reporting. Both outcomes reach the callback's onSuccess as a JSONObject
 * whose "registCode" is "failed" or "success". onFail is used only for a null reply or an
 * exception, and an exception is reported with a fixed text rather than its message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDateParseUtil;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户注册请求校验回调
 * 
 * 
 */
class RegisterResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;

	RegisterResponseHandler(AccountBiz accountBiz,String password,ResponseCallBack callback){
		this.accountBiz = accountBiz;
		this.callback=callback;
		this.password=password;
	}
	/**
	 * Password given at construction, which is stored as the new user's token instead of the
	 * server's "xtoken".
	 */
	private final String password;
	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		try {
			if (o != null) {
				String json = (String) o;
				if (json != null) {
					JSONObject retuenObject = new JSONObject();
					JSONObject jsonObject = new JSONObject(json);
					// Only the exact value "0" counts as a failed registration. If "xsta" is
					// missing, getString throws and the catch reports the fixed error text.
					if (jsonObject.getString("xsta").equals("0")) {
						String message = jsonObject.getString("message");
						retuenObject.put("registCode", "failed");
						retuenObject.put("message", message);
					} else {
						JSONObject infoObject = new JSONObject(jsonObject
								.getString("xinfo"));
						// All five x-fields must exist in "xinfo"; any missing one throws before
						// the user is saved.
						String uid = infoObject.getString("xuid");
						String uname = infoObject.getString("xname");
						String session = infoObject.getString("xsession");
						String avatar = infoObject.getString("xavatar");
						String token = infoObject.getString("xtoken");
						// coin is optional. When it is absent it stays 0, and because 0 >= 0 the
						// coin balance is still set, to "0.0".
						double coin = 0;
						if (infoObject.has("coin")) {
							coin = infoObject.getDouble("coin");
						}
						UserBean user = new UserBean();
						user.setUid(uid);
						user.setAvatar(avatar);
						user.setName(uname);
						user.setToken(password);
						user.setSessionId(session);
						user.setLoginType("loginin");
						user.setUserType("normal");
						user.setLoginTime(PaymentDateParseUtil.getTimeString());
						user.setModifyAutoPass(false);
						// A negative server coin such as -1 leaves the balance unset on the bean.
						if (coin >= 0) {
							user.setCoinBalance(String.valueOf(coin));
						}
						PaymentLog.getInstance().d("uid到底是"+uid);
						PaymentConstants.NOW_LOGIN_USER=user;
						List<UserBean> userList = new ArrayList<UserBean>();
						userList.add(user);
						UserDataFactory.createDataControllerFactory(AccountBiz.context)
								.insertUser(userList, 6);// 保存用户信息数据
						PaymentConstants.NOW_LOGIN_USER = user;
						// The new user goes to index 0 unless an entry with the same name is
						// already present. A null or empty list is replaced by a fresh list
						// holding only this user.
						if (PaymentCenterLogin.ALL_LOGIN_ACCOUNT != null
								&& PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size() > 0) {
							// 内存中
							boolean hasAdded = false;
							for (int i = 0; i < PaymentCenterLogin.ALL_LOGIN_ACCOUNT
									.size(); i++) {
								// Compares names only, and each stored entry must have a non-null
								// name. A null name throws here, and the catch reports failure
								// even though the user is already current and saved.
								if (PaymentCenterLogin.ALL_LOGIN_ACCOUNT.get(i)
										.getName().equals(user.getName())) {
									hasAdded = true;
								}
							}
							if (hasAdded == false) {
								PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(0, user);
							}
						} else {
							PaymentCenterLogin.ALL_LOGIN_ACCOUNT = new ArrayList<UserBean>();
							PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(user);
						}
						// The result carries the server token, while the stored bean holds the
						// password.
						retuenObject.put("registCode", "success");
						retuenObject.put("uname", uname);
						retuenObject.put("uid", uid);
						retuenObject.put("token", token);
						retuenObject.put("session", session);
					}
					callback.onSuccess(retuenObject);
				}
			} else {
				callback.onFail("服务器返回数据为空");
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("AccountBiz", e);
			callback.onFail("网络出现异常，请稍后再试");
		}
	}
}
