package com.pelvodex.paymentcenter.business.factory;

import com.pelvodex.paymentcenter.business.account.HttpRequestBiz;
import com.pelvodex.paymentcenter.business.dao.IRequest;

public class RequestFactory {
	public static IRequest createRequestFactory(){
		return HttpRequestBiz.getInstance();
	}
}
