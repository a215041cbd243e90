/*
 * Reversibly encodes account strings as hexadecimal written with a shuffled 16-character alphabet,
 * behind a lazily created singleton. decrypt undoes encrypt only when both run with the same
 * platform default charset.
 */
package com.pelvodex.paymentcenter.dao.util;

import com.pelvodex.paymentcenter.util.PaymentLog;

import java.io.ByteArrayOutputStream;

public class AccountEncryUtil {

	private static AccountEncryUtil instance = null;

	private AccountEncryUtil() {

	}

	public static AccountEncryUtil getInstance() {

		if (instance == null) {
			instance = new AccountEncryUtil();
		}
		return instance;
	}

	private static String hexAlphabet = "ABC7412589630DEF";

	public String encrypt(String source) {

		// Null and empty input both give an empty string, so a null value doesn't survive a round
		// trip.
		if (source == null || source.equals("") || source.length() <= 0)
			return "";
		byte[] src = source.getBytes();
		StringBuilder hex = new StringBuilder(2 * src.length);

		for (int i = 0; i < src.length; i++) {
			// Each byte yields two characters: the high nibble indexes hexAlphabet first, then the
			// low nibble. For example, byte 0x3A emits the characters at indexes 3 and 10.
			hex.append(hexAlphabet.charAt((src[i] & 0xF0) >> 4));
			hex.append(hexAlphabet.charAt((src[i] & 0x0F) >> 0));
		}
		return hex.toString();
	}

	public String decrypt(String source) {

		try {

			if (source == null || source.equals("") || source.length() <= 0)
				return "";

			ByteArrayOutputStream baos = new ByteArrayOutputStream(source
					.length() / 2);

			// Reads the input in character pairs; an odd-length input throws at charAt(i + 1), and
			// the catch returns an empty string.
			for (int i = 0; i < source.length(); i += 2)
				baos.write((hexAlphabet.indexOf(source.charAt(i)) << 4 | hexAlphabet
						.indexOf(source.charAt(i + 1))));
			return new String(baos.toByteArray());
		} catch (Exception e) {
			PaymentLog.getInstance().E("AccountEncryUtil", e);
		}
		return "";
	}

}
