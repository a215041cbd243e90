/*
 * Makes pressing Done on the phone field submit the form, just as the submit button does. It
 * copies the trimmed inputs into the activity and validates them with checkData. Only if they pass
 * does it show a progress dialog and call complete.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentLog;

class MyEditActionListener implements TextView.OnEditorActionListener{
	final PaymentCenterCompleteInfo activity;
	MyEditActionListener(PaymentCenterCompleteInfo activity){
		this.activity=activity;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:			
			
			// These values are stored on the activity because complete sends oldPass, newPass and
			// userPhone from these fields instead of reading the views again.
			activity.oldPass = activity.et_oldpass.getText().toString().trim();
			activity.newPass = activity.et_newpass.getText().toString().trim();
			activity.userPhone = activity.et_phone.getText().toString().trim();
		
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
			
			break;
		
		default:
			break;
		}
		// Returning true marks every action as consumed, Done or not.
		return true;
	}
}
