/*
 * Holds the one server address used both to submit orders and to pay them.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

public class PartnerConfig {
	/** 提交订单&订单支付地址 */
	public static final String URL_SERVER = "http://203.0.113.10:9080/payeco_imsi/servlet/MerchantServlet";
	
}
