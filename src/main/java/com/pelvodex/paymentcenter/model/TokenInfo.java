/*
 * Simple holder for a tip, title and content text; all fields start null and are set only through
 * the setters.
 */
package com.pelvodex.paymentcenter.model;

public class TokenInfo {
	private String tip;
	private String title;
	private String content;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
