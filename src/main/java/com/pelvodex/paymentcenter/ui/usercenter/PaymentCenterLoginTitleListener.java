/*
 * Long-pressing the login title shows the last stored login_error in a long toast. It shows
 * nothing when no error has been stored, and leaves the event unconsumed.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.view.View;

import com.pelvodex.paymentcenter.util.PaymentToast;

/**
 * 长按标题显示登录出错信息
 */
class PaymentCenterLoginTitleListener implements View.OnLongClickListener {
	
	PaymentCenterLogin activity;

	PaymentCenterLoginTitleListener(PaymentCenterLogin activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		if (activity.login_error != null) {
			PaymentToast.ToastLong(activity.context, activity.login_error);
		}
		return false;
	}

}
