/*
 * Holds one bank row's label, icon and selection-marker layout, kept as the row's tag so getView
 * skips repeated lookups.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 选择银行支付的视图缓存
 */
class BankChoiceViewHolder{

	final BankChoiceAdapter adapter;
	ImageView iv_bank_icon;
	TextView tv_bank;
	RelativeLayout ra_bank_select;
	
	BankChoiceViewHolder(BankChoiceAdapter adapter){
		this.adapter=adapter;
	}
	
}
