package com.pelvodex.paymentcenter.ui.usercenter;

import android.view.View;

import com.pelvodex.paymentcenter.ui.util.view.TabLayout;

/**
 * Tab点击事件监听
 *
 */
final class PaymentCenterMain$MyTabOnClickListener implements TabLayout.OnClickListener {
	final PaymentCenterMain activity;

	/**
	 * 构造
	 * @param me
	 */
	PaymentCenterMain$MyTabOnClickListener(PaymentCenterMain me) {
		activity = me;
	}

	/**
	 * 选中效果
	 * @param postion 当前选中的位置
	 * @param view 当前Tab对应的view
	 */
	@Override
	public void onClick(int postion, View view) {
		this.activity.select(postion);
	}

}
