/*
 * Reads device, package and manifest values for payment requests and assembles them into the
 * mobileinfo JSON string. Each getter catches its own failure, logs it through PaymentLog and
 * falls back to an empty string, so one unavailable value never stops the request.
 * getMMYDeviceInfo combines those getters with the app constants, the logged-in user from
 * PaymentConstants if there is one, and the order fields passed in.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * 设备与应用信息：渠道号、IMEI、Wi-Fi MAC、版本号，以及请求中的 mobileinfo。
 * 取不到的值（没有权限、没有配置）返回空字符串。
 */
public class PaymentDevice {

	/**
	 * 渠道号，取清单文件 application 下 meta-data "channel"
	 */
	public static String getChanelFromXml(Context context) {
		return getMetaData(context, "channel");
	}

	/**
	 * 广告渠道号，取 meta-data "adchannel"
	 */
	public static String getAdChannel(Context context) {
		return getMetaData(context, "adchannel");
	}

	/**
	 * 市场渠道号，取 meta-data "mychannel"
	 */
	public static String getMarketChannel(Context context) {
		return getMetaData(context, "mychannel");
	}

	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A meta-data value may be declared as a number, so it is read as an Object and
			// converted with String.valueOf.
			if (info.metaData != null && info.metaData.get(name) != null) {
				return String.valueOf(info.metaData.get(name));
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentDevice", e);
		}
		return "";
	}

	public static String getImei(Context context) {
		try {
			// Any failure, such as a missing phone permission or a null service, is logged and
			// turns into an empty string.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentDevice", e);
		}
		return "";
	}

	public static String getWlanMacAddress(Context context) {
		try {
			// The Wi-Fi service comes from the application context. A null connection info also
			// lands in the catch and gives an empty string.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			if (mac != null) {
				return mac;
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentDevice", e);
		}
		return "";
	}

	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A missing package gives an empty string instead of a version number.
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentDevice", e);
			return null;
		}
	}

	/**
	 * 请求中的 mobileinfo：设备、应用、当前账号与订单信息的 JSON 字符串，值为 null 的项不写入
	 */
	public static String getMMYDeviceInfo(Context context, String orderId, String payType, String productName,
			String productPrice, String productDesc, String extra) {
		JSONObject info = new JSONObject();
		try {
			// The getters never return null, so the device keys are always written. JSONObject.put
			// with a null value removes the key, which is how null order fields are left out.
			info.put("imei", getImei(context));
			info.put("mac", getWlanMacAddress(context));
			info.put("model", Build.MODEL);
			info.put("sdk", Build.VERSION.RELEASE);
			info.put("versionCode", getVersionCode(context));
			info.put("versionName", getVersionName(context));
			info.put("channel", getChanelFromXml(context));
			info.put("appKey", PaymentConstants.MMY_APPKEY);
			info.put("appName", PaymentConstants.MMY_APP_NAME);
			// uid and userName are present only while a user is logged in.
			if (PaymentConstants.NOW_LOGIN_USER != null) {
				info.put("uid", PaymentConstants.NOW_LOGIN_USER.getUid());
				info.put("userName", PaymentConstants.NOW_LOGIN_USER.getName());
			}
			info.put("orderId", orderId);
			info.put("payType", payType);
			info.put("productName", productName);
			info.put("money", productPrice);
			info.put("productDesc", productDesc);
			info.put("extra", extra);
		} catch (Exception e) {
			// On an exception, the keys put so far are kept and the partial object is still
			// returned.
			PaymentLog.getInstance().E("PaymentDevice", e);
		}
		return info.toString();
	}
}
