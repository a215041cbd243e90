/*
 * Parses a recommended-app list reply and hands one result to the wrapped ResponseCallBack. onFail
 * passes request failures straight through. onSuccess parses the JSON and turns each "applist"
 * entry into a DownloadTaskInfo, then reports a list, null for an empty status "0" reply, or a
 * failure message. Any parse or field error is logged and reported through onFail with the
 * exception message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.DownloadTaskInfo;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐应用列表请求回调
 * 
 * 
 */
class AppListResponseHandler implements RequestCallBack {

	final AccountBiz accountBiz;

	AppListResponseHandler(AccountBiz accountBiz,ResponseCallBack callback){
		this.accountBiz=accountBiz;
		this.callback=callback;
	}

	private final ResponseCallBack callback;

	public void onFail(Object msg) {
		callback.onFail(msg);
	}

	public void onSuccess(Object o) {
		try {
			if (o != null) {
				String json = o.toString();
				System.out.println("appList:" + json);
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				// Status "1" means success. Every entry must carry each key read below, because
				// one missing key throws and drops the whole list in favour of onFail.
				if (status != null && status.equals("1")) {
					List<DownloadTaskInfo> list = new ArrayList<DownloadTaskInfo>();
					JSONArray jsonArray = jsonObject.getJSONArray("applist");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						DownloadTaskInfo appInfo = new DownloadTaskInfo();
						JSONObject jsonObject1 = jsonArray
								.getJSONObject(i);
						appInfo.setIconUrl(jsonObject1.getString("icon"));
						appInfo.setIntroduction(jsonObject1
								.getString("recommend"));
						appInfo.setAppName(jsonObject1.getString("title"));
						appInfo.setDownUrl(jsonObject1.getString("downurl"));
						appInfo.setAppSize(jsonObject1.getString("softsize"));
						appInfo.setDownCount(jsonObject1.getInt("downnum"));
						appInfo.setAppId(jsonObject1.getInt("id"));
						appInfo.setPackageName(jsonObject1.getString("packagename"));
						list.add(appInfo);
					}
					callback.onSuccess(list);
				} else if (status != null && status.equals("0")
						&& jsonObject.getJSONArray("applist") != null
						&& jsonObject.getJSONArray("applist").length() <= 0) {
					// Status "0" with an empty "applist" counts as success with null, not as a
					// failure. A "0" reply with no "applist" key makes getJSONArray throw, which
					// ends in the catch.
					callback.onSuccess(null);
				} else {
					// Any other status reports the server's "message" text, for example "0" with a
					// non-empty list, or "2".
					String message = jsonObject.getString("message");
					callback.onFail(message);
				}
			} else {
				callback.onFail("服务器返回数据为空");
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("AccountBiz", e);
			callback.onFail(e.getMessage());
		}
	}
}
