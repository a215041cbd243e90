/*
 * Converts a notice-list reply into a list of TokenInfo title and content pairs. Unlike the
 * status-checking handlers, a status other than "1" still produces onSuccess, with an empty list.
 * A null reply calls neither callback method.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.TokenInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析客服公告列表 回调
 * 
 * 
 */
class NoticeListResponseHandler implements RequestCallBack {
	final AccountBiz accountBiz;
	
	NoticeListResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
		this.accountBiz=accountBiz;
		this.callback=callback;
	}
	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		// When o is null the method returns without notifying the callback, so a caller waiting on
		// it gets no result.
		if (o != null) {
			List<TokenInfo> list = new ArrayList<TokenInfo>();
			String json = o.toString();
			System.out.println(json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("status") != null
						&& jsonObject.getString("status").equals("1")) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						TokenInfo info = new TokenInfo();
						// ": " is appended to the title, so "Notice" is stored as "Notice: ". The
						// content goes in unchanged.
						info.setTitle(jsonObject1.getString("title") + ": ");
						info.setContent(jsonObject1.getString("content"));
						list.add(info);
					}
				}
				// Reached for every reply that parses, so a status "0" reply delivers the empty
				// list created above.
				callback.onSuccess(list);
			} catch (JSONException e) {
				// Only JSONException is caught here, and the exception object itself, not its
				// message, goes to onFail.
				callback.onFail(e);
				e.printStackTrace();
			}
		}
	}
}
