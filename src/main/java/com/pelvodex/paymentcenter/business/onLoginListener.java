/*
 * Listener told when a login finishes, with a Bundle, or on logout with a message.
 */
package com.pelvodex.paymentcenter.business;

import android.os.Bundle;

public interface onLoginListener {
	public void onLoginFinish(Bundle bundle);
	void onLoginOut(String message);
}
