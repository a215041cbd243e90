/*
 * Returns one shared HttpApi whatever the type argument is; the type is ignored, so every caller
 * uses the same instance.
 */
package com.pelvodex.http.factory;

import com.pelvodex.http.dao.HttpApi;

/**
 * 返回网络访问对象。类型只标明调用方（1 图片，2 支付中心请求，4 外部网关），都用同一种访问方式。
 */
public class HttpApiFactory {
	private static final HttpApi httpApi = new HttpApi();

	public static HttpApi getHttpApi(int type) {
		return httpApi;
	}
}
