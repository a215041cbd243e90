/*
 * Reports whether the active network is connected and whether it is Wi-Fi, both read from
 * ConnectivityManager's active network info.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class PaymentNetworkManager {

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetIsCanUse(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否使用 Wi-Fi
	 */
	public static boolean isWifiActive(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when there is no active network, which both checks treat as false.
		return cm.getActiveNetworkInfo();
	}
}
