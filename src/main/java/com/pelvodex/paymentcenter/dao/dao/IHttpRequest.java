/*
 * Declares one string request taking a URL and parallel name and value arrays; the method returns
 * nothing, so its outcome reaches the caller only through the RequestCallBack.
 */
package com.pelvodex.paymentcenter.dao.dao;

import android.content.Context;

import com.pelvodex.paymentcenter.business.RequestCallBack;

public interface IHttpRequest {

	/**
	 * 进行字符串的请求
	 * @param context
	 * @param requestUrl
	 * @param parameterNames
	 * @param parameterValues
	 * @param requestCallBack
	 */
	public void request(final Context context ,final String requestUrl,final String[] parameterNames,final String[] parameterValues,final RequestCallBack requestCallBack);
}
