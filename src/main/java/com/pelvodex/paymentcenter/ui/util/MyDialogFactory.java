/*
 * Builds a Dialog themed with the paycenter_dialogstyle style that holds the caller's view, and
 * returns it without showing it.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 对话框工厂类
 */
public class MyDialogFactory {
   
	public static Dialog createMyAlertDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, PaymentResourceFileUtil.GetXML(context, "style",
				"paycenter_dialogstyle"));
		// The view fills the dialog's width and takes only the height its content needs.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
}
