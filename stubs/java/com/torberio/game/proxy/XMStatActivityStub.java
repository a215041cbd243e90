package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game-proxy framework's activity stub: the framework calls these from the game's
 * activity. Here each call is only logged.
 */
public class XMStatActivityStub {

	public void applicationInit(Activity activity) {
		Log.i("XM", "applicationInit " + activity);
	}

	public void onCreate(Activity activity) {
		Log.i("XM", "onCreate " + activity);
	}

	public void onResume(Activity activity) {
		Log.i("XM", "onResume " + activity);
	}

	public void onPause(Activity activity) {
		Log.i("XM", "onPause " + activity);
	}

	public void applicationDestroy(Activity activity) {
		Log.i("XM", "applicationDestroy " + activity);
	}
}
