/*
 * Holds the String fields of a submit-order reply so that XmlTool can fill them by reflection from
 * elements with matching names. XmlTool reads and writes the fields directly, so whether accessors
 * exist does not affect parsing. Renaming a field, or changing its type away from String, changes
 * or breaks the element that maps to it.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay.objects;

/**
 * 易联下单应答(SubmitOrder.Rsp)，由XmlTool从服务器返回的报文填充，字段与报文元素同名
 */
public class SubmitOrder {

	private String merchantName;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String merchantOrderAmt;
	private String merchantOrderDesc;
	private String transTimeout;
	private String backEndUrl;
	/**
	 * A field whose element is absent from the reply stays null, and objectToXml then leaves it
	 * out.
	 */
	private String sign;
	private String merchantPublicCert;
	/**
	 * Filled from the respCode element. Element names match case-insensitively, so an element
	 * named RespCode fills it too.
	 */
	private String respCode;

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public String getMerchantOrderDesc() {
		return merchantOrderDesc;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}

	public String getTransTimeout() {
		return transTimeout;
	}

	public void setTransTimeout(String transTimeout) {
		this.transTimeout = transTimeout;
	}

	public String getBackEndUrl() {
		return backEndUrl;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMerchantPublicCert() {
		return merchantPublicCert;
	}

	public void setMerchantPublicCert(String merchantPublicCert) {
		this.merchantPublicCert = merchantPublicCert;
	}

	public String getRespCode() {
		return respCode;
	}
}
