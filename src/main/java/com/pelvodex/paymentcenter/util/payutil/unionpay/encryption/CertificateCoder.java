/*
 * Extracts the public key from an X.509 certificate stream and returns its encoded form as Base64.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay.encryption;

import android.util.Base64;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 证书工具
 */
public class CertificateCoder {

	/**
	 * 读取X.509证书(.cer)，返回其中的公钥(Base64)。流读完后关闭。
	 * 
	 * @param in
	 *            证书
	 * @return 公钥
	 * @throws Exception
	 *             不是可读的证书时
	 */
	public static String getCertificate(InputStream in) throws Exception {
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			Certificate certificate = factory.generateCertificate(in);
			return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
		} finally {
			// Closing in finally means the caller's stream is closed even when parsing throws, so
			// it cannot be reused afterwards.
			in.close();
		}
	}
}
