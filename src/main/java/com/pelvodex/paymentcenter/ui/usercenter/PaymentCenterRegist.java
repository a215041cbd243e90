/*
 * Runs the payment center's account registration screen: it reads a username and password, checks
 * them locally and sends them to the account DAO, whose asynchronous callbacks reach the UI only
 * through Messages to MyHandler. Local checks come from checkData() when the user submits, by
 * button or by the keyboard's Done action, and from onFocusChange() when the name field loses
 * focus. On success the handler publishes the login result to PaymentListener, closes every
 * activity held by PaymentActivityManager and opens PaymentCenterBindPhone. remindBindDialog() and
 * bindPhone() form a second flow that binds an 11-character phone number and then publishes the
 * same kind of login bundle. onCreate must call setContentView before initUtil and initView,
 * because view lookups need the layout and every sendMessage needs myHandler.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.dao.IAccountDao;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class PaymentCenterRegist extends Activity implements
		OnFocusChangeListener {
	/**
	 * Set from the raw field text just before checkData(), then sent by regist(); checkData()
	 * trims its own copy, so surrounding spaces are not counted but still reach the server.
	 */
	String name;
	String pass;
	/**
	 * Holds this activity; it is set in onCreate and used where inner classes and background tasks
	 * need a Context.
	 */
	Context context;

	EditText et_regist_pass;
	EditText et_regist_name;
	Button btn_regist_regist;
	LinearLayout btn_regist_exit;
	private IAccountDao accountDao = null;

	// 用户信息验证成功
	private static final int CHECK_USER_DATA_SUCCESS = 66;
	// 用户信息验证失败
	private static final int CHECK_USER_DATA_ERROR = 77;
	// 用户名不可用
	private static final int USERNAME_CHECK_CANTUSE = 101;
	// 注册成功
	private static final int USER_REGIST_SUCCESS = 102;
	// 注册失败
	private static final int USER_REGIST_ERROR = 103;

	private static final int CLOSE_DIALOG = 104;

	private TextView tv_regist_welcome;

	private TextView tv_regist_title = null;
	
	private LinearLayout ra_regist_title = null;
	
	private LinearLayout la_regist_divider_welcome = null;
	
	private LinearLayout la_regist_divider_title = null;
	

	MyHandler myHandler = null;
	/**
	 * The "in progress" dialog for registration or binding; MyHandler dismisses it and sets it to
	 * null so a later message does not dismiss it twice.
	 */
	MyProgressDialog dialog = null;

	TextView tv_faqs;

	ImageView iv_regist_display_pass;

	/**
	 * 是否显示密码
	 */
	boolean isShowPass = false;

	private TextView tv_game_center;

	/**
	 * Read from the "isFloatRegist" intent extra; when true, a successful registration sets
	 * PaymentConstants.MMY_IS_FLOAT_OPREATE.
	 */
	boolean isFloatRegist = false;

	/**
	 * Submits the form from the password field's keyboard, with the same steps as the register
	 * button.
	 */
	static class MyEditActionListener implements TextView.OnEditorActionListener {
		final PaymentCenterRegist regist;

		MyEditActionListener(PaymentCenterRegist regist) {
			this.regist = regist;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only IME_ACTION_DONE triggers registration, but true is returned for every action,
			// so all editor actions on this field are consumed.
			switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				regist.pass = regist.et_regist_pass.getText().toString();
				regist.name = regist.et_regist_name.getText().toString();

				try {
					if (regist.checkData()) {
						regist.dialog = new MyProgressDialog(regist);
						regist.dialog.setMessage("正在注册...");
						regist.dialog.show();
						regist.regist();
					}
				} catch (Exception e) {
					// checkData() declares UnsupportedEncodingException for the "GBK" lookup; any
					// exception here becomes an error toast and no request is sent.
					regist.sendMessage(USER_REGIST_ERROR, "帐号或密码不合法，请重新输入");
				}

				break;
			}
			return true;
		}
	}

	/**
	 * Built in onCreate with the no-argument Handler constructor, so it binds to the main thread's
	 * Looper and handleMessage can touch views even when the DAO calls back on another thread.
	 */
	static class MyHandler extends Handler {
		final PaymentCenterRegist regist;

		public MyHandler(PaymentCenterRegist regist) {
			super();
			this.regist = regist;
			regist.getMainLooper();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CHECK_USER_DATA_SUCCESS:
					regist.et_regist_name.setText(regist.name);
					regist.et_regist_pass.setText(regist.pass);
					break;
				case CHECK_USER_DATA_ERROR:
				case USER_REGIST_ERROR:
				case USERNAME_CHECK_CANTUSE:
					// sendMessage(int, String) stores the text under the "toast" key, which is
					// read back here.
					String toast = msg.getData().getString("toast");
					if (regist.dialog != null) {
						regist.dialog.dismiss();
						regist.dialog = null;
					}
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(regist, toast, 0).show();
					break;
				case USER_REGIST_SUCCESS:
					if (regist.dialog != null) {
						regist.dialog.dismiss();
						regist.dialog = null;
					}
	
					// 解析成功
					Bundle bundle = msg.getData();
					// The Bundle keys were set in regist(); "username" is republished below as
					// "uname" along with login_state "success".
					String uid = bundle.getString("uid");
					String username = bundle.getString("username");
					String token = bundle.getString("token");
					String session = bundle.getString("session");
	
					Bundle bundle2 = new Bundle();
					bundle2.putString("login_state", "success");
					bundle2.putString("uname", username);
					bundle2.putString("uid", uid);
					bundle2.putString("token", token);
					bundle2.putString("session", session);
					// The login listener is told of the new account before finishAll() closes the
					// managed screens.
					PaymentListener.getListener().pushValueInLoginListener(bundle2);
	
					PaymentActivityManager.getActivityManager().finishAll();
	
					// 现在直接进入绑定手机的activity
					 Intent intent = new Intent(regist.context,
					 PaymentCenterBindPhone.class);
					 regist.startActivity(intent);
					
					
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Shows a progress dialog and asks the DAO to store the phone number; bundle must hold uid,
	 * username, token and session, which are forwarded to the login listener once the binding
	 * succeeds.
	 */
	final void bindPhone(final Context context, final Bundle bundle,
			final Dialog dialog, EditText ed_phone) {
		this.dialog = new MyProgressDialog(PaymentCenterRegist.this);

		this.dialog.setMessage("正在绑定。。");
		String phone = ed_phone.getText().toString();
		// Only the length is checked, so any 11-character string is sent; a shorter or longer one
		// only shows a toast.
		if (phone != null && phone.length() == 11) {
			// Posted through myHandler so showing the dialog runs on the main thread.
			myHandler.post(new Runnable() {

				@Override
				public void run() {
					PaymentCenterRegist.this.dialog.show();
				}
			});
			// Only the phone argument is filled; the four leading nulls leave the other profile
			// fields unset in this call.
			accountDao.completeInfo(null, null, null, null, phone,
					new ResponseCallBack() {

						@Override
						public void onSuccess(Object data) {
							try {
								JSONObject o = (JSONObject) data;
								// A "completeCode" other than "success" shows the server's
								// "message"; a missing key makes getString throw a JSONException,
								// which the catch below turns into the network error toast.
								if (o.getString("completeCode").equals("success")) {
									// 解析成功
									String uid = bundle.getString("uid");
									String username = bundle.getString("username");
									String token = bundle.getString("token");
									String session = bundle.getString("session");
	
									Bundle bundle2 = new Bundle();
									bundle2.putString("login_state", "success");
									bundle2.putString("uname", username);
									bundle2.putString("uid", uid);
									bundle2.putString("token", token);
									bundle2.putString("session", session);
									PaymentListener.getListener().pushValueInLoginListener(bundle2);
	
									myHandler.post(new Runnable() {
	
										@Override
										public void run() {
											PaymentToast.ToastShort(context, "绑定手机成功。");
											// Closes both the bind dialog passed in and this
											// activity's progress dialog.
											dialog.dismiss();
											PaymentCenterRegist.this.dialog.dismiss();
										}
									});
	
									PaymentActivityManager.getActivityManager().finishAll();
	
								} else {
									final String message = o.getString("message");
									myHandler.post(new Runnable() {
	
										@Override
										public void run() {
											PaymentCenterRegist.this.dialog.dismiss();
											PaymentToast.ToastShort(context, "绑定失败，" + message);
										}
									});
								}
							} catch (Exception e) {
								PaymentLog.getInstance().E("PaymentCenterRegist", e);
								myHandler.post(new Runnable() {
	
									@Override
									public void run() {
										PaymentToast.ToastShort(context, "绑定失败，请检查网络稍后重试。");
										PaymentCenterRegist.this.dialog.dismiss();
									}
								});
							}
						}
	
						@Override
						public void onFail(Object data) {
							myHandler.post(new Runnable() {
	
								@Override
								public void run() {
									PaymentToast.ToastShort(context, "绑定失败，请检查网络稍后重试。");
									PaymentCenterRegist.this.dialog.dismiss();
								}
							});
	
						}
					});
		} else {
			myHandler.post(new Runnable() {
	
				@Override
				public void run() {
					PaymentToast.ToastShort(context, "手机号必须是11位。");
				}
			});
		}
	}

	/**
	 * Shared by the register button, exit bar, password-visibility icon and FAQ text; it tells the
	 * source apart by comparing the clicked View with the stored fields.
	 */
	static class MyOnClickListener implements OnClickListener {
		final PaymentCenterRegist regist;

		MyOnClickListener(PaymentCenterRegist regist) {
			this.regist = regist;
		}

		@Override
		public void onClick(View v) {
			if (v == regist.btn_regist_regist) {
				regist.pass = regist.et_regist_pass.getText().toString();
				regist.name = regist.et_regist_name.getText().toString();

				try {
					if (regist.checkData()) {
						regist.dialog = new MyProgressDialog(regist);
						regist.dialog.setMessage("正在注册...");
						regist.dialog.show();
						regist.regist();
					}
				} catch (Exception e) {
					regist.sendMessage(USER_REGIST_ERROR, "帐号或密码不合法，请重新输入");
				}

			} else if (v == regist.btn_regist_exit) {
				// The exit bar removes this screen through the activity manager rather than
				// calling finish() directly.
				PaymentActivityManager.getActivityManager().popActivity(regist);
			} else if (v == regist.iv_regist_display_pass) {
				regist.isShowPass = !regist.isShowPass;
				if (regist.isShowPass) {
					// Switches between visible and masked password input and swaps the icon
					// drawable, which is looked up by name.
					regist.et_regist_pass
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					regist.iv_regist_display_pass.setImageResource(regist
							.getViewId("drawable", "pay_display_password"));
				} else {
					regist.et_regist_pass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					regist.iv_regist_display_pass.setImageResource(regist
							.getViewId("drawable", "pay_undisplay_password"));

				}
			} else if (v == regist.tv_faqs) {
				Intent intent = new Intent(regist, PaymentCenterQuestion.class);
				regist.startActivity(intent);
			}
		}
	}

	/**
	 * 提醒绑定手机
	 * 
	 * @param context
	 */
	public void remindBindDialog(final Context context, final Bundle bundle) {
		// A null context shows nothing.
		if (context != null) {
			// The dialog style, layout and child view ids are all resolved by name through
			// PaymentResourceFileUtil.
			final Dialog dialog = new Dialog(context, PaymentResourceFileUtil.GetXML(context, "style",
					"paycenter_dialogstyle"));
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
					PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_dialog_bindphone"), null);
			RelativeLayout la_bindphone = (RelativeLayout) linearLayout
					.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "la_bindphone"));

			Button btn_bindphone_submit = (Button) la_bindphone
					.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_bindphone_submit"));
			Button btn_bindphone_cancel = (Button) la_bindphone
					.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_bindphone_cancel"));
			final EditText et_paycenter_bindphone_phone = (EditText) la_bindphone
					.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "et_paycenter_bindphone_phone"));
			btn_bindphone_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btn_bindphone_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Submit hands the dialog to bindPhone so a successful binding can dismiss it;
					// Cancel only dismisses it.
					bindPhone(context, bundle, dialog, et_paycenter_bindphone_phone);
				}
			});
			int height = PaymentScreenUtil.getScreenHeight(context);
			int width = PaymentScreenUtil.getScreenWidth(context);
			dialog.setContentView(linearLayout);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Touches outside the dialog do not close it; only Cancel or a successful binding
			// does.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Returns true only if every rule passes; otherwise it sends one USERNAME_CHECK_CANTUSE toast
	 * for the first rule that fails and returns false.
	 */
	final boolean checkData() throws UnsupportedEncodingException {
		boolean flag = false;
		String password = et_regist_pass.getText().toString().trim();
		String userName = et_regist_name.getText().toString().trim();
		// The name is measured in GBK bytes, where ASCII takes one byte and a Chinese character
		// two, so "ab中" is 4 bytes and passes, "ab" is 2 and fails, and eight Chinese characters
		// make 16 and fail.
		byte[] userNameTmp = userName.getBytes("GBK");
		if (userNameTmp.length == 0) {
			sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
		} else if (userNameTmp.length < 3 || userNameTmp.length > 15) {//GBK格式下 3-15个字节
			sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
		} else if (password.length() == 0) {
			sendMessage(USERNAME_CHECK_CANTUSE, "你忘了填写密码");
		} else if (password.length() < 6) {
			sendMessage(USERNAME_CHECK_CANTUSE, "密码长度应为6位以上");
		} else {
			flag = true;
		}
		return flag;
	}

	private void clickReturnForResult() {
		PaymentActivityManager.getActivityManager().popActivity(this);
	}

	/**
	 * Resolves a resource id from its type and name strings, such as ("id", "btn_regist_regist"),
	 * through PaymentResourceFileUtil.
	 */
	final int getViewId(String type, String name) {
		return PaymentResourceFileUtil.GetXML(this, type, name);
	}

	/**
	 * Registers this activity with PaymentActivityManager so popActivity and finishAll can close
	 * it later.
	 */
	private void initUtil() {
		accountDao = AccountFactory.createFactory(this);
		myHandler = new MyHandler(this);
		PaymentActivityManager.getActivityManager().pushActivity(this);
	}

	private void initView() {
		btn_regist_exit = (LinearLayout) findViewById(getViewId("id", "la_top_title"));
		btn_regist_regist = (Button) findViewById(getViewId("id",
				"btn_regist_regist"));
		et_regist_name = (EditText) findViewById(getViewId("id",
				"et_regist_user_name"));
		et_regist_pass = (EditText) findViewById(getViewId("id",
				"et_regist_password"));
		la_regist_divider_title = (LinearLayout)findViewById(getViewId("id","la_usercenter_title"));
		ra_regist_title = (LinearLayout)findViewById(getViewId("id","la_usercenter_title"));
		tv_regist_title	=(TextView)findViewById(getViewId("id","tv_top_title"));
		iv_regist_display_pass = (ImageView) findViewById(getViewId("id",
				"iv_regist_display_pass"));
		tv_faqs = (TextView) findViewById(getViewId("id", "tv_questions"));

		tv_faqs.setOnClickListener(new MyOnClickListener(this));

		btn_regist_exit.setOnClickListener(new MyOnClickListener(this));
		btn_regist_regist.setOnClickListener(new MyOnClickListener(this));
		et_regist_name.setOnFocusChangeListener(this);
		et_regist_pass.setOnEditorActionListener(new MyEditActionListener(this));

		iv_regist_display_pass.setOnClickListener(new MyOnClickListener(this));

		tv_game_center = (TextView) findViewById(getViewId("id",
				"tv_gamecenter"));
		// A long press shows the version name and any non-empty channel values in a long toast;
		// the PaymentDevice lookups run on the thread pool.
		tv_game_center.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				PaymentThreadPoolManager.getInstance().addTask(new Runnable() {

					@Override
					public void run() {
						String xmlChanel = PaymentDevice
								.getChanelFromXml(context);
						String adChanel = PaymentDevice
								.getAdChannel(context);
						String marketChanel = PaymentDevice
								.getMarketChannel(context);
						String infoBase = "版本号:"
								+ PaymentDevice.getVersionName(context);
						if (xmlChanel != null && !xmlChanel.equals("")) {
							infoBase += ",渠道号:" + xmlChanel;
						}
						if (marketChanel != null && !marketChanel.equals("")) {
							infoBase += "电子市场渠道号:" + marketChanel;
						}
						if (adChanel != null && !adChanel.equals("")) {
							infoBase += ",广告渠道号:" + adChanel;
						}
						PaymentToast.ToastLong(context, infoBase);
					}
				});

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	private void initViewValue() {
		// The app name is appended to the title only when it is set and not blank.
		if (PaymentConstants.MMY_APP_NAME != null
				&& PaymentConstants.MMY_APP_NAME.trim().length() > 0) {
			tv_regist_title.setText("注册\t" + PaymentConstants.MMY_APP_NAME);
		}
	}

	/**
	 * Sends name and pass, with an empty third argument, to the DAO; every outcome goes back to
	 * the main thread through sendMessage.
	 */
	final void regist() {
		accountDao.regist(name, pass, "", new ResponseCallBack() {

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					try {
						JSONObject o = (JSONObject) data;
						String tmp = o.getString("registCode");
						// "registCode" is trimmed before the compare, so surrounding whitespace in
						// the server's value still counts as success.
						if (tmp.trim().equals("success")) {
							// 用户悬浮窗口注册
							if(isFloatRegist){
								PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
							}
							String uid = o.getString("uid");
							String uname = o.getString("uname");
							String token = o.getString("token");
							String session = o.getString("session");

							Bundle bundle = new Bundle();
							bundle.putString("uid", uid);
							bundle.putString("username", uname);
							bundle.putString("token", token);
							bundle.putString("session", session);
							// These four keys are what MyHandler's USER_REGIST_SUCCESS case reads.
							sendMessage(USER_REGIST_SUCCESS, bundle);
						} else {
							Bundle bundle = new Bundle();

							bundle.putString("login_state", "failed");
							String message = o.getString("message");
							sendMessage(USER_REGIST_ERROR, "注册失败>>" + message);
						}
					} catch (Exception e) {
						PaymentLog.getInstance().E("PaymentCenterRegist", e);
						sendMessage(USER_REGIST_ERROR,
								"注册失败,请检查手机网络稍后重试.");
					}
				} else {
					sendMessage(USER_REGIST_ERROR, "注册失败,请检查手机网络稍后重试.");
				}
			}

			@Override
			public void onFail(Object data) {
				sendMessage(USER_REGIST_ERROR, "注册失败,请检查手机网络稍后重试.");
			}

		});
	}

	/**
	 * Carries a payload Bundle as is, used for the success data.
	 */
	private void sendMessage(int what, Bundle bundle) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}

	/**
	 * Wraps a single message text under "toast", the key MyHandler reads for its error cases.
	 */
	private void sendMessage(int what, String toast) {
		Bundle bundle = new Bundle();
		bundle.putString("toast", toast);
		// Message.obtain() takes a Message from the system pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		// 悬浮窗口注册
		isFloatRegist = getIntent().getBooleanExtra(
				"isFloatRegist", false);
		
		setContentView(getViewId("layout", "paycenter_activity_pay_center_regist"));
		initUtil();
		initView();
		initViewValue();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs only when the name field loses focus, and checks just the username byte length with
		// the same rules as checkData(), so the user sees a problem before submitting.
		if (v == et_regist_name && !hasFocus) {
			// 验证用户名
			String userName = et_regist_name.getText().toString().trim();
			byte[] userNameTmp = null;
			try {
				userNameTmp = userName.getBytes("GBK");
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentCenterRegist", e);
			}
			if (userNameTmp.length == 0) {
				sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
			} else if (userNameTmp.length < 3 || userNameTmp.length > 15) {
				sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back first removes this screen through the activity manager; the super call still runs
		// for every key and keeps its default handling.
		case KeyEvent.KEYCODE_BACK:
			clickReturnForResult();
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
	}

}
