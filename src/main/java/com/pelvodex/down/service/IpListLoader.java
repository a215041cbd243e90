package com.pelvodex.down.service;

import com.pelvodex.down.core.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IP列表加载线程
 */
class IpListLoader implements Runnable {
	final DownService service;

	IpListLoader(DownService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			String result = HttpRequester.getInstance().get(
					"http://xml.appmarket.example/v18/iplist_for_hijacking.php", null, null);
			service.log("开始更新服务器端ip下载列表:" + result);
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("iplist");
			// An empty array leaves the current mirrors unchanged rather than clearing them.
			if (array.length() > 0) {
				String[] urls = new String[array.length()];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = "http://" + array.getString(i);
					service.log("更新服务器ip下载列表:" + urls[i]);
				}
				DownService.fallbackMirrors = urls;
			}
		} catch (Exception e) {
			service.logError(e);
		}
	}
}
