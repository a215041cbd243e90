package com.pelvodex.paymentcenter.business.dao;

import android.content.Context;

import com.pelvodex.paymentcenter.business.ResponseCallBack;

/**
 * 这是一个通用的网络请求处理接口
 */
public interface IRequest {

	/**
	 * 向服务器发送请求数据
	 * 
	 * @param activity
	 * @param url
	 * @param key
	 * @param value
	 * @param caller
	 */
	public void request(Context activity,String url, String[] key, String[] value, ResponseCallBack caller);
}
