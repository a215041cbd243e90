/*
 * Validates passwords, emails and digit-only strings with regular expressions; null input is
 * always rejected.
 */
package com.pelvodex.paymentcenter.util;

/**
 * 字符串格式检查
 */
public class PaymentStringFilter {

	/**
	 * 密码必须包含小写字母和数字，不能包含中文
	 */
	public static boolean checkPassWord(String password) {
		// The lookaheads require one lowercase letter and one digit anywhere in the string:
		// "abc123" passes and "ABC123" fails.
		return password != null && password.matches("^(?=.*[a-z])(?=.*[0-9])[^\\u4e00-\\u9fa5]*$");
	}

	public static boolean checkEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 是否全为数字
	 */
	public static boolean checkNumber(String number) {
		return number != null && number.matches("^[0-9]+$");
	}
}
