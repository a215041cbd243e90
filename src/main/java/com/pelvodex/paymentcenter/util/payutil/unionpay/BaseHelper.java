/*
 * Static Android UI and I/O helpers for the UnionPay payment code: builders for progress and alert
 * dialogs, a stream-to-string reader, an activity launcher with a fade transition, a shell chmod
 * runner and a formatter for 14-digit timestamps. The helpers share no state, so each can be
 * called on its own. The dialog helpers need a Context that can host a window.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class BaseHelper {

	/**
	 * 显示一个带有不确定等待图标的进度窗口
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            信息
	 * 
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		// Unlike getProgressDialog and createProgressDialog, this method shows the dialog before
		// returning it, so the caller only has to dismiss it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示一个带图标的提示对话框
	 * 
	 * @param context
	 * @param strTitle
	 *            标题
	 * @param strText
	 *            信息
	 * @param icon
	 *            图标
	 */
	public static void showDialog(Context context, String strTitle, String strText, int icon) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		// A null listener means the button just closes the dialog.
		tDialog.setPositiveButton("确定", null);
		tDialog.show();
	}

	/**
	 * 弹出框
	 * 
	 */
	public static ProgressDialog getProgressDialog(Context context) {
		// The dialog is built but not shown, so the caller decides when to call show().
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("");
		dialog.setMessage("\u59dd\uff45\u6e6a\u9359\u6226?\u7487\u950b\u7730...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line terminators, so lines are joined with nothing between them:
			// "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			// On a read error the text read so far is still returned.
			e.printStackTrace();
		} finally {
			try {
				// The stream passed in is closed in every case, so callers must not reuse it.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static void startActivity(Activity cont, Class target, String key, Serializable value, boolean isFinish) {
		Intent intent = new Intent(cont, target);
		// An already running instance of target is brought to the front instead of a new one being
		// stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (value != null) {
			intent.putExtra(key, value);
		}
		cont.startActivity(intent);
		// This must follow startActivity so that it replaces the default animation with a fade.
		cont.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		if (isFinish) {
			cont.finish();
		}
	}

	public static void chmod( String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			// exec starts the process without waiting for it, so the permission change may not be
			// done when this returns.
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ProgressDialog createProgressDialog(Context context, String text) {
		ProgressDialog p = new ProgressDialog(context);
		p.setTitle("");
		p.setMessage(text);
		p.setIndeterminate(true);
		p.setCancelable(false);
		return p;
	}

	public static String formatTimeStr( String input) {
		StringBuilder builder = new StringBuilder();
		// The input must have at least 14 characters laid out as yyyyMMddHHmmss, as
		// createOrderTime in UnionPayUtil produces, and the result is "yyyy-MM-dd HH:mm:ss". A
		// shorter input throws StringIndexOutOfBoundsException.
		builder.append(input.substring(0, 4));
		builder.append("-");
		builder.append(input.substring(4, 6));
		builder.append("-");
		builder.append(input.substring(6, 8));
		builder.append(" ");
		builder.append(input.substring(8, 10));
		builder.append(":");
		builder.append(input.substring(10, 12));
		builder.append(":");
		builder.append(input.substring(12, 14));
		return builder.toString();
	}

}
