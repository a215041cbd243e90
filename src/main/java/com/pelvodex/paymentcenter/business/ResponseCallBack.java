/*
 * Untyped result callback that AccountBiz passes with every request it sends.
 */
package com.pelvodex.paymentcenter.business;

public interface ResponseCallBack {
	public void onSuccess(Object obj);
	public void onFail(Object obj);
}
