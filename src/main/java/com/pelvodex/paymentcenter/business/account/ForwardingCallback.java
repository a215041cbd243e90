package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;

/**
 * Adapts a RequestCallBack from the HTTP layer to the caller's ResponseCallBack, passing failures
 * through unchanged and success payloads as a String.
 */
class ForwardingCallback implements RequestCallBack {
	private final ResponseCallBack callback;
	final HttpRequestBiz requestBiz;

	ForwardingCallback(HttpRequestBiz requestBiz, ResponseCallBack callback) {
		this.requestBiz = requestBiz;
		this.callback = callback;
	}
	@Override
	public void onFail(Object obj) {
		callback.onFail(obj);
	}
	@Override
	public void onSuccess(Object obj) {
		// A payload that is not a String throws ClassCastException here instead of reaching the
		// callback.
		String result = (String) obj;
		callback.onSuccess(result);
	}
}
