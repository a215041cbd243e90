package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the game-proxy framework's float button: it logs the menus the SDK hands it and, when asked
 * to show the button, lets the SDK set the menus' clicks. It draws nothing.
 */
public class XMFloatButtonHelper {
	private static final XMFloatButtonHelper instance = new XMFloatButtonHelper();

	public static XMFloatButtonHelper getInstance() {
		return instance;
	}

	public static void setSubMenuParams(int width, int height, LinearLayout left, LinearLayout right,
			LinearLayout leftStub, LinearLayout rightStub, boolean showOnStart, XMCallBack callBack) {
		Log.i("XM", "setSubMenuParams " + width + "x" + height);
	}

	public void showFloatButton(Activity activity, XMCallBack callBack) {
		Log.i("XM", "showFloatButton " + activity);
		callBack.onSetFloatButton();
	}
}
