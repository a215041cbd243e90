/*
 * Activity that lets a user complete their account information. It loads the stored name, phone
 * and password into the form, validates edits locally and submits them through AccountFactory.
 * MyOnclick and MyEditActionListener read the package-private views and fields, then call
 * checkData followed by complete. Validation errors and the asynchronous server result both pass
 * through sendMessage to MyHandler, which shows toasts and closes the dialog or the activity.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentStringFilter;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class PaymentCenterCompleteInfo extends Activity{
	/**
	 * These what codes are read by MyHandler. The two username codes get identical handling, while
	 * the two complete codes choose the failure or success path.
	 */
	static final int USERNAME_CHECK_CANUSE = 100;// 用户名可用

	static final int USERNAME_CHECK_CANTUSE = 101;// 用户名不可用

	static final int COMPLETE_CODE_ERROR = 102;// 提交到服务器错误

	static final int COMPLETE_CODE_SUCCESS = 103;// 提交到服务器处理成功

	private EditText et_name;

	EditText et_oldpass, et_newpass,
			et_phone = null;

	/**
	 * The listeners fill these just before complete, which sends them. oldPass is also preloaded
	 * from the stored user info.
	 */
	String oldPass, newPass, userPhone = null;// 用户输入的信息

	Button btn_save_submit, btn_save_exit = null;

	/**
	 * userName is the stored name, which checkData compares against the typed name. oldPhone is
	 * passed to completeInfo alongside the new phone.
	 */
	private String userName,  oldPhone="";

	private MyHandler myHandler = null;

	private PaymentUserInfoUtil user = null;

	/**
	 * Shown while a submission is in progress. MyHandler dismisses it and resets it to null on
	 * each result.
	 */
	MyProgressDialog dialog = null;

	/**
	 * 验证数据
	 * 
	 * @return boolean true：验证通过 false： 验证未通过
	 */
	final boolean checkData() throws UnsupportedEncodingException {

		// 获取页面信息
		boolean result = false;
		// Validation reads the views directly, so it sees the same trimmed text whether it was
		// reached from the button or from the keyboard.
		String oldPass = et_oldpass.getText().toString().trim();
		String newPass = et_newpass.getText().toString().trim();
		
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		

		// Length rules count GBK bytes, where ASCII letters take 1 byte and Chinese characters
		// take 2. For example, "ab" plus one Chinese character is 2 + 2 = 4 bytes and passes the
		// 3-15 rule, while eight Chinese characters make 16 bytes and fail. The lookup can throw
		// UnsupportedEncodingException, which checkData declares.
		byte[] bytes = name.getBytes("GBK");// 此处为了容纳一个中文汉字，为其设置字节长度为2，用以显示中文用户名
		
		// 填写了手机号
		if (phone.length() != 0 && !phone.trim().equals("")) {
			// Only the length of a typed phone is checked. A 10-digit number is rejected, while
			// any 11 characters pass.
			if (phone.length() != 11) {
				sendMessage(USERNAME_CHECK_CANTUSE, "手机号码好像不对哦，请重新输入");
				return result;
			}
			// 试玩账号（以小蚂蚁开头）
			if (name.indexOf("小蚂蚁") == 0) {
				// A name that keeps the reserved prefix with an empty new password passes at once,
				// so a phone-only change skips every name and password rule.
				if (name.indexOf("小蚂蚁") == 0 && newPass.trim().equals("")) {
					return true;
				} else if (name.indexOf("小蚂蚁") == 0 && !newPass.equals("")
						&& !newPass.equals(oldPass)) {
					// With the prefix and a typed new password, a new password different from the
					// old one is rejected here.
					sendMessage(USERNAME_CHECK_CANTUSE, "以小蚂蚁开头的帐号已被系统保留，请换个帐号");
					return result;
				} else if (bytes.length == 0) {

					sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
					return result;
				} else if (bytes.length < 3 || bytes.length > 15) {

					sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
					return result;

				} else if (oldPass.length() == 0) {
					sendMessage(USERNAME_CHECK_CANTUSE, "你没有填写旧密码");
					return result;
				} else if (oldPass.length() < 6) {
					sendMessage(USERNAME_CHECK_CANTUSE, "密码长度至少六位");
					return result;
				} else if (name.indexOf("小蚂蚁") == 0 && !name.equals(userName)
						&& newPass.equals(oldPass)) {
					sendMessage(USERNAME_CHECK_CANTUSE, "您还没有修改密码。");
					return result;
				} else if (name.indexOf("小蚂蚁") == 0 && !newPass.equals(oldPass)) {
					sendMessage(USERNAME_CHECK_CANTUSE, "含有小蚂蚁的帐号已被系统保留，请换个帐号。");
					return result;
				} else if (newPass.length() == 0) {
					sendMessage(USERNAME_CHECK_CANTUSE, "你没有填写新密码");
					return result;
				} else if (newPass.length() < 6) {
					sendMessage(USERNAME_CHECK_CANTUSE, "密码长度至少六位");
					return result;
				} else if (oldPass.equals(newPass)) {
					sendMessage(USERNAME_CHECK_CANTUSE, "新密码和旧密码一样，请重新输入");
					return result;
				} else if (newPass != null && !newPass.trim().equals("")
						&& !PaymentStringFilter.checkPassWord(newPass)) {
					sendMessage(USERNAME_CHECK_CANTUSE, "新的密码密码格式不对，必须包含小写字母和数字,不能包含中文");
					return result;
				}
			} else if (!oldPass.trim().equals("") || !newPass.trim().equals("")) {
				// 只有填写了密码时才校验密码
				if (bytes.length == 0) {

					// Without the prefix, the name and password rules run only when either
					// password box has text. If both are empty, a phone-only update passes.
					sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
					return result;
				} else if (bytes.length < 3 || bytes.length > 15) {

					sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
					return result;

				} else if (newPass.equals("") || newPass.length() < 6) {
					sendMessage(USERNAME_CHECK_CANTUSE, "新的密码长度至少六位");
					return result;
				} else if (oldPass.equals("") || oldPass.length() < 6) {
					sendMessage(USERNAME_CHECK_CANTUSE, "旧的密码长度至少六位");
					return result;
				} else if (newPass.length() != 0 && oldPass.length() != 0 && oldPass
						.equals(newPass)) {
					sendMessage(USERNAME_CHECK_CANTUSE, "新密码和旧密码一样，请重新输入");
					return result;
				} else if (newPass != null && !newPass.trim().equals("")
						&& !PaymentStringFilter
								.checkPassWord(newPass)) {
							sendMessage(USERNAME_CHECK_CANTUSE,
									"新的密码格式不对，必须包含小写字母和数字,不能包含中文");
							return result;
				} else if (userName.indexOf("小蚂蚁") != 0
						&& oldPass != null
						&& !oldPass.trim().equals("")
						&& !PaymentStringFilter
								.checkPassWord(oldPass)) {
							// The old-password format is enforced only when the stored name lacks
							// the reserved prefix.
							sendMessage(USERNAME_CHECK_CANTUSE,
									"旧的密码格式不对，必须包含小写字母和数字,不能包含中文");
							return result;
				}
			}
		}else {
			// With no phone typed, the full name and password rules apply, and both passwords are
			// required.
			if (bytes.length == 0) {

				sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
				return result;
			} else if (bytes.length < 3 || bytes.length > 15) {

				sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
				return result;

			} else if (name.indexOf("小蚂蚁") == 0 && !name.equals(userName)) {

				sendMessage(USERNAME_CHECK_CANTUSE, "亲爱的小蚂蚁,你的账号是试玩账号,所以完善信息时需要把账号也修改一下哦~");
				return result;

			} else if (oldPass.length() == 0) {
				// Passwords are checked in this order: old present and at least 6 characters, new
				// present and at least 6, new different from old, then the checkPassWord format.
				// For example, old "abc123" with new "abc123" stops at the equality check.
				sendMessage(USERNAME_CHECK_CANTUSE, "你没有填写旧密码");
				return result;
			} else if (oldPass.length() < 6) {
				sendMessage(USERNAME_CHECK_CANTUSE, "密码长度至少六位");
				return result;
			} else if (name.indexOf("小蚂蚁") == 0 && !name.equals(userName)
					&& newPass.equals(oldPass)) {
				sendMessage(USERNAME_CHECK_CANTUSE, "您还没有修改密码。");
				return result;
			} else if (name.indexOf("小蚂蚁") == 0 && !newPass.equals(oldPass)) {
				sendMessage(USERNAME_CHECK_CANTUSE, "含有小蚂蚁的帐号已被系统保留，请换个帐号。");
				return result;
			} else if (newPass.length() == 0) {
				sendMessage(USERNAME_CHECK_CANTUSE, "你没有填写新密码");
				return result;
			} else if (newPass.length() < 6) {
				sendMessage(USERNAME_CHECK_CANTUSE, "密码长度至少六位");
				return result;
			} else if (oldPass.equals(newPass)) {
				sendMessage(USERNAME_CHECK_CANTUSE, "新密码和旧密码一样，请重新输入");
				return result;
			} else if (newPass != null && !newPass.trim().equals("")
					&& !PaymentStringFilter.checkPassWord(newPass)) {
				sendMessage(USERNAME_CHECK_CANTUSE, "新的密码密码格式不对，必须包含小写字母和数字,不能包含中文");
				return result;
			}
		}
		
		// Reached only when no rule fired. Every rejection above has already queued a CANTUSE
		// toast before returning false.
		return true;

	}

	/**
	 * 提交到服务器数据
	 */
	final void complete() {
		// 提交到服务器
		String userName = et_name.getText().toString();
		
		// The name is read untrimmed from the view, while the other values come from the fields
		// the listeners set. Results are posted through sendMessage, so MyHandler does all the UI
		// work.
		AccountFactory.createFactory(PaymentCenterCompleteInfo.this).completeInfo(userName, oldPass,newPass,  oldPhone,userPhone, new ResponseCallBack() {

			@Override
			public void onFail(Object error) {
				// The error object is used as the message text. A null becomes the generic failure
				// toast in MyHandler.
				String message = (String) error;				
				sendMessage(COMPLETE_CODE_ERROR, message);
			}

			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject json = (JSONObject) response;
					// Success requires completeCode to be exactly "success". Any other value sends
					// the server's message field instead. A missing key or a response that is not
					// a JSONObject lands in the catch and reports the exception text.
					String completeCode = json.getString("completeCode");
					if (completeCode.equals("success")) {
						sendMessage(COMPLETE_CODE_SUCCESS, "完善资料成功");
					}else {
						String message = json.getString("message");
						sendMessage(COMPLETE_CODE_ERROR, message);
					}
				} catch (Exception e) {
					PaymentLog.getInstance().E("PaymentCenterCompeleteInfo", e);
					sendMessage(COMPLETE_CODE_ERROR, e.getMessage());
				}
			}

		});

	}

	/**
	 * 初始化控件及数据
	 */
	private void initView() {

		// 根据ID找到相对应的控件
		et_name = (EditText) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"et_completeinfo_user_name"));

		et_oldpass = (EditText) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"et_completeinfo_old_password"));

		et_newpass = (EditText) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"et_completeinfo_new_password"));

		et_phone = (EditText) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"et_completeinfo_phone"));

		btn_save_submit = (Button) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"btn_completeinfo_submit"));
		btn_save_exit=(Button) findViewById(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "id",
				"btn_completeinfo_exit"));
		// 设置按钮的监听事件

		btn_save_exit.setOnClickListener(new MyOnclick(this));
		// The phone field's keyboard action submits the form the same way the submit button does.
		btn_save_submit.setOnClickListener(new MyOnclick(this));
		et_phone.setOnEditorActionListener(new MyEditActionListener(this));

		// 设置控件默认信息
		initViewValue();

	}

	/**
	 * 设置控件默认信息
	 */
	private void initViewValue() {
		// 得到用户的信息
		user = PaymentUserInfoUtil.getInstance(this);
		// The stored values become the form defaults. userName is kept so checkData can detect a
		// changed name.
		userName = user.getUserName();
		oldPhone = user.getUserPhone();
		oldPass = user.getPass();

		// 设置默认信息
		et_name.setText(userName);
		et_phone.setText(oldPhone);
		// For the "auto" user type, the old password is prefilled and its box disabled. For any
		// other type, the name box is disabled instead.
		if(user.getUserType().equals("auto")){
			et_oldpass.setText(oldPass);
			et_oldpass.setEnabled(false);
		}else{
			et_name.setEnabled(false);
		}

	}

	/**
	 * 发送消息
	 * 
	 * @param mes
	 *            信息
	 */
	final void sendMessage(int what, String mes) {
		Bundle bundle = new Bundle();
		bundle.putString("toast", mes);
		// The text travels in a Bundle under "toast", the key MyHandler reads back. Message.obtain
		// takes a message from the shared pool.
		Message message = Message.obtain();
		message.what = what;
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout and view ids are looked up from a type string and a name string through
		// PaymentResourceFileUtil.
		setContentView(PaymentResourceFileUtil.GetXML(
				PaymentCenterCompleteInfo.this, "layout",
				"paycenter_activity_pay_center_complete_info"));
		
		//将用户活动添加进集合中
		PaymentActivityManager.getActivityManager().pushActivity(this);

		// initView must run after setContentView, because findViewById only searches the inflated
		// layout.
		initView();

	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	/**
	 * Validates the name when its field loses focus. It applies the same empty and 3-15 GBK-byte
	 * rules as checkData and rejects any name starting with the reserved prefix. Results appear
	 * only as toasts and block nothing.
	 */
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == et_name) {
			if (!hasFocus) {
				String name = et_name.getText().toString().trim();
				byte[] bytes = null;
				try {
					bytes = name.getBytes("GBK");
				} catch (Exception e) {
					PaymentLog.getInstance().E("PaymentCenterCompleteInfo", e);
				}// 此处为了容纳一个中文汉字，为其设置字节长度为2，用以显示中文用户名

				// 判断用户名必须为3-15个字节
				if (bytes.length == 0) {

					sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");

				} else if (bytes.length < 3 || bytes.length > 15) {

					sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");

				} else if (name.indexOf("小蚂蚁") == 0) {

					sendMessage(USERNAME_CHECK_CANTUSE, "以小蚂蚁开头的用户名已被系统保留,请选用其它用户名");

				}

			}
		}
	}

	/**
	 * 按钮退出该页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// Back pops the activity from the manager. The event is still passed to super, so the
			// default back handling also runs.
			PaymentActivityManager.getActivityManager().popActivity(this);
			break;

		default:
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
		// The handler is created here, so sendMessage needs onResume to have run before any
		// validation or server callback.
		myHandler = new MyHandler(this);
	}

	

}
