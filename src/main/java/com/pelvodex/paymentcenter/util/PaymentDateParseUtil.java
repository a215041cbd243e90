/*
 * Returns the current epoch time in milliseconds as a decimal string.
 */
package com.pelvodex.paymentcenter.util;

/**
 * 时间工具
 */
public class PaymentDateParseUtil {

	/**
	 * 当前时间的毫秒数，用作登录时间（按数值排序）
	 */
	public static String getTimeString() {
		return String.valueOf(System.currentTimeMillis());
	}
}
