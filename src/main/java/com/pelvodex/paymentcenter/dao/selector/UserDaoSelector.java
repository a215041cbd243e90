/*
 * Maps a type code to a user store: 0 builds a new SQLite-backed MemoryUserDao, 1 the
 * external-storage files, 2 the broadcast to other apps, and 3 the fixed XML file. Any other code
 * returns null.
 */
package com.pelvodex.paymentcenter.dao.selector;

import android.content.Context;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.http.AlreadyInstalledUserDao;
import com.pelvodex.paymentcenter.dao.http.MemoryUserDao;
import com.pelvodex.paymentcenter.dao.http.OtherAppUserDao;
import com.pelvodex.paymentcenter.dao.http.SdcardUserDao;

public class UserDaoSelector {
	
	public static IUserDao createUserDao(int type,Context context) {
		IUserDao userDao = null;
		switch (type) {
		case 0:
			userDao = new MemoryUserDao(context);
			break;
		case 1:
			userDao = SdcardUserDao.getInstance(context);
			break;
		case 2:
			userDao = OtherAppUserDao.getInstance(context);
			break;
		case 3:
			userDao = AlreadyInstalledUserDao.getInstance(context);
			break;
		default:
			break;
		}
		return userDao;
	}
}
