/*
 * Sends HTTP requests asynchronously. request wraps its arguments and this requester into an
 * HttpRequestTask and queues it on the shared payment thread pool. The call therefore returns at
 * once, and the outcome is delivered later through the RequestCallBack. The HttpApi is created on
 * the first getInstance call and kept in a static field.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.Context;

import com.pelvodex.http.dao.HttpApi;
import com.pelvodex.http.factory.HttpApiFactory;
import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.dao.dao.IHttpRequest;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;

public class HttpRequester implements IHttpRequest {
	static HttpApi httpApi = null;
	private static HttpRequester instance = new HttpRequester();

	private HttpRequester() {

	}

	public static HttpRequester getInstance() {
		if (httpApi == null) {
			httpApi = HttpApiFactory.getHttpApi(2);
		}
		return instance;
	}

	/**
	 * Joins two arrays in order; for example, {a} and {b, c} give {a, b, c}. A null first array
	 * returns the second array itself, not a new one.
	 */
	final String[] concatArrays(String[] firstArray, String[] lastArray) {
		if (firstArray == null) {
			return lastArray;
		}
		String[] result = new String[firstArray.length + lastArray.length];
		System.arraycopy(firstArray, 0, result, 0, firstArray.length);
		System.arraycopy(lastArray, 0, result, firstArray.length,
				lastArray.length);
		return result;
	}

	@Override
	public void request(Context context, String httpUrl,
			String[] requestKeyList, String[] requestValueList,
			RequestCallBack requestCallBack) {
		HttpRequestTask task = new HttpRequestTask(this,context, requestKeyList,requestValueList,
				httpUrl, requestCallBack);
		PaymentThreadPoolManager.getInstance().addTask(task);
	}
}
