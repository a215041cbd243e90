/*
 * Runs the payment SDK's user-center flow. It opens the login, user-center and password screens,
 * keeps a floating widget on screen, fetches server flags and an announcement, and shows notice,
 * password-prompt and phone-binding dialogs. A single instance keeps the most recent Context and a
 * main-looper Handler in static fields, and most methods read those fields. So getInstance must be
 * called before anything else. Network callbacks post their UI work to a main-looper Handler, and
 * finish dismisses every dialog, detaches the float and drops the handler.
 */
package com.pelvodex.paymentcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.pay.MMYInstance;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterMain;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterModifyPwd;
import com.pelvodex.paymentcenter.ui.usercenter.view.EditTextWithDel;
import com.pelvodex.paymentcenter.ui.usercenter.view.PaymentFloat;
import com.pelvodex.paymentcenter.ui.util.MyDialogFactory;
import com.pelvodex.paymentcenter.ui.util.view.MyDialogContentView;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentNetworkManager;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import org.json.JSONObject;

public class PaymentUsercenterContro {
	/**
	 * Created lazily by getInstance and never replaced; the submit listener in modifyPwd reaches
	 * go2ModifyPwd through it.
	 */
	static PaymentUsercenterContro instance = null;
	/**
	 * Each dialog field is set to null after dismissal, so the null checks before dismiss also
	 * show whether a dialog is still live.
	 */
	Dialog dialog_remindBind = null;
	Dialog dialog_complete = null;
	Dialog dialog_notice = null;
	/**
	 * finish dismisses this one if it is set; remindBindDialog declares its own local progress
	 * dialog with the same name.
	 */
	private MyProgressDialog dialog = null;
	/**
	 * Every getInstance call overwrites this, so methods without a Context parameter act on the
	 * context of the most recent caller.
	 */
	static Context context = null;
	/**
	 * Rebuilt on every getInstance call from the context's main looper. Button handlers post to
	 * it, so it must be non-null when they fire; finish sets it to null.
	 */
	static Handler myHandler = null;
	/**
	 * Mirrors the float stored on the application, which is the shared owner; showFlaot reloads it
	 * from there each time.
	 */
	private static PaymentFloat paymentFloat = null;
	public static PaymentListener listeners = null;
	/**
	 * Written by the success callback in getAnnouncement and read later by the runnable that
	 * callback posts.
	 */
	String notice_content = null;

	/**
	 * The argument is ignored; all context-dependent state comes from the static fields set in
	 * getInstance.
	 */
	private PaymentUsercenterContro(Context context) {

	}

	/**
	 * Builds an alert with the message text, a cancel button that only dismisses, and a view
	 * button that opens notice_url through gotoUrl and then dismisses. Inflation uses the static
	 * context, while the dialog itself uses the parameter. Any exception is logged and no dialog
	 * appears.
	 */
	final void createNoticeDialog(final Context context, String notice_message, final String notice_url) {
		try {
			MyDialogContentView view = new MyDialogContentView(
					PaymentUsercenterContro.context);
			view.setTitle(PaymentResourceFileUtil.GetXML(context, "string",
					"pay_title"));
			LinearLayout ll_content = (LinearLayout) LayoutInflater.from(
					PaymentUsercenterContro.context).inflate(
					PaymentResourceFileUtil.GetXML(context, "layout",
							"paycenter_layout_dialog_content"), null);
			TextView tv_content = (TextView) ll_content
					.findViewById(PaymentResourceFileUtil.GetXML(
							PaymentUsercenterContro.context, "id",
							"tv_paycenter_dialog_content"));
			tv_content.setText(notice_message);
			tv_content.setVisibility(View.VISIBLE);
			view.addView(ll_content);
			// Dismisses the earlier notice before the field is reassigned; otherwise that dialog
			// would lose its only reference and stay on screen.
			if (dialog_notice != null && dialog_notice.isShowing()) {
				dialog_notice.dismiss();
			}
			dialog_notice = MyDialogFactory.createMyAlertDialog(context, view);
			view.setButton_1(PaymentResourceFileUtil.GetXML(context, "string",
					"Cancel"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog_notice != null && dialog_notice.isShowing()) {
						dialog_notice.dismiss();
					}
				}
			});
			view.setButton_2("查看", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoUrl(context, notice_url);
					if (dialog_notice != null && dialog_notice.isShowing()) {
						dialog_notice.dismiss();
					}
				}
			});
			// The dialog takes 80% of the screen width; for example, a 1080-pixel-wide screen
			// gives (int)(1080 * 0.8) = 864.
			int width = (int) (PaymentScreenUtil.getScreenWidth(context) * 0.8);
			Window window = dialog_notice.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			// A zero vertical offset keeps the window exactly at the gravity's center.
			params.y = 0;
			params.width = width;
			window.setAttributes(params);
			dialog_notice.show();
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterContro", e);
		}
	}

	/**
	 * Replaces the static context and handler on every call, even when the instance already
	 * exists. A null argument throws at getMainLooper.
	 */
	public static PaymentUsercenterContro getInstance(Context mycontext) {
		context = mycontext;
		myHandler = new Handler(context.getMainLooper());
		if (instance == null) {
			instance = new PaymentUsercenterContro(mycontext);
		}
		return instance;
	}

	final void gotoUrl(Context context, String url) {
		try {
			if (url.indexOf("http://") != 0) {
				url = "http://" + url;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterContro", e);
		}
	}

	/**
	 * Keeps a single floating view per application. It creates and registers one if the
	 * application holds none; otherwise it only reshows the existing one when it is hidden. The
	 * application context must be a PaymentApplication or the cast throws.
	 */
	private void showFlaot() {
		PaymentApplication theApplication = (PaymentApplication) context.getApplicationContext();
		paymentFloat = theApplication.getPaymentFloat();
		System.out.println("PaymentUsercenterControl:" + paymentFloat);
		if (paymentFloat == null) {
			paymentFloat = new PaymentFloat(context);
			theApplication.setPaymentFloat(paymentFloat);
			paymentFloat.showFloat();
		} else {
			if (!paymentFloat.isShow()) {
				paymentFloat.showFloat();
			}
		}
	}

	/**
	 * 检查是否可以接入找回密码功能
	 */
	public void checkFindPasswordFunction() {
		// 传给服务器的参数，表明是否可以接入找回密码功能
		String a_key = "a", a_value = "modifypass";
		// The request carries one key/value pair, a=modifypass.
		String[] a_keys = new String[] { a_key };
		String[] a_values = new String[] { a_value };
		RequestFactory factory = RequestFactory.createRequestFactory();
		factory.request(context, "http://pay.vendor.example/user/",
				a_keys, a_values, new ResponseCallBack() {
					// A failed request also leaves the flag true.
					public void onFail(Object resultObj) {
						PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE = true;
					}

					// Every path here sets the flag to true: status "1", any other status, an
					// empty body and a parse exception. So after any completed response the flag
					// is true.
					public void onSuccess(Object resultObj) {
						try {
							String result = (String) resultObj;
							if (result != null && result.trim().length() > 0) {
								JSONObject obj = new JSONObject(result);
								String status = obj.getString("status");
								if (status.equals("1")) {
									PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE = true;
								} else {
									PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE = true;
								}
							} else {
								PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE = true;
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E(
									"PaymentUserContro", e);
							PaymentConstants.MMY_FIND_PASSWORD_IS_CAN_USE = true;
						}
					}
				});
	}

	/**
	 * Makes sure the float exists first, then opens the login screen unless the stored login type
	 * is exactly "loginin". A null login type throws at equals, is caught and also leads to
	 * go2Login.
	 */
	public void checkLogin() {
		try {

			PaymentApplication theApplication = (PaymentApplication) context.getApplicationContext();
			if (theApplication.getPaymentFloat() == null) {
				this.showFlaot();
			}

			String userLoginType = PaymentUserInfoUtil.getInstance(context)
					.getUserLoginType();

			if (!userLoginType.equals("loginin")) {
				go2Login();
			}

		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentCenterInstance", e);
			go2Login();
		}
	}

	/**
	 * An "auto" user who has not changed the password gets the password prompt. A "normal" user
	 * with a null or blank phone gets the phone-binding dialog. Other types, or a null context, do
	 * nothing.
	 */
	public void checkUserState(Context context) {
		if (context != null) {
			String user_type = PaymentUserInfoUtil.getInstance(context)
					.getUserType();
			boolean user_modifyPass = PaymentUserInfoUtil.getInstance(context)
					.getModifyPass();
			String user_phone = PaymentUserInfoUtil.getInstance(context)
					.getUserPhone();
			if (user_type != null && user_type.equals("auto") && !user_modifyPass) {
				modifyPwd(context);
			} else if (user_type != null && user_type.equals("normal")
					&& (user_phone == null || user_phone.trim().length() <= 0)) {
				remindBindDialog(context);
			}
		}
	}

	/**
	 * 清空本地的登录信息
	 */
	public void clearAllAccount() {
		// Runs the deletion on the pool thread so storage work stays off the caller's thread; this
		// method returns before the deletion finishes.
		Runnable task = new Runnable() {
			public void run() {
				UserDataFactory.createDataControllerFactory(context)
						.deleteUser(null, 6);
			}
		};
		PaymentThreadPoolManager.getInstance().addTask(task);
	}

	/**
	 * Detaches the float from the application and dismisses and nulls each dialog. The local float
	 * reference is only cleared, not hidden. After this, listeners that post to myHandler need a
	 * fresh getInstance call.
	 */
	public void finish() {
		PaymentApplication theApplication = (PaymentApplication) context.getApplicationContext();
		theApplication.setPaymentFloat(null);
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (dialog_complete != null) {
			dialog_complete.dismiss();
			dialog_complete = null;
		}
		if (dialog_notice != null) {
			dialog_notice.dismiss();
			dialog_notice = null;
		}
		if (dialog_remindBind != null) {
			dialog_remindBind.dismiss();
			dialog_remindBind = null;
		}
		if (paymentFloat != null) {
			paymentFloat = null;
		}

		if (myHandler != null) {
			myHandler = null;
		}
	}

	/**
	 * Requests a=gamenotice. The request uses the static context, but the posted dialog uses the
	 * context passed in here.
	 */
	public void getAnnouncement(Context context) {
		String a_key = "a", a_value = "gamenotice";
		String[] a_keys = new String[] { a_key };
		String[] a_values = new String[] { a_value };
		RequestFactory factory = RequestFactory.createRequestFactory();
		factory.request(PaymentUsercenterContro.context,
				"http://pay.vendor.example/user/", a_keys,
				a_values, new ResponseCallBack() {
					// Only logs; a failed fetch shows nothing.
					public void onFail(Object resultObj) {
						PaymentLog.getInstance().d(
								"get notice result:" + resultObj.toString());
					}

					public void onSuccess(Object resultObj) {
						try {
							String result = (String) resultObj;
							if (result != null && result.trim().length() > 0) {
								PaymentLog.getInstance().d(
										"get notice result:" + result);
								JSONObject obj = new JSONObject(result);
								String status = obj.getString("status");
								// Only status "1" leads to a dialog; any other status ends
								// silently.
								if (status != null && status.equals("1")) {
									notice_content = obj
											.getString("notice_content");
									// A missing value arriving as the text "null", or an empty
									// value, is replaced by a default gift-pack message.
									if (notice_content == null
											|| notice_content.equals("null")
											|| notice_content.equals("")) {
										notice_content = "游戏有礼包领取哦~";
									}
									// getString throws if notice_url is absent; the catch below
									// logs it and no dialog is shown.
									final String notice_url = obj
											.getString("notice_url");
									// The callback thread is not assumed to be the UI thread, so
									// dialog creation is posted to the main looper of the given
									// context.
									Handler handler = new Handler(context
											.getMainLooper());
									handler.post(new Runnable() {
										public void run() {
											createNoticeDialog(context,
													notice_content, notice_url);
										}
									});
								}
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E(
									"PaymentUserContro", e);
						}

					}
				});
	}

	/**
	 * 获取论坛信息
	 * 
	 * @param context
	 */
	public void getForumInfo(Context context) {
		// Requests a=getApkUrl from the main user-center URL.
		String a_key = "a";
		String a_value = "getApkUrl";
		String[] a_keys = new String[] { a_key };
		String[] a_values = new String[] { a_value };
		RequestFactory factory = RequestFactory.createRequestFactory();
		factory.request(PaymentUsercenterContro.context,
				PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, a_keys,
				a_values, new ResponseCallBack() {
					public void onFail(Object resultObj) {
						PaymentLog.getInstance().d(
								"get forum result:" + resultObj.toString());
					}

					public void onSuccess(Object resultObj) {
						try {
							String result = (String) resultObj;
							if (result != null && result.trim().length() > 0) {
								System.out.println("forum:" + result);
								PaymentLog.getInstance().d(
										"get forum result:" + result);
								JSONObject obj = new JSONObject(result);
								String status = obj.getString("status");
								JSONObject packageInfo = null;
								// packageInfo is read only for status "1"; otherwise it stays null
								// and the forum flags are left unchanged.
								if (status != null && status.equals("1")) {
									packageInfo = obj
											.getJSONObject("packageInfo");
								}
								if (packageInfo != null) {
									// The flag and URL are set only when bbs_url is present.
									// Nothing here resets them to false, so a value set earlier
									// stays.
									if (packageInfo.has("bbs_url")
											&& packageInfo.getString("bbs_url") != null) {
										PaymentConstants.MMY_FORUM_IS_CAN_USE = true;
										PaymentConstants.MMY_FORUM_URL = packageInfo
												.getString("bbs_url");
									}
								}
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E(
									"PaymentUserContro", e);
						}
					}
				});
	}

	/**
	 * Starts the activity from the static context, so the login screen opens over whichever caller
	 * last passed a context to getInstance.
	 */
	public void go2Login() {
		Intent intent = new Intent(context, PaymentCenterLogin.class);
		context.startActivity(intent);
	}

	public void go2ModifyPwd() {
		Intent intent = new Intent(context, PaymentCenterModifyPwd.class);
		context.startActivity(intent);
	}

	/**
	 * Opens the user center only when the current user has both a non-blank name and a non-blank
	 * token. Otherwise it shows a "please log in" toast and opens the login screen.
	 */
	public void go2Ucenter() {
		Intent intent;
		UserBean u=PaymentConstants.NOW_LOGIN_USER;
		if (u != null
				&& u.getName()!=null&&u.getName().trim().length()>0
				&& u.getToken() != null
				&& u.getToken().trim().length() > 0) {
			intent = new Intent(context, PaymentCenterMain.class);
		} else {
			PaymentToast.ToastLong(context, "亲,请先登录哦~");
			intent = new Intent(context, PaymentCenterLogin.class);
		}
		context.startActivity(intent);
	}

	/**
	 * 角色提示密码修改
	 * 
	 * @param context
	 */
	public void modifyPwd(Context context) {
		try{
			String user_name = PaymentUserInfoUtil.getInstance(context)
					.getUserName();

			if (context != null) {
				// The dialog uses a no-title style from the SDK resources; resolving a resource
				// that is missing throws, and the catch below logs it.
				dialog_complete = new Dialog(
						context,
						PaymentResourceFileUtil.GetXML(context, "style",
								"paycenter_notitle_dialog_style"));
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(
						PaymentResourceFileUtil.GetXML(context, "layout",
								"paycenter_dialog_complete"), null);
				Button complete_submit = (Button) layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "btn_complete_submit"));
				TextView title = (TextView) layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "tv_paycenter_complete_dialog_title"));
				title.setText(PaymentResourceFileUtil.GetXML(context, "string",
						"str_paycenter_compelete_title"));
				// Dismissal and navigation are posted through myHandler, so getInstance must have
				// run and finish must not have cleared the handler.
				complete_submit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						myHandler.post(new Runnable() {
							public void run() {
								if (dialog_complete != null
										&& dialog_complete.isShowing()) {
									dialog_complete.dismiss();
									dialog_complete = null;
								}
								instance.go2ModifyPwd();
							}
						});
					}
				});

				// The content fills the dialog width and wraps its height.
				ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog_complete.setContentView(layout, param);
				dialog_complete.setCanceledOnTouchOutside(false);
				// Returning true consumes every key, including back. Together with disabling
				// outside touches, this leaves the submit button as the only way to close the
				// dialog.
				dialog_complete.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface arg0, int arg1,
							KeyEvent arg2) {
						return true;
					}
				});
				dialog_complete.show();
			}
		}catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterContro", e);
		}
		
	}

	/**
	 * 支付
	 */
	public synchronized void pay(Activity activity, String order_id,
			String name, String money, String descright, String serverid) {
		// synchronized, so overlapping pay calls on the shared instance run one at a time.
		PaymentLog.getInstance().d("准备支付");
		// With no usable network, the user sees a toast and the call returns without paying or
		// throwing.
		if (!PaymentNetworkManager.checkNetIsCanUse(activity)) {
			Toast.makeText(activity, "当前网络不可用，请设置网络。", Toast.LENGTH_SHORT)
					.show();
		} else {
			// A non-wifi connection only triggers a warning toast; payment continues.
			if (!PaymentNetworkManager.isWifiActive(activity)) {
				Toast.makeText(activity, "您当前使用的不是wifi网络，建议使用wifi网络。",
						Toast.LENGTH_SHORT).show();
			}

			// A null or blank serverid throws before the user-center flag is set and before
			// payment starts.
			if (serverid == null || serverid.trim().length() <= 0) {
				throw new IllegalArgumentException(
						"productDesc can not be null");
			}
			// Marks the payment as started from the user center before handing off to MMYInstance.
			PaymentConstants.MMY_IS_UCENTER_PAY = true;
			MMYInstance.getMMYInstance().pay(activity, order_id, name, money,
					descright, serverid);
		}

	}

	/**
	 * Builds the phone-binding dialog. A local progress dialog, shadowing the field, shows
	 * progress while the bind request runs.
	 */
	public void remindBindDialog(final Context context) {
		if (context != null) {
			try{
				final MyProgressDialog dialog = new MyProgressDialog(context);
				dialog.setTitle("提示");
				dialog.setMessage("正在绑定手机。");
				dialog_remindBind = new Dialog(
						context,
						PaymentResourceFileUtil.GetXML(context, "style",
								"paycenter_dialogstyle"));
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RelativeLayout bind_layout = (RelativeLayout) inflater.inflate(
						PaymentResourceFileUtil.GetXML(context, "layout",
								"paycenter_dialog_bindphone"), null);
				RelativeLayout bind_sconde_layout = (RelativeLayout) bind_layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "la_bindphone"));
				Button bind_submit = (Button) bind_sconde_layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "btn_bindphone_submit"));
				Button bind_cancel = (Button) bind_sconde_layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "btn_bindphone_cancel"));
				final EditTextWithDel bind_phone = (EditTextWithDel) bind_sconde_layout
						.findViewById(PaymentResourceFileUtil.GetXML(context,
								"id", "et_paycenter_bindphone_phone"));
				// Cancel only dismisses and clears the binding dialog; nothing is sent.
				bind_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						myHandler.post(new Runnable() {
							public void run() {
								if (dialog_remindBind != null
										&& dialog_remindBind.isShowing()) {
									dialog_remindBind.dismiss();
									dialog_remindBind = null;
								}
							}
						});
					}
				});
				bind_submit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String phone = bind_phone.getText().toString();
						// Accepts exactly 11 characters, with no check that they are digits; for
						// example, a 10-character entry gets a toast saying the number must be 11
						// digits.
						if (phone != null && phone.length() == 11) {
							// The progress dialog is shown through a post, while the request below
							// starts at once on the current thread.
							myHandler.post(new Runnable() {
								public void run() {
									dialog.show();
								}
							});
							// 绑定手机并提交
							String user_name = PaymentUserInfoUtil
									.getInstance(context).getUserName();
							String pass = PaymentUserInfoUtil
									.getInstance(context).getPass();
							// Sends the stored user name and password, two null fields and the
							// entered phone.
							AccountFactory
									.createFactory(context)
									.completeInfo(user_name, pass, null, null,
											phone, new ResponseCallBack() {
												// On failure, hides the progress dialog and shows a
												// toast; the binding dialog stays open so the user
												// can retry.
												public void onFail(
														Object resultObj) {
													myHandler
															.post(new Runnable() {
																public void run() {
																	if (dialog != null
																			&& dialog
																					.isShowing()) {
																		dialog.dismiss();
																	}
																	PaymentToast.ToastShort(
																			context,
																			"绑定失败，请检查网络稍后重试。");
																}
															});
												}

												public void onSuccess(
														Object resultObj) {
													try {
														// Expects a JSONObject. Only completeCode "success"
														// closes both the progress dialog and the binding
														// dialog.
														JSONObject result = (JSONObject) resultObj;
														if (result
																.getString(
																		"completeCode")
																.equals("success")) {
															myHandler
																	.post(new Runnable() {
																		public void run() {
																			dialog.dismiss();

																			PaymentToast
																					.ToastShort(
																							context,
																							"绑定手机成功。");
																			if (dialog_remindBind != null
																					&& dialog_remindBind
																							.isShowing()) {
																				dialog_remindBind
																						.dismiss();
																				dialog_remindBind = null;
																			}
																		}
																	});

														} else {
															// Any other code shows the server's message. If the
															// message is missing, getString throws and the catch
															// below shows the exception message instead.
															final String message = result
																	.getString("message");
															myHandler
																	.post(new Runnable() {
																		public void run() {
																			if (dialog != null
																					&& dialog
																							.isShowing()) {
																				dialog.dismiss();
																			}
																			PaymentToast
																					.ToastShort(
																							context,
																							"绑定失败，"
																									+ message);
																		}
																	});
														}
													} catch (Exception e) {
														// The exception message can be null and is then
														// appended as text to the failure toast.
														final String message = e
																.getMessage();
														PaymentLog
																.getInstance()
																.E(
																		"PaymentUserContro",
																		e);
														myHandler
																.post(new Runnable() {
																	public void run() {
																		if (dialog != null
																				&& dialog
																						.isShowing()) {
																			dialog.dismiss();
																		}
																		PaymentToast
																				.ToastShort(
																						context,
																						"绑定失败，"
																								+ message);
																	}
																});
													}

												}
											});

						} else {
							myHandler.post(new Runnable() {
								public void run() {
									PaymentToast.ToastShort(context,
											"手机号必须是11位。");
								}
							});
						}

					}
				});
				dialog_remindBind.setContentView(bind_layout);
				Window dialogWindow = dialog_remindBind.getWindow();
				WindowManager.LayoutParams params = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				// Outside touches don't close it, but unlike modifyPwd no key listener is set, so
				// the back key can still close the binding dialog.
				dialog_remindBind.setCanceledOnTouchOutside(false);
				dialog_remindBind.show();
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentUsercenterContro", e);
			}
			
		}

	}
}
