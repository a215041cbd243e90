package com.pelvodex.paymentcenter.business.factory;

import android.content.Context;

import com.pelvodex.paymentcenter.business.account.AccountBiz;
import com.pelvodex.paymentcenter.business.dao.IAccountDao;

public class AccountFactory {
	/**
	 * 返回IBiz层工厂
	 */
	public static IAccountDao createFactory(Context context) {
		return AccountBiz.getInstance(context);
	}
}
