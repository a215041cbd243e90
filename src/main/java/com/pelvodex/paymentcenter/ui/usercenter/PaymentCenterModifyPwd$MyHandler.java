package com.pelvodex.paymentcenter.ui.usercenter;

import android.os.Handler;
import android.os.Message;

import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentToast;

/**
 * 处理修改密码的消息
 *
 */
class PaymentCenterModifyPwd$MyHandler extends Handler {
	final PaymentCenterModifyPwd activity;

	public PaymentCenterModifyPwd$MyHandler(PaymentCenterModifyPwd me) {
		super();
		this.activity = me;
		me.getMainLooper();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if(null != activity.dialog){
					activity.dialog.dismiss();
					activity.dialog=null;
				}
				PaymentActivityManager.getActivityManager().finishAll();
				activity.reload();
				PaymentToast.ToastLong(activity.context, "密码修改成功！");
				break;
			case 1:
				if(null != activity.dialog){
					activity.dialog.dismiss();
					activity.dialog=null;
				}
				String msgError = null;
				Object obj  = msg.obj;
				if(null != obj){
					msgError = obj.toString();
				}else{
					msgError  = "密码修改失败,请检查网络后重新提交~";
				}
				PaymentToast.ToastLong(activity.context, msgError);
				break;
		}
	}
}
