/*
 * Does a general status check. On status "1" it forwards the parsed JSONObject, on status "0" with
 * an empty "result" array it forwards null, and on any other status it forwards the raw reply
 * text. Parse errors are logged and reported with the exception message, including a "0" reply
 * that lacks a "result" array.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 返回一个JSONObject类型的回调
 * 
 *
 */
class ResultObjectResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;

	ResultObjectResponseHandler(AccountBiz accountBiz,
			ResponseCallBack callback) {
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
				String json = (String) o;
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if (status != null && status.equals("1")) {
					callback.onSuccess(jsonObject);
				} else if (status != null && status.equals("0")
						&& jsonObject.getJSONArray("result") != null
						&& jsonObject.getJSONArray("result").length() <= 0) {
					callback.onSuccess(null);
				} else {
					// The unparsed string o is passed, so the listener receives the full reply
					// rather than a message.
					callback.onFail(o);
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
