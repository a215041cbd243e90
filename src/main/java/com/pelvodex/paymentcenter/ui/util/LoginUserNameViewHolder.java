/*
 * Holds one account row's name label and delete icon, stored as the row's tag for reuse.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 历史登录帐户的视图缓存
 */
class LoginUserNameViewHolder {

	final LoginUserNameAdapter adapter;
	TextView tv_name;
	ImageView iv_delete_user;
	
	LoginUserNameViewHolder(LoginUserNameAdapter adapter){
		this.adapter=adapter;
	}
	
}
