/*
 * Builds a numbered question-and-answer list from a reply, one TokenInfo per "result" entry with a
 * tip label, the question and the answer. A status other than "1" still yields onSuccess with an
 * empty list. A null reply notifies nobody, and only JSON errors reach onFail.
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

class QuestionListResponseHandler implements RequestCallBack {
	
	final AccountBiz accountBiz;
   
	QuestionListResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
		this.accountBiz=accountBiz;
		this.callback=callback;
		
	}

	
	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		if (o != null) {
			List<TokenInfo> list = new ArrayList<TokenInfo>();
			String json = o.toString();
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("status") != null
						&& jsonObject.getString("status").equals("1")) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");

					// Each entry needs both "q" and "a". A missing key throws JSONException, which
					// discards the entries already built and passes the exception object to
					// onFail.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						TokenInfo info = new TokenInfo();
						// Keys are numbered from 1 by position, so the third entry gets "Q3". The
						// question text goes into title and the answer into content.
						info.setTip("Q" + (1 + i));
						
						info.setTitle(jsonObject1.getString("q"));
						info.setContent(jsonObject1.getString("a"));
						list.add(info);
					}
				}
				// Also reached for a status that is not "1", with an empty list.
				callback.onSuccess(list);
			} catch (JSONException e) {
				callback.onFail(e);
				e.printStackTrace();
			}
		}

	}
}
