/*
 * Pairs an account record with a message; toString shows only the account and throws if it is
 * null.
 */
package com.pelvodex.paymentcenter.model;

public class AccountResult {

	public AccountRecord account;
	public String message;

	public AccountResult() {

	}

	public AccountResult(AccountRecord account, String message) {
		this.account = account;
		this.message = message;
	}

	@Override
	public String toString() {
		return account.toString();
	}
}
