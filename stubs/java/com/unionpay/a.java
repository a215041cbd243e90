package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the entry class of the UnionPay payment control (the obfuscated name "a" the SDK
 * calls): it starts the control's pay activity for a result with the order's tn. The activity,
 * com.unionpay.uppay.PayActivity (also a stand-in), answers "pay_result" to the caller's
 * onActivityResult. Billing: see PayActivity; nothing here sets paid.
 */
public class a {

	public static final int REQUEST_CODE = 10;

	public static int a(Activity activity, Class payActivity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("spId", spId);
		intent.putExtra("sysProvider", sysProvider);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
