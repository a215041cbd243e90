/*
 * Returns the UserDataBiz instance for a context, typed only as IUserDataDao, so callers depend on
 * the interface alone.
 */
package com.pelvodex.paymentcenter.business.factory;

import android.content.Context;

import com.pelvodex.paymentcenter.business.account.UserDataBiz;
import com.pelvodex.paymentcenter.business.dao.IUserDataDao;

public class UserDataFactory {
	public static IUserDataDao createDataControllerFactory(Context context){
		return UserDataBiz.getInstance(context);
	}
}
