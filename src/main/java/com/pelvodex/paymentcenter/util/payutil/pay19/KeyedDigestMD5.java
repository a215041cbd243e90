/*
 * Computes the lowercase MD5 hex digest of content followed by a key, used as a 19pay check
 * string.
 */
package com.pelvodex.paymentcenter.util.payutil.pay19;

import com.pelvodex.paymentcenter.util.PaymentLog;

import java.security.MessageDigest;

/**
 * 19pay验证串
 */
public class KeyedDigestMD5 {

	/**
	 * 内容后接密钥(UTF-8)的MD5，小写十六进制。
	 * 
	 * @param strSrc
	 *            内容
	 * @param key
	 *            密钥，可为""
	 * @return 摘要，失败时为null
	 */
	public static String getKeyedDigest(String strSrc, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strSrc.getBytes("UTF-8"));
			// digest(key bytes) feeds the key after the content before finishing, so the result
			// equals the MD5 of content plus key.
			byte[] temp = md5.digest(key.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < temp.length; i++) {
				String hex = Integer.toHexString(temp[i] & 0xff);
				// Single-digit hex gets a leading zero, so byte 0x05 becomes "05" and the result
				// is always 32 characters.
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			PaymentLog.getInstance().E("KeyedDigestMD5", e);
		}
		return null;
	}
}
