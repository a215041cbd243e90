package com.pelvodex.paymentcenter.util;

import android.content.Context;

import java.lang.reflect.Field;

public class PaymentResourceFileUtil {
	/**
	 * Reads the id by reflection from the R inner class named package name + ".R$" + className. It
	 * returns 0 when the class, the field or the value can't be read.
	 */
	public static int GetXML(Context paramContext, String className,
			String id) {
		int i = 0;

		Class localClass = null;
		
		try {
			localClass = Class.forName(
					paramContext.getPackageName() + ".R$" + className);
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			return i;
		}

		Field localField = null;
		try {
			localField = localClass.getField(id);
		} catch (SecurityException localSecurityException) {
			localSecurityException.printStackTrace();
			return i;
		} catch (NoSuchFieldException localNoSuchFieldException) {
			localNoSuchFieldException.printStackTrace();
			return i;
		}

		try {
			// The field is static, so the argument to get is ignored. The value is parsed from its
			// text form.
			i = Integer.parseInt(
					localField.get(localField.getName()).toString());
		} catch (NumberFormatException localNumberFormatException) {
			localNumberFormatException.printStackTrace();
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		}

		return i;
	}
	
	/**
	 * @param resid id="@+id/xxx" 不需要写id="@+id/
	 */
	public static int getIdentifier(Context paramContext, String defType,
			String resid) {
		// Stays 0 when the name is not found or the lookup throws.
		int localid = 0;

		try {
			// "drawable","xxx"  or 	/ "id","xxx"
			localid = paramContext.getResources().getIdentifier(resid, defType,
					paramContext.getPackageName());
		} catch (Exception localException) {
			PaymentLog.getInstance().E("PeymentResource", localException);
		}

		return localid;
	}
}
