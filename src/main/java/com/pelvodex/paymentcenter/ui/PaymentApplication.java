/*
 * Application subclass that holds the current floating icon for the life of the process. Any
 * component with the application object can read or replace the icon, and it starts as null.
 */
package com.pelvodex.paymentcenter.ui;

import android.app.Application;

import com.pelvodex.paymentcenter.ui.usercenter.view.PaymentFloat;

/**
 * 应用类，保存当前的浮动图标
 */
public class PaymentApplication extends Application {
	private PaymentFloat paymentFloat = null;

	public PaymentFloat getPaymentFloat() {
		return paymentFloat;
	}

	public void setPaymentFloat(PaymentFloat paymentFloat) {
		this.paymentFloat = paymentFloat;
	}
}
