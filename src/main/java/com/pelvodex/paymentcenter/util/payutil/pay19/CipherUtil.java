/*
 * Encrypts 19pay card numbers and passwords with Triple DES under a 24-byte key derived from the
 * merchant key, and returns Base64 text.
 */
package com.pelvodex.paymentcenter.util.payutil.pay19;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 19pay充值卡卡号与密码的加密
 */
public class CipherUtil {

	/**
	 * 3DES(DESede/ECB/PKCS5Padding)加密，密钥为商户密钥UTF-8字节的前24字节(不足24字节时后面补0)，
	 * 结果为Base64。
	 * 
	 * @param data
	 *            卡号或密码
	 * @param key
	 *            商户密钥(merchant_key)
	 * @return 密文
	 * @throws Exception
	 */
	public static String encryptData(String data, String key) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] source = key.getBytes("UTF-8");
		// Copies at most 24 bytes. A 30-byte key keeps its first 24 bytes, and a 10-byte key is
		// followed by 14 zero bytes from the new array.
		System.arraycopy(source, 0, keyBytes, 0, Math.min(source.length, keyBytes.length));
		SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
