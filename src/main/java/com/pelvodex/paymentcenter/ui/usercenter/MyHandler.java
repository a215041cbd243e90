/*
 * Turns messages posted by PaymentCenterCompleteInfo.sendMessage into on-screen feedback. Each
 * message carries its text in its Bundle under the key "toast", and its what code picks the
 * reaction. Every known code first dismisses the activity's progress dialog and clears it to null,
 * then shows a short toast. On success the activity is also popped from the activity manager,
 * which ends the form.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;

class MyHandler extends Handler{
	final PaymentCenterCompleteInfo activity;
	public MyHandler(PaymentCenterCompleteInfo activity) {
		super();
		this.activity=activity;		
		activity.getMainLooper();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String mes = bundle.getString("toast");						
		switch (msg.what) {
		// 用户名可以，不可用
		case PaymentCenterCompleteInfo.USERNAME_CHECK_CANUSE:
		
		// CANUSE falls through to this case, so both username codes are handled the same way:
		// close the dialog and show the text unchanged.
		case PaymentCenterCompleteInfo.USERNAME_CHECK_CANTUSE:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			Toast.makeText(activity, mes, Toast.LENGTH_SHORT).show();
			
			break;
		// 提交到服务器错误
		case PaymentCenterCompleteInfo.COMPLETE_CODE_ERROR:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			// A null or blank server text falls back to a generic retry message. Otherwise the
			// text is appended after the failure prefix, and either way the text is logged.
			if (mes!=null&&mes.trim().length()>0) {
				Toast.makeText(activity,
						"完善资料失败，" + mes, Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(activity,
						"完善资料失败，请稍后重试。", Toast.LENGTH_SHORT).show();
			}
			
			
			PaymentLog.getInstance().d("PaymentCenterCompleteInfo complete error : " + mes);

			break;
		// 提交到服务器处理成功
		case PaymentCenterCompleteInfo.COMPLETE_CODE_SUCCESS:
			
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			
			Toast.makeText(activity,
					mes, Toast.LENGTH_SHORT).show();							
							
			//销毁此Activity
			PaymentActivityManager.getActivityManager().popActivity(activity);
			break;
		default:
			break;
		}
		
	}
}
