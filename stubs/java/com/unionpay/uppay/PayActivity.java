package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment control's pay activity. It takes the order's "tn" and at once
 * returns "pay_result" to the caller's onActivityResult: "fail" without a tn, else "cancel".
 *
 * Billing: it answers NOT PAID ("cancel", the payer left the payment) unless a test's own call to
 * setPaid(true) sets paid, when it answers "success"; nothing else sets it.
 */
public class PayActivity extends Activity {

	private static volatile boolean paid = false;

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		String result;
		if (tn == null || tn.trim().length() == 0) {
			result = "fail";
		} else if (paid) {
			result = "success";
		} else {
			result = "cancel";
		}
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
