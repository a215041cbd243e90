/*
 * Checks whether the Alipay secure payment service can be obtained for the held context. If it
 * cannot, it shows an information dialog through BaseHelper and returns false.
 */
package com.pelvodex.paymentcenter.util.payutil.alix;

import android.content.Context;

import com.alipay.android.app.AlixPayService;
import com.pelvodex.paymentcenter.util.payutil.unionpay.BaseHelper;

/**
 * 检测支付宝安全支付服务
 */
public class MobileSecurePayHelper {

	Context mContext = null;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 支付宝安全支付服务是否可用；不可用时提示用户。
	 * 
	 * @return 可用时为true
	 */
	public boolean detectMobile_sp() {
		// The service counts as available only when getService returns non-null.
		boolean isMobile_spExist = AlixPayService.getService(mContext) != null;
		if (!isMobile_spExist) {
			BaseHelper.showDialog(mContext, "提示", "未检测到支付宝安全支付服务，请安装后再支付",
					android.R.drawable.ic_dialog_info);
		}
		return isMobile_spExist;
	}
}
