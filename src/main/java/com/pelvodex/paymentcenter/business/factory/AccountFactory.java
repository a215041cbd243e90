/*
 * Returns the AccountBiz singleton for the given context as an AccountFactory, so callers use the
 * IAccountDao operations without naming AccountBiz.
 */
package com.pelvodex.paymentcenter.business.factory;

import android.content.Context;

import com.pelvodex.paymentcenter.business.account.AccountBiz;
import com.pelvodex.paymentcenter.business.dao.IAccountDao;

public abstract class AccountFactory implements IAccountDao {
	/**
	 * 返回IBiz层工厂
	 */
	public static AccountFactory createFactory(Context context) {
		return AccountBiz.getInstance(context);
	}
}
