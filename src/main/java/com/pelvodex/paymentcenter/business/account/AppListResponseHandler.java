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

	/**
	 * Status "1" yields a list of DownloadTaskInfo, which may be empty. Status "0" with an empty
	 * applist yields null. Otherwise the server message is reported. A single entry missing any
	 * field aborts the whole list through the catch.
	 */
	public void onSuccess(Object o) {
		try {
			if (o != null) {
				// toString is used rather than a cast, so any non-null response object is
				// accepted.
				String json = o.toString();
				System.out.println("appList:" + json);
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if (status != null && status.equals("1")) {
					List<DownloadTaskInfo> list = new ArrayList<DownloadTaskInfo>();
					JSONArray jsonArray = jsonObject.getJSONArray("applist");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						DownloadTaskInfo appInfo = new DownloadTaskInfo();
						JSONObject jsonObject1 = jsonArray
								.getJSONObject(i);
						// Each setter receives the field shown beside it, not the one its name
						// suggests: downurl goes to setTitle, softsize to setSavePath, id to
						// setThreadCount. Code reading these objects must use the same mapping.
						appInfo.setUrl(jsonObject1.getString("icon"));
						appInfo.setChecksum(jsonObject1
								.getString("recommend"));
						appInfo.setFileName(jsonObject1.getString("title"));
						appInfo.setTitle(jsonObject1.getString("downurl"));
						appInfo.setSavePath(jsonObject1.getString("softsize"));
						appInfo.setStatus(jsonObject1.getInt("downnum"));
						appInfo.setThreadCount(jsonObject1.getInt("id"));
						appInfo.setTaskKey(jsonObject1.getString("packagename"));
						list.add(appInfo);
					}
					callback.onSuccess(list);
				} else if (status != null && status.equals("0")
						&& jsonObject.getJSONArray("applist") != null
						&& jsonObject.getJSONArray("applist").length() <= 0) {
					callback.onSuccess(null);
				} else {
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
