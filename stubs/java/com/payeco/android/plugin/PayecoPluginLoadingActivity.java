package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Payeco payment plug-in's activity. It takes the request XML in the extra
 * "upPay.Req" and at once answers by a broadcast whose action is the request's backAction, with the
 * answer XML in the extra "upPay.Rsp": respCode "0001" when the request has no backAction,
 * merchantId or merchantOrderId, else "0002" (cancelled).
 *
 * Billing: it answers NOT PAID ("0002", the payer left the payment) unless a test's own call to
 * setPaid(true) sets paid, when it answers "0000"; nothing else sets it.
 */
public class PayecoPluginLoadingActivity extends Activity {

	private static volatile boolean paid = false;

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String request = getIntent().getStringExtra("upPay.Req");
		String backAction = element(request, "backAction");
		String merchantId = element(request, "merchantId");
		String orderId = element(request, "merchantOrderId");
		if (backAction.length() > 0) {
			String respCode;
			if (merchantId.length() == 0 || orderId.length() == 0) {
				respCode = "0001";
			} else if (paid) {
				respCode = "0000";
			} else {
				respCode = "0002";
			}
			String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upPay>"
					+ "<application>upPay.Rsp</application>"
					+ "<merchantId>" + merchantId + "</merchantId>"
					+ "<merchantOrderId>" + orderId + "</merchantOrderId>"
					+ "<respCode>" + respCode + "</respCode></upPay>";
			Intent intent = new Intent(backAction);
			intent.putExtra("upPay.Rsp", response);
			sendBroadcast(intent);
		}
		finish();
	}

	private static String element(String xml, String name) {
		if (xml == null) {
			return "";
		}
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
