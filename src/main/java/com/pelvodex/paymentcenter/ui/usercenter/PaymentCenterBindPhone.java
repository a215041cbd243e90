/*
 * Lets the logged-in user either bind a phone number or, if one is already bound, release it, with
 * each action confirmed by an SMS verification code. onCreate loads the layout by resource name,
 * pushes the activity onto PaymentActivityManager, then runs initView, initValue and initListener
 * in that order, since the last two use the views the first one finds. onClick routes each button
 * to getValidCode, bindPhoneWithValidCode or releasePhoneWithValidCode, which call AccountFactory
 * with callbacks. Those callbacks, and a pool-thread countdown, post Messages to MyHandler, which
 * changes views on the thread that created it. The field phone is shared: initValue or a bind-code
 * request sets it, and the bind and release calls send it.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.view.BindPhoneValidPWDDialog;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新的绑定手机界面，已经绑定的不能绑定新的。
 */
public class PaymentCenterBindPhone extends Activity implements OnClickListener {

	/**
	 * 绑定手机成功
	 */
	private final static int BIND_PHONE_SUCCESS = 0;
	/**
	 * 绑定手机失败
	 */
	private final static int BIND_PHONE_FAIL = 1;
	/**
	 * 按钮计时显示剩余秒数
	 */
	private final static int BIND_PHONE_UPDATE_BTN = 2;
	/**
	 * 按钮计时结束
	 */
	private final static int BIND_PHONE_UPDATE_BTN_OK = 3;

	/**
	 * Posted by requestValidCode's onSuccess; MyHandler only shows a toast and leaves the
	 * countdown running.
	 */
	private final static int BIND_PHONE_GET_VALID_SUC = 4;

	/**
	 * Posted by requestValidCode's onFail; MyHandler re-enables the button carried in msg.obj and
	 * restores its idle label.
	 */
	private final static int BIND_PHONE_GET_VALID_FAIL = 5;

	/**
	 * Posted by releasePhoneWithValidCode's onSuccess; MyHandler switches the screen back to the
	 * bind panel.
	 */
	private final static int RELEASE_PHONE_SUCCESS = 6;

	/**
	 * Posted by releasePhoneWithValidCode's onFail; MyHandler shows a fixed toast and dismisses
	 * the progress dialog.
	 */
	private final static int RELEASE_PHONE_FAIL = 7;

	/**
	 * 对话框，等待中的对话框。
	 */
	MyProgressDialog dialog = null;

	// 两个texView
	TextView tv_bindphone_text;
	/**
	 * Shows the current mode ("绑定手机" or "解绑手机"); initValue and the release-success message set it.
	 */
	TextView tv_title;
	/**
	 * rl_bind_phone and rl_release_phone are the two panels, and only one is set VISIBLE at a
	 * time.
	 */
	RelativeLayout rl_bind_phone;
	RelativeLayout rl_release_phone;
	// 获取验证码倒计时
	int counter;
	// 绑定按钮
	private Button btn_bindphone_bind;
	// 返回按钮
	LinearLayout btnBindPhoneBack;
	// 获取验证码按钮
	private Button btnGetValidCode;
	// 验证码文本框
	private EditText edtValidCode;
	// 解绑对话框
	private BindPhoneValidPWDDialog validDialog;
	// 验证码
	private String validCode;
	// 解绑按钮
	private TextView btn_release_tip;

	/**
	 * Code input of the release panel, read by releasePhoneWithValidCode and by
	 * bindPhoneWithValidCode when bindType is not 1.
	 */
	private EditText et_bind_phone_validcode;

	/**
	 * Requests the release code; MyHandler compares msg.obj against this field to choose the
	 * "获取解绑验证码" label.
	 */
	Button btn_phone_release_valid;

	private Button btn_bindphone_release;

	private Button btn_bindphone_cancel;

	/**
	 * 必填参数，绑定手机，获取验证码的时候填写
	 */
	private EditText et_bind_phone_phonenum;
	// 要绑定或解绑的手机号码
	private String phone = "";
	private EditText edit_dilog_phone;
	// 上下文实例
	Context context;

	/**
	 * Created in initView on the thread running onCreate, so every message from callbacks and the
	 * countdown is handled there.
	 */
	MyHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception during setup is logged and swallowed, so the activity stays open with
		// whatever views were set up before the failure.
		try {
			context = this;
			// 绑定手机页面
			setContentView(getViewId("layout",
					"paycenter_activity_pay_center_bindphone"));
			// 栈中加入这个界面
			PaymentActivityManager.getActivityManager().pushActivity(this);
			// 初始化控件
			initView();
			// 设置控件值
			initValue();
			// 注册监听器
			initListener();
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentCenterModifyPwd", e);
		}
	}

	/**
	 * 注册处理逻辑
	 */
	private void initListener() {
		// 注册绑定按钮监听器
		btn_bindphone_bind.setOnClickListener(this);
		// 返回按钮监听器
		btnBindPhoneBack.setOnClickListener(this);
		// 获取验证码按钮监听器
		btnGetValidCode.setOnClickListener(this);
		// 解绑按钮的监听
		btn_release_tip.setOnClickListener(this);
		// 解绑确定按钮的监听
		btn_bindphone_release.setOnClickListener(this);
		// 获取验证码按钮
		btn_phone_release_valid.setOnClickListener(this);
		// 取消解绑
		btn_bindphone_cancel.setOnClickListener(this);
	}

	/**
	 * 获取组件
	 */
	private void initView() {
		// 处理异步结果的Handler
		handler = new MyHandler();
		// 手机号输入框
		et_bind_phone_phonenum = (EditText) findViewById(getViewId("id",
				"et_bind_phone_phonenum"));
		btn_bindphone_bind = (Button) findViewById(getViewId("id",
				"btn_bindphone_bind"));
		btnBindPhoneBack = (LinearLayout) findViewById(getViewId("id",
				"la_top_title"));

		tv_title = (TextView) findViewById(getViewId("id", "tv_top_title"));
		tv_bindphone_text = (TextView) findViewById(getViewId("id",
				"tv_bindphone_text"));
		btnGetValidCode = (Button) findViewById(getViewId("id",
				"btn_phone_getvalid"));
		edtValidCode = (EditText) findViewById(getViewId("id",
				"et_phone_validcode"));

		rl_bind_phone = (RelativeLayout) findViewById(getViewId("id",
				"rl_bind_phone"));
		rl_release_phone = (RelativeLayout) findViewById(getViewId("id",
				"rl_release_phone"));
		btn_release_tip = (TextView) findViewById(getViewId("id",
				"btn_release_tip"));
		btn_bindphone_release = (Button) findViewById(getViewId("id",
				"btn_phone_release"));

		btn_phone_release_valid = (Button) findViewById(getViewId("id",
				"btn_phone_release_valid"));
		et_bind_phone_validcode = (EditText) findViewById(getViewId("id",
				"et_bind_phone_validcode"));
		// 取消解绑
		btn_bindphone_cancel = (Button) findViewById(getViewId("id",
				"btn_bindphone_cancel"));
	}

	/**
	 * 设置值
	 */
	private void initValue() {
		// Default title for bind mode; it is replaced below when a number is already bound.
		tv_title.setText("绑定手机");
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		// A user counts as bound only when the phone is non-null and not blank after trimming, so
		// "  " leads to the bind panel.
		if (user != null && user.getPhone() != null
				&& !user.getPhone().trim().equals("")) {

			// INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
			rl_bind_phone.setVisibility(View.INVISIBLE);
			tv_bindphone_text.setText("已绑定的号码:" + user.getPhone());
			// 设置解绑按钮为不可见，只能解绑手机。
			btn_release_tip.setVisibility(View.GONE);

			rl_release_phone.setVisibility(View.VISIBLE);

			// Preloading phone lets a release-code request and the release call use the bound
			// number without any typed input.
			phone = user.getPhone();
			tv_title.setText("解绑手机");

		} else {
			// 设置界面绑定手机。
			tv_bindphone_text.setText("暂时没有绑定手机号!");
			rl_bind_phone.setVisibility(View.VISIBLE);
			rl_release_phone.setVisibility(View.INVISIBLE);

			btn_release_tip.setVisibility(View.GONE);

		}
	}

	// 处理点击事件
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields filled in initView.
		if (v == btn_bindphone_bind) {
			// 绑定手机
			bindPhoneWithValidCode(1);
		} else if (v == btnBindPhoneBack) {
			// 返回
			this.back();
		} else if (v == btnGetValidCode) {
			// 获取验证码
			this.getValidCode(btnGetValidCode, 1);
		} else if (v == btn_release_tip) {
			// 设置解绑界面为可见，绑定界面不可见
			rl_release_phone.setVisibility(View.VISIBLE);
			rl_bind_phone.setVisibility(View.INVISIBLE);
		} else if (v == btn_bindphone_release) {
			// 解绑确定
			releasePhoneWithValidCode();
		} else if (v == btn_phone_release_valid) {
			// 获取解绑验证码
			this.getValidCode(btn_phone_release_valid, 0);
		} else if (v == btn_bindphone_cancel) {
			// 返回界面
			back();
		}
	}

	/**
	 * Reads the code, rejects empty or badly formed input with a toast, then shows a progress
	 * dialog and sends the uid, the shared phone field and the code. phone is whatever
	 * getValidCode or initValue last stored. The result comes back through BIND_PHONE_SUCCESS or
	 * BIND_PHONE_FAIL.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * @param bindType 1、读取绑定验证码输入框，其他、读取解绑验证码输入框
	 */
	private void bindPhoneWithValidCode(int bindType) {
		// 上下文
		final Context context = this;
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		// 获取验证码。
		Editable vCode = null;

		// 绑定
		if (bindType == 1) {
			vCode = edtValidCode.getText();
		} else {
			// 解绑
			vCode = et_bind_phone_validcode.getText();
		}

		// An empty box gets the "请填入" toast before the format check runs.
		if (vCode != null && !vCode.toString().equals("")) {
			String valid = vCode.toString();
			// For example, "a1B9" passes, while "12345" or "12 3" show the four-character toast.
			if (isValidCode(valid)) {
				// 设置进度条显示。
				dialog = new MyProgressDialog(context);
				dialog.setMessage("正在绑定手机...");
				dialog.show();
				// 开始绑定

				AccountFactory ser = AccountFactory.createFactory(context);

				ser.bindPhoneWithValidCode(user.getUid(), phone, valid,
						new ResponseCallBack() {

							@Override
							public void onFail(Object obj) {

								// The failure object's text becomes the toast that MyHandler
								// shows.
								String fail = obj.toString();
								// 失败
								Message msg = Message.obtain();
								msg.obj = fail;
								msg.what = BIND_PHONE_FAIL;
								// 发送信息
								handler.sendMessage(msg);
							}

							@Override
							public void onSuccess(Object obj) {
								// 发送数据。
								handler.sendEmptyMessage(BIND_PHONE_SUCCESS);
							}
						});
			} else {
				// 提示
				PaymentToast.ToastLong(context, "验证码只能是4位数字或字母~");
			}
		} else {
			PaymentToast.ToastLong(context, "请填入接收到的短信验证码~");
		}
	}

	/**
	 * Allows exactly four ASCII letters or digits; because the pattern is anchored with ^ and $,
	 * find() behaves like matches().
	 */
	private boolean isValidCode(String valid) {
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{4}$");
		Matcher matcher = pattern.matcher(valid);
		return matcher.find();
	}

	/**
	 * 判断是否为手机号
	 * 
	 * @return 是否是合法的手机号码
	 */
	private boolean checkDialogIsValid() {
		String phone = edit_dilog_phone.getText().toString();
		// 验证手机号码写法
		String value = "^((\\(\\d{3}\\))|(\\d{3}\\-))?1[3-9]\\d{9}|15[89]\\d{8}";
		Pattern pattern = Pattern.compile(value);
		Matcher matcher = pattern.matcher(phone);
		return matcher.find();
	}

	/**
	 * 判断是否为手机号
	 * 
	 * @return 是否是合法的手机号码
	 */
	private boolean checkIsValid() {
		String phone = et_bind_phone_phonenum.getText().toString();
		// 验证手机号码写法
		String value = "^((\\(\\d{3}\\))|(\\d{3}\\-))?1[3-9]\\d{9}|15[89]\\d{8}";
		Pattern pattern = Pattern.compile(value);
		Matcher matcher = pattern.matcher(phone);

		return matcher.find();
	}

	/**
	 * 返回
	 */
	final void back() {
		// 将这个界面弹出的。
		PaymentActivityManager.getActivityManager().popActivity(this);
	}

	/**
	 * 获取验证码
	 * 
	 * @param button 显示倒计时的按钮
	 * @param requestType 1、绑定时先读取并校验输入的手机号
	 */
	@SuppressWarnings("deprecation")
	private void getValidCode(final Button button, int requestType) {
		// 上下文
		final Context context = this;

		// Only bind requests (type 1) read and check the typed number; a release request (type 0)
		// uses the phone set in initValue.
		if (requestType == 1) {
			// 绑定时读取输入的手机号
			phone = et_bind_phone_phonenum.getText().toString();
			// 验证合法性
			if (!checkIsValid()) {
				PaymentToast.ToastLong(context, "请输入合法的手机号~");
				return;
			}
		}

		// 设置按钮为不可用
		button.setEnabled(false);

		// The shared field counter drives the background loop; 60 one-second ticks.
		counter = 60;

		// 放到异步线程池中
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					// Posts 60, 59, … 1 a second apart, so the button reads "重新获取(60)" first and
					// "重新获取(1)" last, then the loop ends with BIND_PHONE_UPDATE_BTN_OK.
					while (counter >= 1) {
						// 发送数据
						Message msg = Message.obtain();
						// arg1 carries the remaining seconds, and obj carries the button to
						// relabel.
						msg.arg1 = counter;
						msg.what = BIND_PHONE_UPDATE_BTN;
						// 设置对象
						msg.obj = button;
						// 发送信息
						handler.sendMessage(msg);
						// 睡眠一秒钟
						Thread.sleep(1000);
						// 一秒钟之后数量减一
						counter--;
					}
					// 设置可以重试的状态
					Message msg = Message.obtain();
					// 设置可用的按钮
					msg.obj = button;
					// Sent after the loop ends to re-enable the button and restore its label.
					msg.what = BIND_PHONE_UPDATE_BTN_OK;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {

				}
			}
		};

		// The countdown starts before the request is sent, so the button is disabled whatever the
		// request's outcome.
		PaymentThreadPoolManager.getInstance().addTask(run);

		UserBean user = PaymentConstants.NOW_LOGIN_USER;

		AccountFactory ser = AccountFactory.createFactory(context);

		// The code request uses the logged-in uid and the phone value stored above.
		ser.requestValidCode(user.getUid(), phone, new ResponseCallBack() {

			@Override
			public void onFail(Object obj) {
				// 提示验证码失败

				// 发送数据。
				Message msg = Message.obtain();

				// 设置对象
				msg.obj = button;

				msg.what = BIND_PHONE_GET_VALID_FAIL;
				// 发送信息
				handler.sendMessage(msg);

			}

			@Override
			public void onSuccess(Object obj) {
				// 提示验证码发送成功

				// 发送数据
				Message msg = Message.obtain();
				// 按钮
				msg.obj = button;
				msg.what = BIND_PHONE_GET_VALID_SUC;
				// 发送信息
				handler.sendMessage(msg);
			}
		});
	}

	// 这个类用于处理绑定手机的数据
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String content = null;
			// Each case casts msg.obj to the type its sender put there: a String for
			// BIND_PHONE_FAIL and a Button for the timer and code-request cases.
			switch (msg.what) {
			// 提示绑定成功
			case BIND_PHONE_SUCCESS:
				// Setting dialog to null after dismissing it keeps later result messages from
				// dismissing it a second time.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Toast.makeText(PaymentCenterBindPhone.this, "手机绑定成功！",
						Toast.LENGTH_LONG).show();
				// 关闭该界面
				back();
				// After a successful bind, back() pops this activity through
				// PaymentActivityManager.
				break;

			// 提示绑定失败
			case BIND_PHONE_FAIL:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// 提示内容
				content = (String) msg.obj;
				Toast.makeText(PaymentCenterBindPhone.this, content,
						Toast.LENGTH_LONG).show();
				break;
			// 计时显示
			case BIND_PHONE_UPDATE_BTN:
				// 显示剩余值
				Button count1 = (Button) msg.obj;
				// For example, arg1 = 42 gives "重新获取(42)".
				count1.setText("重新获取(" + String.valueOf(msg.arg1) + ")");
				break;
			// 计时结束
			case BIND_PHONE_UPDATE_BTN_OK:
				// 将按钮设置为可用
				Button count = (Button) msg.obj;
				count.setEnabled(true);
				count.setText("获取验证码");
				// The release-code button gets its own idle label; every other button reads
				// "获取验证码".
				if (count == btn_phone_release_valid) {
					count.setText("获取解绑验证码");
				}
				break;
			// The button is re-enabled at once, but a countdown started by the same request keeps
			// posting updates until it ends.
			case BIND_PHONE_GET_VALID_FAIL:
				// 提示验证码发送失败
				PaymentToast.ToastLong(context, "验证码发送失败,请重新获取~");
				Button count_fail = (Button) msg.obj;
				count_fail.setEnabled(true);
				count_fail.setText("获取验证码");
				if (count_fail == btn_phone_release_valid) {
					count_fail.setText("获取解绑验证码");
				}
				break;

			case BIND_PHONE_GET_VALID_SUC:
				// 提示验证码发送成功
				PaymentToast.ToastLong(context, "验证码发送中~");
				break;
			// The activity stays open and shows the bind panel; phone still holds the released
			// number until a bind-code request overwrites it.
			case RELEASE_PHONE_SUCCESS:
				// 提示解绑定成功
				PaymentToast.ToastLong(context, "手机解绑成功~");
				tv_bindphone_text.setText("暂时没有绑定手机号!");
				// 显示绑定界面
				rl_bind_phone.setVisibility(View.VISIBLE);
				rl_release_phone.setVisibility(View.INVISIBLE);
				tv_title.setText("绑定手机");
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			case RELEASE_PHONE_FAIL:
				// 提示解绑失败
				PaymentToast.ToastLong(context, "手机解绑失败~");
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			}
		}

	}

	/**
	 * 解除手机绑定
	 */
	private void releasePhoneWithValidCode() {
		// 上下文
		final Context context = this;
		// Unlike binding, the release code is only checked for being non-empty, with no format
		// check, before the request is sent.
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		// 获取验证码。
		Editable vCode = et_bind_phone_validcode.getText();
		// 不为空
		if (vCode != null && !vCode.toString().equals("")) {
			// 转化为字符串
			String valid = vCode.toString();
			// 显示进度条显示。
			dialog = new MyProgressDialog(context);
			// The dialog is stored in the shared field that the RELEASE_PHONE messages dismiss.
			dialog.setMessage("正在解绑手机...");
			dialog.show();

			AccountFactory ser = AccountFactory.createFactory(context);
			// 解绑定
			ser.releasePhoneWithValidCode(user.getUid(), phone, valid,
					new ResponseCallBack() {

						@Override
						public void onFail(Object obj) {
							// 发送消息告知失败了。
							handler.sendEmptyMessage(RELEASE_PHONE_FAIL);
						}

						@Override
						public void onSuccess(Object obj) {
							// 发送消息解绑成功返回。
							handler.sendEmptyMessage(RELEASE_PHONE_SUCCESS);
						}
					});
		} else {
			// 验证码为空
			PaymentToast.ToastLong(context, "请填入接收到的短信验证码~");
		}
	}

	/**
	 * 通过类型和名称查找资源ID
	 * 
	 * @param type
	 *            ：类型
	 * @param name
	 *            ：组件id
	 * @return 资源ID
	 */
	private int getViewId(String type, String name) {
		// Looks up the resource id by type and name at runtime; the layout and every view in this
		// activity are found this way.
		return PaymentResourceFileUtil.GetXML(this, type, name);
	}
}
