/*
 * Handles both buttons of PaymentCenterCompleteInfo and tells them apart by reference. Exit pops
 * the activity from the activity manager. Submit copies the trimmed inputs into the activity, runs
 * checkData and, when it passes, shows a progress dialog and calls complete.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.view.View;

import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;

class MyOnclick implements View.OnClickListener{
	final PaymentCenterCompleteInfo activity;
	MyOnclick(PaymentCenterCompleteInfo activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		
		if (view == activity.btn_save_exit) {
			//关闭当前页面
			
    		PaymentActivityManager.getActivityManager().popActivity(activity);
			
		} else if (view == activity.btn_save_submit) {
			
			
			activity.oldPass = activity.et_oldpass.getText().toString().trim();
			activity.newPass = activity.et_newpass.getText().toString().trim();
			activity.userPhone = activity.et_phone.getText().toString().trim();
		
			// Any exception from checkData or complete is only logged, and the form stays open.
			try {
				if (activity.checkData()) {
					activity.dialog = new MyProgressDialog(activity);
					activity.dialog.setMessage("正在完善资料。。");
					activity.dialog.show();
					activity.complete();
				}
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentCenterCompeleteInfo", e);
			}				
		

			
		}
		
	}
}
