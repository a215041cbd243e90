/*
 * Builds a one-line version and channel summary and shows it in a long toast; it runs when the
 * game-center label is long-pressed.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentToast;

/**
 * 显示SDK版本和渠道信息
 */
class PaymentCenterLoginChannelTask implements Runnable {

	PaymentCenterLoginGameListener listener;

	PaymentCenterLoginChannelTask(PaymentCenterLoginGameListener listener) {
		this.listener = listener;
	}

	public void run() {

		// Each piece is appended only when it is non-null and non-empty, in the order channel, my,
		// ad. SDK name N, code C, channel "a", an empty ad and market "b" give
		// "版本:N-C,channel:a,my:b".
		String chanel = PaymentDevice.getChanelFromXml(listener.activity.context);
		String ad = PaymentDevice.getAdChannel(listener.activity.context);
		String myChannel = PaymentDevice.getMarketChannel(listener.activity.context);
		String channelString = "版本:" + PaymentConstants.SDK_VERSIONNAME + "-"
				+ PaymentConstants.SDK_VERSIONCODE;
		if (chanel != null && !chanel.equals("")) {
			channelString = channelString + ",channel:" + chanel;
		}
		if (myChannel != null && !myChannel.equals("")) {
			channelString = channelString + ",my:" + myChannel;
		}
		if (ad != null && !ad.equals("")) {
			channelString = channelString + ",ad:" + ad;
		}
		PaymentToast.ToastLong(listener.activity.context, channelString);
	}
}
