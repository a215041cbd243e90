package com.torberio.game.proxy;

/**
 * Stand-in for the game-proxy framework's float-button callback.
 */
public interface XMCallBack {
	void onSetFloatButton();
}
