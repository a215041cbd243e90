/*
 * Returns the HttpRequestBiz singleton as a RequestFactory, so callers reach the IRequest
 * operations through the abstract type.
 */
package com.pelvodex.paymentcenter.business.factory;

import com.pelvodex.paymentcenter.business.account.HttpRequestBiz;
import com.pelvodex.paymentcenter.business.dao.IRequest;

public abstract class RequestFactory implements IRequest {
	public static RequestFactory createRequestFactory(){
		return HttpRequestBiz.getInstance();
	}
}
