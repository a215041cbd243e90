/*
 * Encrypts strings with DES under the instance key and offers static helpers for MD5 hex and
 * Base64. encrypt builds a new key and cipher on every call and lets every failure propagate. The
 * static helpers wrap charset and algorithm failures in IllegalStateException.
 */
package com.pelvodex.paymentcenter.util.payutil;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 币相关接口的加密：DES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节的前 8 个字节（不足 8 个字节时抛出异常），
 * 结果为 Base64（标准字母表，不换行）；以及 MD5、Base64 工具。
 */
public class PayDes {

	private final String key;

	public PayDes(String key) {
		this.key = key;
	}

	public String encrypt(String src) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec reads only the first 8 bytes, so two keys that share those bytes encrypt
		// identically.
		cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * 32 位小写十六进制的 MD5
	 */
	public static String string2MD5(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps the
				// leading zero, so byte 0x0a becomes "0a".
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 字符串 UTF-8 字节的 Base64（不换行）
	 */
	public static String getBase64(String src) {
		try {
			return Base64.encodeToString(src.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
