/*
 * Dialog that collects a mail account name and password. It saves them under "mailUserName" and
 * "mailUserPwd" in the "mailinfo" preferences through PaymentSharedPerferenceUtil, then dismisses
 * itself. The theme comes from a style looked up by name in the constructor. Views are bound in
 * onCreate, so onClick assumes the dialog has already been shown.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

/**
 * 配置邮箱帐号的对话框，帐号密码保存在mailinfo中
 */
public class MailLoginDialog extends Dialog implements View.OnClickListener {
	private EditText et_mail_user_name;
	private EditText et_mail_password;
	private Button btn_submit;
	private Button btn_cancel;
	Context context;

	public MailLoginDialog(Context context) {
		super(context, PaymentResourceFileUtil.GetXML(context, "style", "paycenter_dialogstyle"));
		this.context = context;
	}

	private int getViewId(String type, String name) {
		return PaymentResourceFileUtil.GetXML(context, type, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getViewId("layout", "paycenter_dialog_login_email"));

		et_mail_user_name = (EditText) findViewById(getViewId("id", "et_mail_user_name"));
		et_mail_password = (EditText) findViewById(getViewId("id", "et_mail_password"));
		btn_submit = (Button) findViewById(getViewId("id", "btn_mail_submit"));
		btn_submit.setOnClickListener(this);
		btn_cancel = (Button) findViewById(getViewId("id", "btn_mail_cancel"));
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button is checked separately, and a given view matches at most one of them.
		if (v == btn_cancel) {
			cancel();
		}
		if (v == btn_submit) {
			String name = et_mail_user_name.getText().toString().trim();
			// The name is trimmed, but the password is kept exactly as typed, so any spaces in it
			// are stored.
			String pass = et_mail_password.getText().toString();
			// Both fields must be non-empty; otherwise a toast appears, the dialog stays open and
			// nothing is saved.
			if (name.length() == 0 || pass.length() == 0) {
				PaymentToast.ToastShort(context, "请将邮箱帐号和密码填写完整~");
				return;
			}
			// 保存邮箱帐号密码，PaymentCenterMail从这里读取
			PaymentSharedPerferenceUtil sharedUtil = new PaymentSharedPerferenceUtil(context, "mailinfo");
			sharedUtil.putString("mailUserName", name);
			sharedUtil.putString("mailUserPwd", pass);
			// Uses dismiss, not cancel, so any cancel listener runs only for the cancel button.
			dismiss();
		}
	}
}
