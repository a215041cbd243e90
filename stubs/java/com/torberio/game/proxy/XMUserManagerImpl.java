package com.torberio.game.proxy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game-proxy framework's user manager: it records and logs the login, login failure and
 * logout the SDK reports, and keeps the logged-in user for {@link XMUtils#getLoginedUser()}.
 */
public class XMUserManagerImpl {
	private static final XMUserManagerImpl instance = new XMUserManagerImpl();
	/** What the SDK reported, in order: "onSDKLoginSuccess", "onSDKLoginFail", "onSDKLogout". */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	XMUser loginedUser;

	public static XMUserManagerImpl getInstance() {
		return instance;
	}

	public void onSDKLoginSuccess(XMUser user) {
		loginedUser = user;
		report("onSDKLoginSuccess", user.uid + " " + user.name);
	}

	public void onSDKLoginFail() {
		report("onSDKLoginFail", "");
	}

	public void onSDKLogout() {
		loginedUser = null;
		report("onSDKLogout", "");
	}

	private void report(String what, String detail) {
		reports.add(what);
		Log.i("XM", what + " " + detail);
	}
}
