/*
 * Reads pixel width and height from the display metrics of the given context's resources, so
 * results follow that context's current configuration.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;

/**
 * 当前屏幕（当前方向）的宽高，单位像素
 */
public class PaymentScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
