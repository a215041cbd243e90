/*
 * Signs order text with a PKCS8 private key and verifies Alipay signatures with an X509 public
 * key. Both use SHA1WithRSA over the UTF-8 bytes of the content. Keys arrive as Base64 text and
 * are decoded on every call. Neither method throws; each logs the exception and returns null or
 * false.
 */
package com.pelvodex.paymentcenter.util.payutil.alix;

import android.util.Base64;

import com.pelvodex.paymentcenter.util.PaymentLog;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝订单的RSA签名与验签(SHA1WithRSA)。
 * 密钥与签名都是Base64文本：商户私钥为PKCS8，支付宝公钥为X509。
 */
public class Rsa {

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String CHARSET = "UTF-8";

	/**
	 * 用商户私钥签名
	 * 
	 * @param content
	 *            待签名的订单信息
	 * @param privateKey
	 *            商户私钥
	 * @return 签名(Base64)，失败时为null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(CHARSET));
			// NO_WRAP yields a single-line signature with no trailing newline, so it can be placed
			// directly inside order text.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			PaymentLog.getInstance().E("Rsa", e);
		}
		return null;
	}

	/**
	 * 用支付宝公钥验证签名
	 * 
	 * @param content
	 *            被签名的内容
	 * @param sign
	 *            签名(Base64)
	 * @param publicKey
	 *            支付宝公钥
	 * @return 签名是否正确
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes(CHARSET));
			// A malformed key or signature throws and is reported as false, the same result as a
			// wrong signature.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			PaymentLog.getInstance().E("Rsa", e);
		}
		return false;
	}
}
