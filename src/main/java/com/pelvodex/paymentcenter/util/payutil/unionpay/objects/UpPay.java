/*
 * Holds one plugin payment message as plain string fields. The request fields can only be set,
 * through the setters, and the response code can only be read, through getRespCode. Nothing here
 * validates, formats or computes anything, so amounts, order times and the timeout stay exactly
 * the strings they were given. The one object carries both directions: a caller fills the request
 * side and reads respCode from the answer.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay.objects;

/**
 * 易联支付插件的请求(upPay.Req)与应答(upPay.Rsp)报文，由XmlTool转换，字段与报文元素同名
 */
public class UpPay {

	private String application;
	private String merchantName;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String merchantOrderAmt;
	private String merchantOrderDesc;
	private String transTimeout;
	private String backEndUrl;
	private String backAction;
	/**
	 * Stored as given; no method here builds or checks the signature over the other fields.
	 */
	private String sign;
	private String merchantPublicCert;
	/**
	 * No setter exists for this field, so getRespCode returns null unless it is filled by a path
	 * other than this class's methods.
	 */
	private String respCode;

	public void setApplication(String application) {
		this.application = application;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}

	public void setTransTimeout(String transTimeout) {
		this.transTimeout = transTimeout;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public void setBackAction(String backAction) {
		this.backAction = backAction;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setMerchantPublicCert(String merchantPublicCert) {
		this.merchantPublicCert = merchantPublicCert;
	}

	public String getRespCode() {
		return respCode;
	}
}
