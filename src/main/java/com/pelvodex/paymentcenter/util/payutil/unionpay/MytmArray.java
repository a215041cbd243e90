/*
 * Checks certificates by loading the platform's default X509 trust manager on each server or
 * client check and passing the chain to it, so trust decisions follow the system trust store. Any
 * failure to look up that manager is raised as a CertificateException.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class MytmArray implements X509TrustManager {

	/**
	 * 获取系统默认的证书校验器
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager found is used.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public void checkServerTrusted( X509Certificate[] chain, String authType) throws CertificateException {
		// A new default manager is looked up on every call; nothing is cached.
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public void checkClientTrusted( X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Reports no accepted issuers as an empty array rather than null.
		X509Certificate[] xcs = new X509Certificate[] {};

		return xcs;
	}

}
