/*
 * Turns a coin-balance reply into a Double for the wrapped callback, or into a failure message.
 * Request failures pass straight through onFail, and parse errors are logged and reported with the
 * exception text.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 获取蚂蚁币余额请求回调
 * 
 * 
 */
class CoinBalanceResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;
	CoinBalanceResponseHandler(AccountBiz accountBiz,ResponseCallBack callback) {
		this.accountBiz = accountBiz;
		this.callback = callback;
	}

	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		try {
			if (o != null) {
				// The cast expects the request layer to deliver a String. Any other type throws
				// ClassCastException, which the catch reports.
				String json = (String) o;
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if (status != null && status.equals("1")) {
					double coin = jsonObject.getDouble("coin");
					// A negative balance such as -1.0 is reported as a failure with a fixed text
					// instead of being returned, while 0.0 passes as a valid balance.
					if (coin >= 0) {
						callback.onSuccess(coin);
					} else {
						callback.onFail("蚂蚁币余额获取失败");
					}
				} else {
					String message = jsonObject.getString("message");
					callback.onFail(message);
				}
			} else {
				callback.onFail("服务器返回数据为空");
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("AccountBiz", e);
			callback.onFail(e.getMessage());
		}
	}
}
