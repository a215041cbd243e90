/*
 * Lazily created singleton that keeps the most recent Context passed to getInstance in a static
 * field. The constructor ignores its argument, so the instance carries no state of its own.
 */
package com.pelvodex.paymentcenter.ui;

import android.content.Context;

/**
 * 支付控制类
 */
public class PaymentPayContro {
	static PaymentPayContro instance = null;
	static Context context = null;

	private PaymentPayContro(Context context) {

	}

	/**
	 * Every call replaces the static context, even when the instance already exists.
	 */
	public static PaymentPayContro getInstance(Context mycontext) {
		context = mycontext;
		if (instance == null) {
			instance = new PaymentPayContro(mycontext);
		}
		return instance;
	}
}
