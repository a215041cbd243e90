/*
 * Integer request codes for pay, install and plugin start. BASE_ID evaluates to 0, so they are 1,
 * 5 and 6.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

public final class MerchantId {
	public static final int	BASE_ID					= 0000000000;

	/** 支付请求 */
	public static final int	RQF_PAY				= BASE_ID + 1;

	/** 内安装 */
	public static final int	RQF_LOCALAPP_INSTALL	= BASE_ID + 5;
	/** 启用指定插件 */
	public static final int	RQF_START_PLUGIN		= BASE_ID + 6;
}
