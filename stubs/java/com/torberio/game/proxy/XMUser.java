package com.torberio.game.proxy;

/**
 * Stand-in for the game-proxy framework's user: what the SDK reports of a logged-in user.
 */
public class XMUser {
	public final String uid;
	public final String channel;
	public final String token;
	public final String name;
	public final String productCode;

	public XMUser(String uid, String channel, String token, String name, String productCode) {
		this.uid = uid;
		this.channel = channel;
		this.token = token;
		this.name = name;
		this.productCode = productCode;
	}
}
