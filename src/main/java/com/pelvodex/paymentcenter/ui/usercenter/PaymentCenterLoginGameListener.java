/*
 * Long-pressing the game-center label runs PaymentCenterLoginChannelTask on the shared thread
 * pool, which shows the channel summary.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.view.View;

import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;

/**
 * 长按游戏中心显示当前所用的渠道名
 */
class PaymentCenterLoginGameListener implements View.OnLongClickListener {
	
	PaymentCenterLogin activity;

	PaymentCenterLoginGameListener(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		PaymentCenterLoginChannelTask action = new PaymentCenterLoginChannelTask(
				this);
		PaymentThreadPoolManager.getInstance().addTask(action);
		// Returning false reports the long press as not consumed.
		return false;
	}
}
