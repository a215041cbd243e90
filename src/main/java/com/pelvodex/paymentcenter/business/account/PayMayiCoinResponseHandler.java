/*
 * Interprets the reply to a coin payment. On status "1" it reports the reply's "coin" value as a
 * Double. Otherwise it reports the server message, or a fixed text when the coin is negative. The
 * raw reply is logged through PaymentLog before any parsing.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 蚂蚁币支付请求回调
 * 
 * 
 */
class PayMayiCoinResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;
	PayMayiCoinResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
		this.accountBiz=accountBiz;
		this.callback=callback;
	}

	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		try {
			if (o != null) {
				// The log uses o.toString() before the String cast, so even a non-String reply is
				// logged before the cast throws.
				PaymentLog.getInstance().d(
						"payMayiCoin：" + o.toString());
				String json = (String) o;
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if (status != null && status.equals("1")) {
					double coin = jsonObject.getDouble("coin");
					// A negative coin such as -5.0 turns a status "1" reply into a failure instead
					// of a result.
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
