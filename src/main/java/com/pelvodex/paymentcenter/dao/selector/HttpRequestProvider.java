/*
 * Returns the HttpRequester singleton typed as IHttpRequest, so callers don't depend on the
 * concrete class.
 */
package com.pelvodex.paymentcenter.dao.selector;

import com.pelvodex.paymentcenter.dao.dao.IHttpRequest;
import com.pelvodex.paymentcenter.dao.http.HttpRequester;

public class HttpRequestProvider {

	public static IHttpRequest getHttpRequest() {
		return HttpRequester.getInstance();
	}
}
