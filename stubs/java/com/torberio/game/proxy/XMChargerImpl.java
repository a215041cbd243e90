package com.torberio.game.proxy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game-proxy framework's charger: it records and logs the pay results the SDK reports.
 */
public class XMChargerImpl {
	private static final XMChargerImpl instance = new XMChargerImpl();
	/** What the SDK reported, in order: "onSDKPaySuccess", "onSDKPayFail". */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	public static XMChargerImpl getInstance() {
		return instance;
	}

	public void onSDKPaySuccess() {
		reports.add("onSDKPaySuccess");
		Log.i("XM", "onSDKPaySuccess");
	}

	public void onSDKPayFail() {
		reports.add("onSDKPayFail");
		Log.i("XM", "onSDKPayFail");
	}
}
