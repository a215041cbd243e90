package com.alipay.android.app;

import android.content.Context;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

/**
 * Stand-in for the Alipay secure payment service (the service of the Alipay client on the device)
 * that the SDK's MobileSecurePayer hands a signed order to. It is not a payment: it reads the order
 * and answers in the service's result form "resultStatus={N};memo={...};result={...}".
 *
 * Billing: it answers NOT PAID (resultStatus 6001, the payer left the payment) unless a test's own
 * call to setPaid(true) sets paid; nothing else sets it. An order without partner, out_trade_no,
 * total_fee, or an RSA sign, is answered 4001. A paid answer echoes the order with success="true",
 * signed (SHA1WithRSA) with this stand-in's own key pair; getPublicKey() gives its public half (X509,
 * Base64), which the stand-in server hands out as the order's RSAPublic so that the SDK's
 * ResultChecker can check the signature.
 */
public class AlixPayService {

	private static volatile boolean paid = false;
	private static KeyPair keyPair = null;

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The installed service; the stand-in is always installed. */
	public static AlixPayService getService(Context context) {
		return new AlixPayService();
	}

	public static String getPublicKey() {
		return Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded());
	}

	public String Pay(String orderInfo) {
		String order = orderInfo == null ? "" : orderInfo;
		int signIndex = order.indexOf("&sign=\"");
		if (signIndex < 0 || order.indexOf("sign_type=\"RSA\"") < 0 || value(order, "partner").length() == 0
				|| value(order, "out_trade_no").length() == 0 || !isAmount(value(order, "total_fee"))) {
			return "resultStatus={4001};memo={订单信息错误};result={}";
		}
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		String result = order.substring(0, signIndex) + "&success=\"true\"";
		return "resultStatus={9000};memo={};result={" + result + "&sign_type=\"RSA\"&sign=\"" + sign(result) + "\"}";
	}

	private static String value(String order, String name) {
		String tag = name + "=\"";
		int start = order.startsWith(tag) ? 0 : order.indexOf("&" + tag);
		if (start < 0) {
			return "";
		}
		start = order.indexOf(tag, start) + tag.length();
		int end = order.indexOf("\"", start);
		return end < 0 ? "" : order.substring(start, end);
	}

	private static boolean isAmount(String fee) {
		try {
			return Double.parseDouble(fee) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String sign(String content) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(keyPair().getPrivate());
			signature.update(content.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized KeyPair keyPair() {
		if (keyPair == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				keyPair = generator.generateKeyPair();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return keyPair;
	}
}
