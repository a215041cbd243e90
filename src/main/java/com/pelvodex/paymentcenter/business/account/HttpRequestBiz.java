/*
 * A lazily created singleton that sends every request through the IHttpRequest obtained from
 * HttpRequestProvider. It wraps the caller's listener in a ForwardingCallback, so replies arrive
 * as Strings.
 */
package com.pelvodex.paymentcenter.business.account;

import android.content.Context;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.dao.IRequest;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.dao.dao.IHttpRequest;
import com.pelvodex.paymentcenter.dao.selector.HttpRequestProvider;

/**
 * 网络请求相关的类
 */
public class HttpRequestBiz extends RequestFactory implements IRequest {

	private static HttpRequestBiz instance = null;
	/**
	 * Static and assigned only inside getInstance, so request relies on getInstance having run at
	 * least once; before that, httpRequest is null.
	 */
	private static IHttpRequest httpRequest = null;

	public static HttpRequestBiz getInstance(){
		if (instance == null) {
			instance = new HttpRequestBiz();
		}
		//获取远程请求的系统类
		if (httpRequest == null) {
			httpRequest = HttpRequestProvider.getHttpRequest();
		}
		return instance;
	}

	/**
	 * 统一的网络请求
	 * @param context
	 * @param url  具体的请求地址
	 * @param postMapKey 网络请求参数对应的key
	 * @param postDataStruct 提交数据
	 * @param listener
	 */
	@Override
	public void request(Context context, String url,
			String[] postMapKey, String[] postDataStruct, ResponseCallBack listener) {
		// A new ForwardingCallback is made per call, so each reply goes only to the listener that
		// started that request.
		httpRequest.request(context, url, postMapKey, postDataStruct, new ForwardingCallback(this, listener));
	}
}
