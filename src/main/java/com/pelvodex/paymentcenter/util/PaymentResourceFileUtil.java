/*
 * Looks up resource ids by name: GetXML reads the field from the app's generated R class by
 * reflection, and getIdentifier asks Resources. Both return 0 when nothing is found.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;

import java.lang.reflect.Field;

public class PaymentResourceFileUtil {
	public static int GetXML(Context context, String className,
			String id) {
		int value = 0;

		Class rClass = null;
		
		try {
			// The class is found only when R sits under the application package name, as in
			// "<package>.R$drawable".
			rClass = Class.forName(
					context.getPackageName() + ".R$" + className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return value;
		}

		Field field = null;
		try {
			field = rClass.getField(id);
		} catch (SecurityException e) {
			e.printStackTrace();
			return value;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return value;
		}

		try {
			// The argument to get is ignored for a static field; the value is read as text and
			// parsed back to an int.
			value = Integer.parseInt(
					field.get(field.getName()).toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * @param resid id="@+id/xxx" 不需要写id="@+id/
	 */
	public static int getIdentifier(Context context, String defType,
			String resid) {
		int id = 0;

		try {
			// "drawable","xxx"  or 	/ "id","xxx"
			id = context.getResources().getIdentifier(resid, defType,
					context.getPackageName());
		} catch (Exception e) {
			PaymentLog.getInstance().E("PeymentResource", e);
		}

		return id;
	}
}
