package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the game-proxy framework's utilities. The game's settings (appKey, gameName, channel,
 * productCode) are the manifest's application meta-data; the logged-in user is the one the SDK last
 * reported to {@link XMUserManagerImpl}.
 */
public class XMUtils {

	public static String getXMConfig(Activity activity, String key) {
		return config(activity, key);
	}

	public static String getChannel(Context context) {
		return config(context, "channel");
	}

	public static String getProductCode(Context context) {
		return config(context, "productCode");
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static XMUser getLoginedUser() {
		return XMUserManagerImpl.getInstance().loginedUser;
	}

	private static String config(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
