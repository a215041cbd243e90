/*
 * Drives the account login screen. Taps and the keyboard Done key copy the two text fields into
 * name and pass, and checkData validates them. login or autoRegist then hand the request to
 * AccountFactory together with a callback object. Those callbacks never touch views directly: they
 * call sendMessage, which posts to the static myHandler, and MyHandler dismisses the progress
 * dialog, shows a toast and, on success, closes every activity held by PaymentActivityManager. The
 * callbacks share static state with this screen through myHandler, ALL_LOGIN_ACCOUNT and
 * PaymentConstants.NOW_LOGIN_USER, and read the name, pass and login_error fields.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.ui.MiniBrowserActivity;
import com.pelvodex.paymentcenter.ui.util.LoginUserNameAdapter;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.payutil.PayDes;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PaymentCenterLogin extends Activity {

	/**
	 * Values for Message.what; sendMessage posts them and MyHandler.handleMessage switches on them
	 * to decide what UI work to do.
	 */
	public static final int CHECK_USER_DATA_SUCCESS = 0;
	public static final int CHECK_USER_DATA_ERROR = 1;
	public static final int USERNAME_CHECK_CANUSE = 2;
	public static final int USERNAME_CHECK_CANTUSE = 3;
	public static final int USER_LOGIN_SUCCESS = 4;
	public static final int USER_LOGIN_ERROR = 5;
	public static final int USER_AUTOREGIST_SUCCESS = 6;
	public static final int USER_AUTOREGIST_ERROR = 7;
	public static final int CHANGE_INPUT_SHOWPASS = 8;
	public static final int CHANGE_PASS = 9;
	public static final int DELETE_USER = 10;
	public static final int CHOICE_USER = 11;

	TextView tv_regist, tv_autoRegist, tv_fqs;
	Button btn_login = null;
	LinearLayout btn_back = null;
	TextView tv_find_password = null;
	EditText et_name = null, et_pass = null;
	ImageView iv_show_pass, iv_show_user_popwindow;
	private TextView tv_title,tv_game_center;
	private WebView webview = null;
	PopupWindow pop_window = null;
	private TextView tv_login_welcome = null;
	private LinearLayout ra_login_title = null, la_login_divider_welcome = null,
			la_login_divider_title = null, la_login_divider_regist = null;
	/**
	 * Set by the auto-register callback to the generated user name, which its success toast then
	 * shows.
	 */
	String rand_name = null;
	/**
	 * Replaced by every onCreate, so sendMessage always posts to the handler built for the most
	 * recently created login screen.
	 */
	public static MyHandler myHandler = null;
	// 用来登录的名称密码
	String name = "", pass = "";
	// 记录登录错误的提示信息
	String login_error = null;
	// 保存登录的账号的集合
	public static List<UserBean> ALL_LOGIN_ACCOUNT = new ArrayList<UserBean>();
	// 显示的用户的列表的适配器
	LoginUserNameAdapter userListAdapter = null;
	/**
	 * Built afresh each time the account dropdown opens; DELETE_USER reuses it, so that message
	 * only works after the dropdown has been opened once.
	 */
	ListView listview = null;

	Context context;

	/**
	 * Progress dialog shown while a login or auto-register request is pending; every handler case
	 * that ends a request dismisses it and sets it back to null.
	 */
	MyProgressDialog dialog = null;

	// 记录是否为悬浮登录
	boolean isFloatLogin = false;

	/**
	 * Records which input type the password field is using; each tap on the eye icon flips it.
	 */
	boolean isShowPass = false;

	/**
	 * True while the account dropdown is meant to be open; the arrow tap and CHOICE_USER both flip
	 * it, so the next arrow tap does the opposite.
	 */
	boolean isShowUserPop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which runs below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		PaymentLog.getInstance().d("Login");
		context = this;
		// Float-login mode is passed on to the register screen, and it makes the login callbacks
		// set PaymentConstants.MMY_IS_FLOAT_OPREATE.
		isFloatLogin = getIntent().getBooleanExtra("isFloatLogin", false);

		// The handler is created before the layout, so sendMessage has a target even if view setup
		// throws.
		initUtils();
		try {
			setContentView(this.getViewId("layout",
					"paycenter_activity_pay_center_login"));
			// Registering with the activity manager lets the success cases in MyHandler close this
			// screen through finishAll, and lets back() remove it with popActivity.
			PaymentActivityManager.getActivityManager().pushActivity(this);
			initView();
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentCenterLogin", e);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only the first, so returning from another screen refills the
		// fields from whichever user is current at that moment.
		intiData();
		super.onResume();
	}

	private void initUtils() {

		// The no-argument Handler constructor binds to the calling thread's looper; because this
		// runs from onCreate, messages are handled on the main thread.
		PaymentCenterLogin.myHandler = new PaymentCenterLogin.MyHandler(
				PaymentCenterLogin.this);

	}

	/**
	 * Views are looked up by name through getViewId. If a name is missing, a cast or a call
	 * throws, and the single catch around the block skips all the wiring after that point.
	 */
	private void initView() {
		try {
			this.tv_autoRegist = (TextView) this.findViewById(this.getViewId(
					"id", "tv_login_autoregist"));
			this.btn_login = (Button) this.findViewById(this.getViewId("id",
					"btn_login_login"));
			this.btn_back = (LinearLayout) this.findViewById(this.getViewId(
					"id", "la_top_title"));
			this.tv_regist = (TextView) this.findViewById(this.getViewId("id",
					"tv_login_regist"));

			this.iv_show_pass = (ImageView) this.findViewById(this.getViewId(
					"id", "iv_login_display_pass"));

			this.iv_show_user_popwindow = (ImageView) this.findViewById(this
					.getViewId("id", "iv_login_user_show_popwindow"));
			this.et_name = (EditText) this.findViewById(this.getViewId("id",
					"et_login_user_name"));
			this.et_pass = (EditText) this.findViewById(this.getViewId("id",
					"et_login_password"));
			this.tv_login_welcome = (TextView) this.findViewById(this.getViewId(
					"id", "tv_login_welcome"));
			this.tv_title = (TextView) this.findViewById(this.getViewId("id",
					"tv_top_title"));
			tv_find_password = (TextView) this.findViewById(this.getViewId("id",
					"tv_login_find_password"));
			this.la_login_divider_regist = (LinearLayout) this
					.findViewById(this.getViewId("id",
							"la_login_divider_regist"));
			this.la_login_divider_title = (LinearLayout) this
					.findViewById(this.getViewId("id",
							"la_login_divider_title"));
			this.la_login_divider_welcome = (LinearLayout) this
					.findViewById(this.getViewId("id",
							"la_login_divider_welcome"));
			this.ra_login_title = (LinearLayout) this.findViewById(this
					.getViewId("id", "la_usercenter_title"));
			this.webview=(WebView)this.findViewById(this.getViewId("id", "wv_findpass"));
			this.tv_fqs=(TextView)this.findViewById(this.getViewId("id", "tv_questions"));
	        // Each clickable view gets its own MyOnclickListener, which tells the views apart by
	        // comparing the clicked view with these fields.
	        this.tv_fqs.setOnClickListener(new MyOnclickListener());
	        this.tv_game_center=(TextView)this.findViewById(this.getViewId("id", "tv_gamecenter"));
			// The find-password link is shown only when
			// PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE allows it.
			if (!PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE) {
				tv_find_password.setVisibility(View.GONE);
			} else {
				tv_find_password.setVisibility(View.VISIBLE);
			}
			this.iv_show_pass.setOnClickListener(new MyOnclickListener());
			this.iv_show_user_popwindow
					.setOnClickListener(new MyOnclickListener());
			this.btn_login.setOnClickListener(new MyOnclickListener());
			this.btn_back.setOnClickListener(new MyOnclickListener());
			this.tv_regist.setOnClickListener(new MyOnclickListener());
			this.tv_autoRegist.setOnClickListener(new MyOnclickListener());
			this.tv_find_password.setOnClickListener(new MyOnclickListener());
			// Pressing Done on the password keyboard logs in the same way as the login button.
			et_pass.setOnEditorActionListener(new MyEditActionListener());
			// The long presses on the title and on the game-center label show diagnostics: the
			// first shows login_error, the second shows the SDK version and the channels.
			tv_title.setOnLongClickListener(new PaymentCenterLoginTitleListener(
					this));
			tv_game_center
					.setOnLongClickListener(new PaymentCenterLoginGameListener(
							this));
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentCenterLogin", e);
		}

	}

	/**
	 * The title gets the app name only when that name is non-blank. When a user is current, the
	 * password box is filled with that user's token rather than a typed password, so a later login
	 * sends the token as pass.
	 */
	private void intiData() {
		if (PaymentConstants.MMY_APP_NAME != null
				&& PaymentConstants.MMY_APP_NAME.trim().length() > 0) {
			tv_title.setText("登录\t" + PaymentConstants.MMY_APP_NAME);
		}
		if (PaymentConstants.NOW_LOGIN_USER != null) {
			name = PaymentConstants.NOW_LOGIN_USER.getName();
			pass = PaymentConstants.NOW_LOGIN_USER.getToken();
			et_name.setText(name);
			et_pass.setText(pass);
			PaymentLog.getInstance().d("帐号: " + name);
		}
	}

	class MyOnclickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Both fields are copied on every click, whichever view was tapped, so name and pass
			// always hold the latest text for checkData, login and the callbacks.
			name = et_name.getText().toString();
			pass = et_pass.getText().toString();
			if (v == btn_login) {

				try {
					// The dialog is created only when validation passes; otherwise checkData has
					// already posted its own toast. An encoding exception from checkData ends up
					// as the generic invalid-input toast.
					if (checkData()) {
						dialog = new MyProgressDialog(PaymentCenterLogin.this);
						dialog.setMessage("正在登录..");
						dialog.show();
						login();
					}
				} catch (Exception e) {
					sendMessage(USERNAME_CHECK_CANTUSE, "帐号或密码不合法，请重新输入");
				}
			} else if (v == tv_regist) {
				Intent intent = new Intent(PaymentCenterLogin.this,
						PaymentCenterRegist.class);
				if (isFloatLogin) {
					intent.putExtra("isFloatRegist", true);
				}
				PaymentCenterLogin.this.startActivity(intent);
			} else if (v == tv_autoRegist) {
				// Auto-register sends no typed input, so it skips checkData.
				dialog = new MyProgressDialog(PaymentCenterLogin.this);
				dialog.setMessage("正在一键注册..");
				dialog.show();
				autoRegist();
			} else if (v == btn_back) {
				back();

			} else if (v == iv_show_pass) {
				isShowPass = !isShowPass;
				if (isShowPass) {
					// The input type and the icon change together, so the icon always matches
					// isShowPass.
					et_pass.setInputType(0x90);
					iv_show_pass.setImageResource(getViewId("drawable",
							"pay_display_password"));
				} else {
					et_pass.setInputType(0x81);
					iv_show_pass.setImageResource(getViewId("drawable",
							"pay_undisplay_password"));
				}
			}

			else if (v == iv_show_user_popwindow) {
				isShowUserPop = !isShowUserPop;
				if (isShowUserPop == true) {

					iv_show_user_popwindow.setImageResource(getViewId(
							"drawable", "pay_down_arrow_click"));
					// The dropdown is built only when more than one account is saved; with zero or
					// one, the arrow still toggles its icon but nothing opens.
					if (ALL_LOGIN_ACCOUNT.size() > 1) {
						userListAdapter = new LoginUserNameAdapter(
								PaymentCenterLogin.this, ALL_LOGIN_ACCOUNT);
						listview = new ListView(PaymentCenterLogin.this);
						listview.setBackgroundResource(getViewId("drawable",
								"pay_login_user_select"));

						listview.setDivider(null);

						listview.setAdapter(userListAdapter);
						// The size comes from the name field: a field 300 wide and 50 high gives a
						// popup 320 by 400. The popup is placed 20 pixels left of the field and
						// directly under it, so a field at screen (100, 300) puts it at (80, 350).
						pop_window = new PopupWindow(listview,
								et_name.getWidth() + 20,
								et_name.getHeight() * 8);

						// 需要指定Gravity，默认情况是center.
						int[] location = new int[2];
						et_name.getLocationOnScreen(location);
						pop_window.showAtLocation(et_name, Gravity.NO_GRAVITY,
								location[0] - 20,
								location[1] + et_name.getHeight());
					}

				} else {
					iv_show_user_popwindow.setImageResource(getViewId(
							"drawable", "pay_down_arrow_normal"));
					// pop_window stays null until a dropdown has been built once, hence the check.
					if (pop_window != null) {
						pop_window.dismiss();
					}
				}
			}
			else if (v == tv_find_password) {
				// The find-password page opens in the built-in mini browser with a fixed address
				// and title.
				Intent intent = new Intent(context,
						MiniBrowserActivity.class);
				intent.putExtra("url", "http://u.market.example/m/?a=retrievepass");
				intent.putExtra("title", "找回密码");
				context.startActivity(intent);
			}
			else if(v==tv_fqs){
				Intent intent=new Intent(PaymentCenterLogin.this,PaymentCenterQuestion.class);
				PaymentCenterLogin.this.startActivity(intent);
			}
		}
	}

	/**
	 * Applies the same GBK byte-length rule as checkData, but to the trimmed name: it must encode
	 * to 2 to 16 bytes. So "a" is rejected, while one Chinese character, 2 bytes in GBK, passes.
	 */
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == et_name) {
			if (!hasFocus) {
				String name = et_name.getText().toString().trim();
				byte[] bytes = null;
				try {
					bytes = name.getBytes("GBK");
				} catch (Exception e) {
					PaymentLog.getInstance().E("PaymentCenterLogin", e);
				}
				if (bytes.length == 0) {
					sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
				} else if (bytes.length < 2 || bytes.length > 16) {
					sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为2-8个字符");
				}
			}
		}
	}

	/**
	 * 登录
	 */
	void login() {
		// Sends the name and pass fields as they stand; PaymentCenterLoginLoginCallback receives
		// the reply and reports it through sendMessage.
		AccountFactory factory = AccountFactory.createFactory(PaymentCenterLogin.this);
		ResponseCallBack loginCallback = new PaymentCenterLoginLoginCallback(
				this);
		factory.login(name, pass, loginCallback);
	}

	/**
	 * Asks the server for a generated account, sending no user input;
	 * PaymentCenterLoginAutoRegistCallback handles the reply.
	 */
	void autoRegist() {
		AccountFactory factory = AccountFactory.createFactory(this);
		ResponseCallBack autoRegistCallback = new PaymentCenterLoginAutoRegistCallback(
				this);
		factory.autoRegist(autoRegistCallback);
	}

	/**
	 * Called by the login callback after a successful login. It needs
	 * PaymentConstants.NOW_LOGIN_USER to be set, and sends that user's uid and phone together with
	 * the typed pass. The reply fills the web-center addresses in Constants.
	 */
	void getUsercenterUrl() {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;

		System.out.println("geturls");
		AccountFactory factory = AccountFactory.createFactory(context);
		PaymentCenterLoginUserCenterCallback callback = new PaymentCenterLoginUserCenterCallback(
				this);
		factory.getUserCenterUrl(user.getUid(), pass, user.getPhone(), callback);
	}
	/**
	 * Encrypts the current time in milliseconds followed by "/pay" with PayDes, keyed from the
	 * "coin_pri_key" preference; a time of 12345 gives the source "12345/pay". It then requests
	 * the coin endpoints with the result. If encryption throws, the exception is logged and the
	 * request is still sent with a null hash.
	 */
	void getMayiCoint() {
		String time = System.currentTimeMillis() + "";
		String mayiCoinHash = null;
		try {
			String src = time + "/pay";

			PaymentSharedPerferenceUtil spu = new PaymentSharedPerferenceUtil(
					context, "mayi_coint_hash_shared");
			String coin_pri_key = spu.getString(
					"coin_pri_key", "");
			PayDes pd = new PayDes(coin_pri_key);
			mayiCoinHash = pd.encrypt(src);
			PaymentLog.getInstance().d("enHash:" + mayiCoinHash);
		} catch (Exception e) {
			
			PaymentLog.getInstance().E("PaymentCenterInstance", e);
		}
		String url = "http://pay.market.example/?s=Index/processcoin";
		// Keys and values are paired by index: a=getcoinurl, and hash=the encrypted string.
		String[] key = { "a", "hash" };
		String[] value = { "getcoinurl", mayiCoinHash };
		RequestFactory factory = RequestFactory.createRequestFactory();
		PaymentCenterLoginCoinCallback callback = new PaymentCenterLoginCoinCallback(
				this);
		factory.request(context, url, key, value, callback);

	}

	
	/**
	 * Resolves a resource id from a type and a name, for example ("id", "btn_login_login"),
	 * through PaymentResourceFileUtil.GetXML.
	 */
	int getViewId(String zipName, String id) {
		return PaymentResourceFileUtil.GetXML(PaymentCenterLogin.this, zipName,
				id);
	}

	/**
	 * Keeps a reference to the activity it was built with; every UI effect of the network
	 * callbacks happens in handleMessage.
	 */
	public static class MyHandler extends Handler {

		 PaymentCenterLogin activity;
		public MyHandler(PaymentCenterLogin login) {
			super();
			this.activity = login;
			activity.getMainLooper();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// This is the text sendMessage stored under "toast"; every case except CHANGE_PASS,
			// DELETE_USER and CHOICE_USER shows it.
			String toastContent = msg.getData().getString("toast");
			switch (msg.what) {
			// Each result case first closes the pending progress dialog and clears the field, so
			// the next request creates a new dialog.
			case CHECK_USER_DATA_ERROR:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				break;
			case USERNAME_CHECK_CANTUSE:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				break;
			case USER_LOGIN_SUCCESS:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				// finishAll closes every registered activity, this screen included, so a
				// successful login leaves the login flow.
				if (PaymentActivityManager.getActivityManager() != null) {
					PaymentActivityManager.getActivityManager().finishAll();
				}
				break;
			case USER_LOGIN_ERROR:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				break;
			case USER_AUTOREGIST_SUCCESS:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				if (PaymentActivityManager.getActivityManager() != null) {
					PaymentActivityManager.getActivityManager().finishAll();
				}
				Toast.makeText(activity, toastContent, 0).show();

				break;
			case USER_AUTOREGIST_ERROR:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				break;
			case USERNAME_CHECK_CANUSE:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				Toast.makeText(activity, toastContent, 0).show();
				break;
			case CHANGE_PASS:
				// Puts the current pass field back into the password box.
				activity.et_pass.setText(activity.pass);
				break;
			case DELETE_USER:

				// Rebuilds the adapter from ALL_LOGIN_ACCOUNT and shows the existing popup again
				// under the name field; listview and pop_window must already exist.
				activity.userListAdapter = new LoginUserNameAdapter(
						activity, ALL_LOGIN_ACCOUNT);
				activity.listview.setAdapter(activity.userListAdapter);
				activity.userListAdapter.notifyDataSetChanged();
				activity.pop_window.showAsDropDown(activity.et_name);
				break;
			case CHOICE_USER:
				// Expects msg.obj to be the chosen UserBean. Flipping isShowUserPop and resetting
				// the arrow icon leave the dropdown closed, as if the arrow had been tapped again.
				// The password box receives the user's token.
				activity.isShowUserPop = !activity.isShowUserPop;
				UserBean user = (UserBean) msg.obj;
				activity.et_name.setText(user.getName());

				activity.et_pass.setText(user.getToken());

				activity.pop_window.dismiss();
				activity.iv_show_user_popwindow.setImageResource(activity.getViewId(
						"drawable", "pay_down_arrow_normal"));

				break;

			}
		}

	}

	/**
	 * 需要对edittext监听，只有在用户点击输入法 完成键执行操作
	 * 
	 */
	class MyEditActionListener implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the Done action logs in; returning true consumes every editor action, so other
			// actions do nothing.
			switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				name = et_name.getText().toString();
				pass = et_pass.getText().toString();
				try {
					if (checkData()) {
						dialog = new MyProgressDialog(PaymentCenterLogin.this);
						dialog.setMessage("正在登录..");
						dialog.show();
						login();
					}
				} catch (Exception e) {
					sendMessage(USERNAME_CHECK_CANTUSE, "帐号或密码不合法，请重新输入");
				}
				break;
			default:
				break;
			}

			return true;
		}

	}

	/**
	 * Checks in order: the name must encode to 2 to 16 GBK bytes, then pass must be non-empty. The
	 * first failure posts a single toast and returns false. For example, name "ab" with an empty
	 * pass gives the missing-password toast, and a nine-character Chinese name, 18 bytes, fails
	 * the length check. The name is not trimmed, so spaces count.
	 */
	boolean checkData() throws UnsupportedEncodingException {
		boolean flag = false;
		byte nameb[] = name.getBytes("GBK");
		if (nameb.length == 0) {
			sendMessage(USERNAME_CHECK_CANTUSE, "用户名不能为空");
		}
		else if (nameb.length < 2 || nameb.length > 16) {
			sendMessage(USERNAME_CHECK_CANTUSE, "用户名长度应为3-15个字节");
		} else {
			if (pass.length() == 0) {
				sendMessage(USERNAME_CHECK_CANTUSE, "你忘了填写密码");
			}
			else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Message.obtain reuses a pooled message. The text travels in a Bundle under "toast", the key
	 * handleMessage reads, and posting through myHandler carries the callbacks' results to the
	 * handler's thread.
	 */
	void sendMessage(int id, String toastMessage) {
		Bundle bd = new Bundle();
		bd.putString("toast", toastMessage);
		Message message = Message.obtain();
		message.what = id;
		message.setData(bd);
		myHandler.sendMessage(message);
	}
	
	/**
	 * 检查用户名是否可用
	 */
	private void checkUNameRunnable() {
		// Passes name to checkUserName; PaymentCenterLoginCheckNameCallback then posts the
		// available or unavailable toast.
		AccountFactory factory = AccountFactory.createFactory(this);;
		ResponseCallBack nameCallback = new PaymentCenterLoginCheckNameCallback(
				this);
		factory.checkUserName(name, nameCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		default:
			break;
		}
		// back() has already popped this screen; the key event still goes on to the default
		// handling afterwards.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Marks the current user's login type, reports a cancelled login to the app's listener with
	 * login_state failed and error cancel_login, then removes this screen through the activity
	 * manager. Both the back key and the top title area call it.
	 */
	void back() {

		if (PaymentConstants.NOW_LOGIN_USER != null)
			PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");

		Bundle bundle = new Bundle();
		bundle.putString("login_state", "failed");
		bundle.putString("error", "cancel_login");
		if (PaymentListener.getListener() != null)
			PaymentListener.getListener().pushValueInLoginListener(bundle);

		PaymentActivityManager.getActivityManager().popActivity(PaymentCenterLogin.this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
