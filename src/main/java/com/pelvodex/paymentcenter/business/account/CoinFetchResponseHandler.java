/*
 * Handles a coin-fetch reply the same way as the balance handler, with its own failure text. It
 * also prints a fixed console line whenever onSuccess or onFail is entered. A status "1" reply
 * with a non-negative "coin" yields that value boxed as a Double. Every other case ends in onFail.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

class CoinFetchResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;
	CoinFetchResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
		this.accountBiz=accountBiz;
		this.callback=callback;
	}
	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		// Console output only; it does not change what reaches the callback.
		System.out.println("\u5931\u8d25\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		try {
			System.out.println("\u6210\u529f\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
			if (o != null) {
				String json = (String) o;
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				// For status "1" the reply must contain "coin". Otherwise getDouble throws and the
				// catch reports the exception message.
				if (status != null && status.equals("1")) {
					double coin = jsonObject.getDouble("coin");
					if (coin >= 0) {
						// The primitive is autoboxed to Double because onSuccess takes an Object.
						callback.onSuccess(coin);
					} else {
						callback.onFail("蚂蚁币获取失败");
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
