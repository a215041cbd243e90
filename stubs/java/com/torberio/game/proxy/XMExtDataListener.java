package com.torberio.game.proxy;

import android.app.Activity;

/**
 * Stand-in for the game-proxy framework's listener of the game's extra data (zone, role).
 */
public interface XMExtDataListener {
	void setExtData(Activity context, String extData);
}
