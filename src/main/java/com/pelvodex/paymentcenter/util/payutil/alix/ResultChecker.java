/*
 * Extracts the result section of an Alipay service reply and verifies its RSA signature with
 * PaymentConstants.RSAPublic through Rsa.doCheck. getResult takes the text between ";result={" and
 * the last closing brace. checkSign then splits that text into the signed content and the
 * signature.
 */
package com.pelvodex.paymentcenter.util.payutil.alix;

import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

/**
 * 检查支付宝安全支付服务返回的结果串
 * "resultStatus={N};memo={...};result={...}" 中 result 部分的签名。
 */
public class ResultChecker {

	/** 结果中没有可验证的内容(如用户取消时result为空) */
	public static final int RESULT_INVALID_PARAM = 0;
	/** 验签失败 */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/** 验签成功 */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * result 的形式为 "订单信息&success=\"true\"&sign_type=\"RSA\"&sign=\"签名\""，
	 * sign_type之前的部分是被签名的内容，用支付宝公钥(PaymentConstants.RSAPublic)验证。
	 * 
	 * @return RESULT_INVALID_PARAM、RESULT_CHECK_SIGN_FAILED 或 RESULT_CHECK_SIGN_SUCCEED
	 */
	public int checkSign() {
		String result = getResult();
		if (result == null || result.length() == 0) {
			return RESULT_INVALID_PARAM;
		}
		int retVal = RESULT_CHECK_SIGN_FAILED;
		try {
			// Both markers must appear after index 0. A missing marker leaves the outcome as
			// failed, not invalid.
			int signTypeIndex = result.indexOf("&sign_type=");
			int signIndex = result.indexOf("&sign=\"");
			if (signTypeIndex > 0 && signIndex > 0) {
				String signContent = result.substring(0, signTypeIndex);
				int signStart = signIndex + "&sign=\"".length();
				// The signature runs from just after &sign=" to the next quote. A missing closing
				// quote throws, which is caught and reported as failed.
				String sign = result.substring(signStart, result.indexOf("\"", signStart));
				if (Rsa.doCheck(signContent, sign, PaymentConstants.RSAPublic)) {
					retVal = RESULT_CHECK_SIGN_SUCCEED;
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("ResultChecker", e);
		}
		return retVal;
	}

	/**
	 * 取出结果串中 result={...} 花括号里的内容
	 */
	private String getResult() {
		if (mContent == null) {
			return null;
		}
		String tag = ";result={";
		int start = mContent.indexOf(tag);
		// Using the last brace lets the result itself contain braces: ";result={a{b}c}" yields
		// "a{b}c".
		int end = mContent.lastIndexOf("}");
		// For an empty "result={}", end equals start plus the tag length, so substring returns ""
		// and checkSign reports invalid.
		if (start < 0 || end < start + tag.length()) {
			return null;
		}
		return mContent.substring(start + tag.length(), end);
	}
}
