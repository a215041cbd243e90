/*
 * Lets the logged-in user change their password: the old password plus the new one twice are
 * checked locally, then sent through AccountFactory.updatePassword. The request callback only
 * posts a message to MyHandler, which dismisses the progress dialog and, on success, closes all
 * managed activities, pushes fresh login values to the registered listener and shows a toast; on
 * failure it shows the returned message or a default one. Two eye icons toggle plain-text display
 * of the old field and of both new fields. PaymentConstants.NOW_LOGIN_USER is read at every step
 * and must be set before this screen opens.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

/**
 * 修改密码界面
 *
 */
public class PaymentCenterModifyPwd extends Activity implements View.OnClickListener {
	/**
	 * Message codes passed from the request callback to MyHandler.
	 */
	private static final int MODIFY_PWD_SUCCESS		= 0x00;
	private static final int MODIFY_PWD_FAIL		= 0x01;

	Context context;

	private EditText etOldPwd;					// 旧密码

	private EditText etNewPwd;					// 新密码

	private EditText etConfirmPwd;				// 重复输入密码

	private boolean isShowOldPass;				// 旧密码是否明文显示

	private boolean isShowNewPass;				// 新密码是否明文显示

	private ImageView iv_modify_display_pass;			// 旧密码显示状态

	private ImageView iv_modify_display_confirmedpass;	// 新密码显示状态

	private Button btnOK;						// 确认按钮

	LinearLayout btnBack;						// 返回按钮

	TextView tv_pay_title;						// 标题

	private PaymentUserInfoUtil user;			// 用户信息工具类

	MyHandler handler;
	/**
	 * Non-null only while a request is in flight; MyHandler dismisses it and sets it back to null.
	 */
	MyProgressDialog dialog=null;

	/**
	 * get view id
	 * 将资源文件的获取封装
	 * @param type
	 * @param id
	 * @return
	 */
	private int getViewId(String type, String id){
		return PaymentResourceFileUtil.GetXML(this, type, id);
	}

	/**
	 * 初始化用户信息
	 */
	private void initValue(){
		// Must run after initView because it writes into the views found there.
		user=PaymentUserInfoUtil.getInstance(this);
		etOldPwd.setText(user.getPass());
		tv_pay_title.setText("修改密码");

		UserBean userBean = PaymentConstants.NOW_LOGIN_USER;
		// A user type of "normal" gets an empty, editable old-password field; a null or any other
		// type keeps the stored password prefilled and locked.
		if(userBean.getUserType() != null && userBean.getUserType().equals("normal")){
			etOldPwd.setEnabled(true);
			etOldPwd.setText("");
		}else{
			etOldPwd.setEnabled(false);
		}
	}
	/**
	 * 设置显示视图
	 */
	private void initView() {
		// Created from onCreate, so the handler binds to the main thread's looper and its dialog
		// and toast work runs there.
		handler = new MyHandler(this);
		
		etOldPwd = (EditText) findViewById(getViewId("id", "et_modify_old_pwd"));
		etNewPwd = (EditText) findViewById(getViewId("id", "et_modify_new_pwd"));
		etConfirmPwd = (EditText) findViewById(getViewId("id", "et_modify_confirm_pwd"));
		btnOK = (Button) findViewById(getViewId("id", "btn_modify_save"));
		iv_modify_display_pass = (ImageView) findViewById(getViewId("id", "iv_modify_display_pass"));
		iv_modify_display_confirmedpass = (ImageView) findViewById(getViewId("id", "iv_modify_display_confirmedpass"));
		btnBack = (LinearLayout) findViewById(getViewId("id", "la_top_title"));
		tv_pay_title = (TextView) findViewById(getViewId("id", "tv_top_title"));
	}

	/**
	 * 添加监听
	 */
	private void initListener() {
		btnOK.setOnClickListener(this);
		iv_modify_display_pass.setOnClickListener(this);
		iv_modify_display_confirmedpass.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Checks run in order and stop at the first failure: old password non-empty, old password
		// equal to the user's token (skipped when the token is null), both new fields non-blank,
		// new fields equal, then checkData; only then is the request sent.
		if (view == btnOK) {
			// 判断新旧密码是否为空
			UserBean user1 = PaymentConstants.NOW_LOGIN_USER;
			Editable oldPwd = etOldPwd.getText();
			if(null != oldPwd && !oldPwd.toString().equals("")){
				// 判断原密码是否正确
				if(null != oldPwd){
					// The typed old password is trimmed before comparing; a null token skips this
					// check entirely.
					if(null != user1.getToken() && !oldPwd.toString().trim().equals(user1.getToken())){
						PaymentToast.ToastLong(context, "旧密码填写错误,请检查后重新填写~");
						return;
					}
				}
				if (checkIsNull()) {
					PaymentToast.ToastLong(context, "请补充完成新密码~");
					// 判断新密码是否一致
				} else if(!checkIsSame()){
					PaymentToast.ToastLong(context, "前后两次密码不一致,请检查后重新填写~");
				} else if(checkData()){
					// The dialog is shown before the request starts so MyHandler always has it to
					// dismiss.
					dialog 	= new MyProgressDialog(this);
					String tplPrompt = "正在提交新密码...";
					dialog.setMessage(tplPrompt);
					dialog.show();
					AccountFactory factory = AccountFactory.createFactory(context);
					// Sends the untrimmed text of both fields, while the local checks compared
					// trimmed values.
					factory.updatePassword(user1.getUid(), etOldPwd.getText().toString(), etNewPwd.getText()
							.toString(), new ResponseCallBack() {

						@Override
						public void onSuccess(Object obj) {
							// Results go through the handler rather than touching views here.
							handler.sendEmptyMessage(MODIFY_PWD_SUCCESS);
						}

						@Override
						public void onFail(Object obj) {
							// obj carries the failure detail; MyHandler falls back to a default
							// text when it is null.
							Message message = Message.obtain();
							message.obj = obj;
							message.what = MODIFY_PWD_FAIL;
							handler.sendMessage(message);
						}
					});
				}
			}else{
				PaymentToast.ToastLong(context, "请填写旧密码~");
			}
		} else if (view == iv_modify_display_pass) {
			// VISIBLE_PASSWORD shows plain text; TYPE_CLASS_TEXT combined with
			// TYPE_TEXT_VARIATION_PASSWORD masks it again.
			isShowOldPass = !isShowOldPass;
			if (isShowOldPass) {
				// 显示旧密码
				etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				iv_modify_display_pass.setImageResource(getViewId("drawable", "pay_display_password"));
			} else {
				// 隐藏旧密码
				etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				iv_modify_display_pass.setImageResource(getViewId("drawable", "pay_undisplay_password"));
			}
		} else if (view == iv_modify_display_confirmedpass) {
			// One icon controls both the new and the confirm field, so they always share the same
			// display mode.
			isShowNewPass = !isShowNewPass;
			if (isShowNewPass) {
				etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				etConfirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				iv_modify_display_confirmedpass.setImageResource(getViewId("drawable", "pay_display_password"));
			} else {
				etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				iv_modify_display_confirmedpass.setImageResource(getViewId("drawable", "pay_undisplay_password"));
			}
		} else if(view == btnBack){
			PaymentActivityManager.getActivityManager().popActivity(this);
		}
	}

	/**
	 * 界面创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context=this;
		// Any exception during layout or setup is only logged, not rethrown, and the activity
		// stays open.
		try {
			setContentView(getViewId("layout", "paycenter_activity_pay_center_modify_pwd"));
			// Registering here lets popActivity and finishAll close this screen later.
			PaymentActivityManager.getActivityManager().pushActivity(this);

			initView();
			initValue();
			initListener();
			
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentCenterModifyPwd", e);
		}
	}

	/**
	 * Rebuilds a successful login bundle from the current user plus Constants.TOKEN and
	 * Constants.SESSION; when no listener is registered nothing is sent.
	 */
	final void reload(){
		UserBean user 	= PaymentConstants.NOW_LOGIN_USER;
		String uid 		= user.getUid();
		String uname 	= user.getName();
		String token 	= Constants.TOKEN;
		String session 	= Constants.SESSION;
		Bundle values 	= new Bundle();
		values.putString("login_state", "success");
		values.putString("uname", uname);
		values.putString("uid", uid);
		values.putString("token", token);
		values.putString("session", session);
		if(PaymentListener.getListener() != null){
			PaymentListener.getListener().pushValueInLoginListener(values);
		}
	}

	/**
	 * 判读新密码是否为空
	 * @return false - 新密码不为空;true - 新密码为空
	 */
	private boolean checkIsNull() {
		// Blank means null or whitespace-only, so a field holding "   " counts as empty.
		if (null == etNewPwd.getText()
				|| etNewPwd.getText().toString().trim().equals("")
				|| null == etConfirmPwd.getText()
				|| etConfirmPwd.getText().toString().trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 判断修改密码和确认密码是否一致
	 * @return false - 密码不一致;true - 密码一致
	 */
	private boolean checkIsSame(){
		// Both sides are trimmed, so "abc123 " and "abc123" count as the same.
		if(!etNewPwd.getText().toString().trim().equals(etConfirmPwd.getText().toString().trim())){
			return false;
		}
		return true;
	}

	/**
	 * 判断新密码是否和旧密码重复、长度是否足够
	 * @return false - 新旧密码重复或长度不足
	 */
	private boolean checkData() {
		// Each rejection shows its own toast before returning false; for example "12345" has
		// length 5 and fails, and a value equal to the user's token fails first.
		boolean result = false;
		UserBean user1 = PaymentConstants.NOW_LOGIN_USER;
		String newPwd 	= etNewPwd.getText().toString().trim();
		if (newPwd.equals(user1.getToken())) {
			PaymentToast.ToastLong(context, "新密码与旧密码一样,请重新设置新密码~");
			return result;
		} else if (newPwd.length() < 6) {
			PaymentToast.ToastLong(context, "密码长度不得小于6位~");
			return result;
		}
		return true;
	}
	
	/**
	 * 处理修改密码的消息
	 *
	 */
	static class MyHandler extends Handler {
		final PaymentCenterModifyPwd activity;

		public MyHandler(PaymentCenterModifyPwd me) {
			super();
			this.activity = me;
			me.getMainLooper();
		}

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed in both branches, so a failed request never leaves it on
			// screen.
			super.handleMessage(msg);
			switch (msg.what) {
				case MODIFY_PWD_SUCCESS:
					if(null != activity.dialog){
						activity.dialog.dismiss();
						activity.dialog=null;
					}
					// Closes every managed activity, this one included, before notifying the login
					// listener and showing the success toast.
					PaymentActivityManager.getActivityManager().finishAll();
					activity.reload();
					PaymentToast.ToastLong(activity.context, "密码修改成功！");
					break;
				case MODIFY_PWD_FAIL:
					if(null != activity.dialog){
						activity.dialog.dismiss();
						activity.dialog=null;
					}
					String msgError = null;
					Object obj  = msg.obj;
					if(null != obj){
						// The failure object's toString text is shown to the user as is.
						msgError = obj.toString();
					}else{
						msgError  = "密码修改失败,请检查网络后重新提交~";
					}
					PaymentToast.ToastLong(activity.context, msgError);
					break;
			}
		}
	}
}
