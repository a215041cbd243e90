/*
 * Plain mutable holder for a logged-in account's identity and session fields, with no validation
 * or defaults, so unset fields stay null.
 */
package com.pelvodex.paymentcenter.model;

/**
 * No toString override, so AccountResult.toString prints Object's default class-and-hash form for
 * this record.
 */
public class AccountRecord {
	private String uid;
	private String loginTime;
	private String phone;
	private String name;
	private String sessionId;
	private String loginType;// 登录类型
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

}
