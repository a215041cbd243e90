/*
 * Starts an Alipay payment on a new background thread and reports the service's result string to a
 * Handler. Only the service lookup runs on the caller's thread. The blocking Pay call and the
 * message send happen on the worker thread.
 */
package com.pelvodex.paymentcenter.util.payutil.alix;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.AlixPayService;
import com.pelvodex.paymentcenter.util.PaymentLog;

/**
 * 把已签名的订单交给支付宝安全支付服务
 */
public class MobileSecurePayer {

	/**
	 * 在后台线程把订单交给支付宝安全支付服务，服务返回的结果串
	 * "resultStatus={N};memo={...};result={...}" 作为 what 消息的 obj 发给 callback。
	 * 
	 * @param strOrderInfo
	 *            带签名的订单信息
	 * @param callback
	 *            接收结果的Handler
	 * @param myWhat
	 *            结果消息的what
	 * @param activity
	 *            发起支付的界面
	 * @return 服务不可用时为false，此时不会有结果消息
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity) {
		final AlixPayService service = AlixPayService.getService(activity);
		if (service == null) {
			return false;
		}
		new Thread(new Runnable() {
			public void run() {
				String strRet = null;
				try {
					strRet = service.Pay(strOrderInfo);
				} catch (Exception e) {
					PaymentLog.getInstance().E("MobileSecurePayer", e);
					// An exception becomes a result string of the same shape, with status 4000 and
					// the exception message as memo, so the handler always receives exactly one
					// message.
					strRet = "resultStatus={4000};memo={" + e.getMessage() + "};result={}";
				}
				PaymentLog.getInstance().d("支付宝返回:" + strRet);
				Message msg = new Message();
				msg.what = myWhat;
				msg.obj = strRet;
				// Sending through the Handler delivers the result on that Handler's looper thread.
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
