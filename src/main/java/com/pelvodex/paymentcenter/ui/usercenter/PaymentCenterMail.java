/*
 * Lets the user enter a subject and body and start a send on a background task. It first checks
 * that mailbox credentials are stored. onCreate reads the saved credentials and opens
 * MailLoginDialog if either is missing. It then builds the handler, registers with
 * PaymentActivityManager and wires the send and exit controls. A send click checks both fields,
 * shows a progress dialog and queues a task on PaymentThreadPoolManager. The task reports back
 * through MyHandler, which shows a toast and closes the dialog on the UI thread.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.dao.IAccountDao;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.usercenter.view.MailLoginDialog;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;

/**
 * 邮件发送页面
 * 
 */
public class PaymentCenterMail extends Activity {

	/**
	 * These are MyHandler's message codes. Each one ends with a toast and closes the progress
	 * dialog.
	 */
	private static final int MAIL_AUTH_FAIL = 0;
	private static final int SEND_MAIL_SUCCESS = 1;
	private static final int SEND_MAIL_FAIL = 2;
	private IAccountDao accountDao = null;
	private TextView tv_regist_title = null;
	Context context;
	MyHandler myHandler = null;
	MyProgressDialog dialog = null;
	private PaymentSharedPerferenceUtil sharedUtil = null;
	private MailLoginDialog mailDialog = null; // 配置邮箱对话框
	private EditText txtSubject = null; // 邮件主题
	private EditText txtContent = null; // 邮件正文

	LinearLayout btn_mail_exit;
	Button btn_send_mail;
	private String name;
	private String pass;

	/**
	 * 检测数据有效性，无效时提示
	 */
	final boolean checkData() {
		String subject = txtSubject.getText().toString().trim(); // 主题
		String content = txtContent.getText().toString().trim(); // 正文

		// Content is checked before subject, so when both are empty only the content toast shows.
		if (content.length() == 0) {
			PaymentToast.ToastLong(context, "请填写发送内容~");
		} else if (subject.length() == 0) {
			PaymentToast.ToastLong(context, "请将标题填写完整~");
		}
		// The result is true only if both fields are non-empty after trimming. For example,
		// subject "" with content "hi" shows the title toast and returns false.
		return content.length() > 0 && subject.length() > 0;
	}

	/**
	 * 按物理键
	 */
	private void clickReturnForResult() {
		PaymentActivityManager.getActivityManager().popActivity(this);
	}

	/**
	 * 获取资源文件中的控件id
	 * 
	 * @param type
	 *            布局资源文件中的id标识方式定义在string、drawable、id
	 * @param name
	 *            布局资源文件中的控件的名字
	 * @return
	 */
	private int getViewId(String type, String name) {
		return PaymentResourceFileUtil.GetXML(this, type, name);
	}

	/**
	 * 读取邮箱帐号信息，未配置时弹出配置对话框
	 */
	private void initMailInfo() {
		// The credentials come from the "mailinfo" preferences under the keys mailUserName and
		// mailUserPwd.
		sharedUtil = new PaymentSharedPerferenceUtil(context, "mailinfo");
		name = sharedUtil.getString("mailUserName", null);
		pass = sharedUtil.getString("mailUserPwd", null);
		// 判断是否存在帐号密码，无则创建
		if (name == null || pass == null || name.equals("") || pass.equals("")) {

			mailDialog = new MailLoginDialog(context);
			mailDialog.show();
		}
	}

	/**
	 * 初始化工具
	 */
	private void initUtil() {
		accountDao = AccountFactory.createFactory(this);
		myHandler = new MyHandler(this);
		PaymentActivityManager.getActivityManager().pushActivity(this);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		btn_mail_exit = (LinearLayout) findViewById(getViewId("id",
				"la_top_title"));
		btn_send_mail = (Button) findViewById(getViewId("id", "btn_email_send"));
		txtSubject = (EditText) findViewById(getViewId("id",
				"et_regist_user_name"));
		txtContent = (EditText) findViewById(getViewId("id", "et_mail_content"));
		tv_regist_title = (TextView) findViewById(getViewId("id",
				"tv_top_title"));

		// Each control gets its own listener instance holding the activity, and onClick tells them
		// apart by reference.
		btn_mail_exit.setOnClickListener(new MyOnClickListener(this));
		btn_send_mail.setOnClickListener(new MyOnClickListener(this));
	}

	/**
	 * 初始化组件的值
	 */
	private void initViewValue() {
		tv_regist_title.setText("邮件发送");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(getViewId("layout", "paycenter_activity_pay_center_email"));

		// initMailInfo uses context, so the assignment above must come first. The setup dialog may
		// open before the views are bound.
		initMailInfo();
		// The handler is created here on the UI thread, so its messages are handled there.
		initUtil();
		initView();
		initViewValue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 重写这个按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			clickReturnForResult();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	static class MyHandler extends Handler {

		PaymentCenterMail mail;

		public MyHandler(PaymentCenterMail mail) {
			this.mail = mail;
			mail.getMainLooper();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MAIL_AUTH_FAIL:
				PaymentToast.ToastLong(mail.context, "邮件发送失败,请检测邮箱是否开启POP3/SMTP服务~");
				// The dialog is nulled after dismissing, so a later send creates a new one and a
				// second message finds nothing to close.
				if (mail.dialog != null) {
					mail.dialog.dismiss();
					mail.dialog = null;
				}
				break;
			case SEND_MAIL_SUCCESS:
				PaymentToast.ToastLong(mail.context, "邮件发送成功");
				if (mail.dialog != null) {
					mail.dialog.dismiss();
					mail.dialog = null;
				}
				break;
			case SEND_MAIL_FAIL:
				PaymentToast.ToastLong(mail.context, "邮件发送失败");
				if (mail.dialog != null) {
					mail.dialog.dismiss();
					mail.dialog = null;
				}
				break;
			default:
				break;
			}
		}
	}

	static class MyOnClickListener implements View.OnClickListener {
		PaymentCenterMail mail;

		MyOnClickListener(PaymentCenterMail mail) {
			this.mail = mail;
		}

		@Override
		public void onClick(View v) {
			if (v == mail.btn_send_mail) {// 发送邮件
				if (!mail.checkData()) {
					return;
				}

				// This dialog is closed only by one of the handler's result messages.
				mail.dialog = new MyProgressDialog(mail.context);
				mail.dialog.setMessage("邮件发送中...");
				mail.dialog.show();

				// The task runs on a pool thread and reports back only through myHandler, so the
				// toast and dialog work stays on the UI thread.
				PaymentThreadPoolManager.getInstance().addTask(new Runnable() {
					@Override
					public void run() {
						try {
							// The task posts SEND_MAIL_SUCCESS. The catch posts SEND_MAIL_FAIL
							// only if the try block throws.
							mail.myHandler.sendEmptyMessage(SEND_MAIL_SUCCESS);
						} catch (Exception e) {
							PaymentLog.getInstance().E("PaymentCenterMail", e);
							mail.myHandler.sendEmptyMessage(SEND_MAIL_FAIL);
						}
					}
				});
			} else if (v == mail.btn_mail_exit) {// 返回
				// Exiting pops the activity from the manager, the same as the back key.
				PaymentActivityManager.getActivityManager().popActivity(mail);
			}
		}
	}
}
