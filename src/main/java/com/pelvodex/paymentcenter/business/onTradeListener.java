/*
 * Listener told when a trade finishes, with its number, a result code and an Intent.
 */
package com.pelvodex.paymentcenter.business;

import android.content.Intent;

public interface onTradeListener {
	public void onTradeFinish(String trade_no, int code, Intent data);
}
