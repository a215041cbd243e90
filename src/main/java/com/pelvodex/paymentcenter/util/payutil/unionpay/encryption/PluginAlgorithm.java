/*
 * Signs data with the first private key found in a PKCS12 keystore stream and returns the
 * signature in Base64. Security exceptions are converted to IOException, and the stream is always
 * closed.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay.encryption;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Enumeration;

/**
 * 易联插件报文签名
 */
public class PluginAlgorithm {

	/**
	 * 用PKCS12证书(.pfx)中的私钥对数据签名(SHA1WithRSA)，返回Base64签名。流读完后关闭。
	 * 
	 * @param data
	 *            待签名数据
	 * @param pfx
	 *            证书
	 * @param password
	 *            证书密码
	 * @return 签名
	 * @throws IOException
	 *             证书读不出或签名失败时
	 */
	public static String signBase64(byte[] data, InputStream pfx, String password) throws IOException {
		try {
			char[] pwd = password.toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(pfx, pwd);
			PrivateKey privateKey = null;
			Enumeration aliases = keyStore.aliases();
			// Aliases are scanned in the keystore's own order, and the search stops at the first
			// key entry; certificate-only entries are skipped.
			while (privateKey == null && aliases.hasMoreElements()) {
				String alias = (String) aliases.nextElement();
				if (keyStore.isKeyEntry(alias)) {
					// The store password is reused as the key password.
					privateKey = (PrivateKey) keyStore.getKey(alias, pwd);
				}
			}
			if (privateKey == null) {
				throw new IOException("证书中没有私钥");
			}
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(data);
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Only the text of the original exception's toString is kept, not its cause or stack.
			throw new IOException(e.toString());
		} finally {
			pfx.close();
		}
	}
}
