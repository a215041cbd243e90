/*
 * Checks the status of a consumption-record reply and passes the whole parsed JSONObject on
 * success, leaving the listener to read its fields. A status "0" reply with an empty "result"
 * array gives null, and any other status hands back the raw reply.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

class ConsumeRecordResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;
	ConsumeRecordResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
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
				String json = (String) o;
				// Prints the full reply to the console before parsing.
				System.out.println("消费记录：" + json);
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if (status != null && status.equals("1")) {
					callback.onSuccess(jsonObject);
				} else if (status != null && status.equals("0")
						&& jsonObject.getJSONArray("result") != null
						&& jsonObject.getJSONArray("result").length() <= 0) {
					// Status "0" with a non-empty "result" does not stop here and falls through to
					// onFail below.
					callback.onSuccess(null);
				} else {
					// The raw response string o itself is passed, not a message field, so the
					// listener receives the full JSON text.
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
