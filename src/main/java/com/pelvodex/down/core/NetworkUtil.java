/*
 * Checks whether the device has a connected active network and prepares HEAD requests for download
 * addresses. openConnection only configures the connection; nothing is sent until the caller asks
 * for the response, and only after that does getURL() reflect any redirect that was followed.
 */
package com.pelvodex.down.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	/** 连接和读取的超时，毫秒 */
	static final int TIMEOUT = 20 * 1000;

	/**
	 * Returns false both when the connectivity service is unavailable and when no active network
	 * exists, so false simply means "do not start".
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 请求下载地址的响应头（HEAD），跟随跳转；getURL() 为跳转之后的地址
	 */
	public static HttpURLConnection openConnection(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setInstanceFollowRedirects(true);
		conn.setRequestMethod("HEAD");
		return conn;
	}
}
