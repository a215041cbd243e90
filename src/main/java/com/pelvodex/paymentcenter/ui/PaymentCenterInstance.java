/*
 * Runs the SDK's startup sequence from a process-wide singleton. initial stores the app key and
 * name and fetches server URLs. Once that request ends, either way, it sends statistics, checks
 * for an update and validates stored user data. When no update applies, gotoGame sends an
 * activation request and a feature-flag check, and fetches the coin endpoints if the server
 * returned a key. An update offer binds the download service, shows an update dialog, records
 * progress in shared preferences and installs the apk once its MD5 is verified. Nearly all state
 * is static and shared by every call, and getInstance must run first because it sets the context
 * every method uses.
 */
package com.pelvodex.paymentcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.down.core.DownloadTask;
import com.pelvodex.down.listener.DownLoadListener;
import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.service.DownBinder;
import com.pelvodex.down.service.DownService;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.business.onLoginListener;
import com.pelvodex.paymentcenter.business.onTradeListener;
import com.pelvodex.paymentcenter.dao.util.AccountEncryUtil;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.ui.usercenter.view.PaymentFloat;
import com.pelvodex.paymentcenter.ui.util.MyDialogFactory;
import com.pelvodex.paymentcenter.ui.util.PatchUtils;
import com.pelvodex.paymentcenter.ui.util.view.MyDialogContentView;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentFileUtil;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.payutil.PayDes;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总控制类
 */
public class PaymentCenterInstance extends Activity {

	/**
	 * Overwritten on every getInstance call, so all methods use the most recently passed context,
	 * not the one the singleton was built with.
	 */
	static Context context = null;

	/**
	 * Created lazily by getInstance and never reset in this class.
	 */
	private static PaymentCenterInstance instance = null;

	// 用于绑定服务传递过来的downService
	public static DownService downService = null;
	// 连接服务的连接
	public static ServiceConnection conn = null;

	/**
	 * Built once in the constructor on the first context's main looper; every UI update from
	 * request or download callbacks is posted through it.
	 */
	static MyHandler mHandler = null;

	/**
	 * True while an update check is running; cleared by gotoGame, by a failed or unparsable check,
	 * and when the server gives no usable download URL.
	 */
	public static boolean isCheckUpdate = false;
	/**
	 * Set when the update response has status "1", and reset on the same paths as isCheckUpdate.
	 */
	public static boolean isCanUpdate = false;

	static PaymentFloat paymentFloat =null;
	static PaymentSharedPerferenceUtil sharedUtil;
	/**
	 * Holds the full apk URL or, for an incremental update, the increment download URL; read by
	 * the submit button and getUpdateUrl.
	 */
	String update_url = null;// 升级URL
	/**
	 * Megabytes with two decimals as produced by byteToM, for example "5.00".
	 */
	String updateFileSize;// 升级文件大小

	DownloadBean downBean = null;
	ProgressBar pb = null;
	private Dialog dialog_close_app = null;

	TextView tv_remond = null;
	TextView paycenter_down_tip = null;

	/**
	 * Last parsed update response, kept even when no update applies; exposed through
	 * getJsonObject.
	 */
	JSONObject updateJson = null;

	/**
	 * Reached only through getInstance, so it runs once per process; the preferences opened here
	 * store the download record that getLastDownData reads.
	 */
	private PaymentCenterInstance(Context context) {
		mHandler = new MyHandler(context);
		sharedUtil = new PaymentSharedPerferenceUtil(context, Constants.DOWN_RECORD_FILE_NAME);

	}

	// 绑定下载服务
	private void bindService(final JSONObject object) {
		// Starting the service before binding keeps it running after an unbind until stopService
		// is called, which is why unbindService does both.
		final Intent intent = new Intent(context, DownService.class);
		context.startService(intent);

		conn = new ServiceConnection() {

			// service连接时调用
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				PaymentLog.getInstance().d("PaymentCenterInstance+绑定下载服务成功");
				// The binder is cast to DownBinder, and setDownType(1) supplies the service
				// instance kept in the static field.
				downService = ((DownBinder) service).setDownType(1);
				// The dialog is built in a posted runnable on the main-looper handler, after this
				// connection callback has returned.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						down(object);
					}
				});

			}

			// 断开连接时调用
			@Override
			public void onServiceDisconnected(ComponentName name) {
				PaymentLog.getInstance().d("PaymentCenterInstance+绑定下载服务失败");

				downService = null;
			}
		};
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Converts a byte count string to megabytes: "5242880" gives 5242880 / 1024 / 1024 = 5.0,
	 * formatted as "5.00". Null or empty input returns "0" with no decimals. A non-numeric string
	 * throws NumberFormatException. String.format uses the default locale, so the decimal
	 * separator may be a comma.
	 */
	final String byteToM(String str) {
		if (str == null || str.equals(""))
			return "0";
		float bytes = Float.parseFloat(str);
		float temp = bytes / 1024 / 1024;
		return String.format("%.2f", temp);// 保留两位小数
	}

	/**
	 * 升级检测
	 */
	private void checkUpdate() {
		isCheckUpdate = true;
		// 生成接口用到的参数
		final String channel_Id = PaymentDevice.getChanelFromXml(context);

		final String filemd5 = getMd5();
		// Published globally so other code can read the MD5 of the running apk.
		Constants.FILE_MD5 = filemd5;

		String[] param_key = new String[] { "a", "sdkversioncode", "sdkversionname", "channelId", "filemd5" };
		String[] param_val = new String[] { "increment", PaymentConstants.SDK_VERSIONCODE,
				PaymentConstants.SDK_VERSIONNAME, channel_Id, filemd5 };

		PaymentLog.getInstance().d("检测升级");

		RequestFactory.createRequestFactory().request(context, PaymentServerInterface.PELVODEX_PAY_INCREMENT_UPDATE,
				param_key, param_val, new ResponseCallBack() {

					@Override
					public void onSuccess(Object result) {
						try {
							String resultStr = (String) result;
							PaymentLog.getInstance().d("检测升级：" + resultStr);
							JSONObject jo = new JSONObject(resultStr);
							String status = jo.getString("status");// 获取status
							// Stored before the status is checked, so getJsonObject also returns
							// responses that offer no update.
							updateJson = jo;
							// 状态为1时可以升级
							if (status.equals("1")) {
								isCanUpdate = true;

								JSONObject increment = jo.getJSONObject("increment");
								String is_increment = increment.getString("is_increment");

								if (is_increment != null && is_increment.equals("1")) {
									String md5 = increment.getString("increment_history_apkmd5");

									// The incremental download is chosen only when the server's
									// base apk MD5 equals the local one. Any mismatch, or
									// is_increment not being "1", falls back to the full apk size
									// and IS_INCREMENT 0, which the next method reads to pick the
									// URL.
									if (md5.equals(filemd5)) {
										String size = increment.getString("increment_softsize");
										updateFileSize = byteToM(size);
										Constants.IS_INCREMENT = 1;

									} else {
										String size = jo.getString("apksize");
										updateFileSize = byteToM(size);
										Constants.IS_INCREMENT = 0;

									}
								} else {
									String size = jo.getString("apksize");
									updateFileSize = byteToM(size);
									Constants.IS_INCREMENT = 0;
								}
							}
							// Called for every status, not only "1"; for other statuses it routes
							// to gotoGame.
							checkUpdate(jo, status);
						} catch (Exception e1) {
							PaymentLog.getInstance().E("PaymentCenterInstance", e1);
							isCheckUpdate = false;
							isCanUpdate = false;
							gotoGame(new JSONObject());
						}
					}

					@Override
					public void onFail(Object error) {
						isCheckUpdate = false;
						isCanUpdate = false;
						gotoGame(new JSONObject());

					}
				});

	}

	/**
	 * 根据升级接口返回的信息确定是否升级，以及是否差量升级
	 * @param jo
	 * @param status
	 * @throws JSONException
	 */
	final void checkUpdate(JSONObject jo, String status) throws JSONException {
		if (status != null && status.equals("1")) {
			isCanUpdate = true;

			update_url = jo.getString("update_url");
				// The "increment" object is read even for full updates, so a response without it
				// throws here and the caller's catch sends the flow to gotoGame.
				JSONObject increment = jo.getJSONObject("increment");
				if (Constants.IS_INCREMENT == 1) {
					update_url = increment.getString("increment_download");
				}
				if (update_url != null && update_url.trim().length() > 1)
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							PaymentCenterDownLoadService.getInstance(context).init();

						}
					});
				else {
					isCheckUpdate = false;
					isCanUpdate = false;

				}
		} else {
			PaymentLog.getInstance().d("不升级" + jo.toString());
			gotoGame(jo);
		}
	}

	/**
	 * Only unbinds and stops the download service.
	 */
	private void clearCache() {
		unbindService();
	}

	/**
	 * 激活统计
	 */
	private void countActivating() {

		String[] param_key = new String[] { "a" };
		String[] param_val = new String[] { "statistical" };

		RequestFactory.createRequestFactory().request(context, "http://pay.example/user/", param_key,
				param_val, new ResponseCallBack() {

					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							String strResult = (String) result;
							PaymentLog.getInstance().d("activating result : " + strResult);

						} else {
							PaymentLog.getInstance().d("activating result : " + result);
						}

					}

					@Override
					public void onFail(Object error) {
						PaymentLog.getInstance().d("activating result : " + error.toString());
					}
				});
	}

	/**
	 * Builds the update dialog, starting in its reminder state with the progress bar hidden;
	 * returns at once if no context is set. Cancel dismisses the dialog, stops any downloads and
	 * the service, then continues startup through gotoGame(object). Submit switches to the
	 * progress state and starts downloading update_url into the external storage root under a
	 * fixed bean id and name.
	 */
	final void down(final JSONObject object) {
		if (context == null)
			return;
		PaymentLog.getInstance().d("升级对话框");

		final Dialog dialog = new Dialog(context,
				PaymentResourceFileUtil.GetXML(context, "style", "paycenter_notitle_dialog_style"));
		RelativeLayout updateView = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_update_dialog"), null);

		Button bt_submit = (Button) updateView.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"btn_update_submit"));
		Button bt_cancel = (Button) updateView.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"btn_update_cancel"));
		tv_remond = (TextView) updateView.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"tv_paycenter_update_dialog_remond"));
		TextView tv_title = (TextView) updateView.findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "tv_paycenter_update_dialog_title"));

		pb = (ProgressBar) updateView.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"pb_update_download"));

		paycenter_down_tip = (TextView) updateView.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"paycenter_down_tip"));

		paycenter_down_tip.setVisibility(View.GONE);
		pb.setMax(100);
		tv_remond.setVisibility(View.VISIBLE);

		bt_submit.setText(PaymentResourceFileUtil.GetXML(context, "string", "str_paycenter_update_submit"));

		bt_cancel.setText(PaymentResourceFileUtil.GetXML(context, "string", "str_paycenter_login_exit"));

		tv_remond.setText(PaymentResourceFileUtil.GetXML(context, "string", "str_paycenter_update_dialog"));

		tv_title.setText(PaymentResourceFileUtil.GetXML(context, "string", "str_paycneter_update_title"));

		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (downService != null){
					downService.stopDownloads();
					downService.stopSelf();
					downService = null;

				}
				gotoGame(object);
			

			}
		});

		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_remond.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
				paycenter_down_tip.setVisibility(View.VISIBLE);
				// The listener is attached before the download starts, so the first progress
				// callback is already handled.
				setDownListener();
				if (downService != null) {
					String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					downBean = new DownloadBean();
					downBean.setSoftId("1000");
					downBean.setPackageName("com.example.app");
					downBean.setFileSuffix(".apk");
					downBean.setSavePath(rootPath);
					downBean.setSoftName("test");
					downBean.setUrl(update_url);
					downBean.setDownType("1");
					downBean.setFileName("test.apk");

					setDownListener();
					downService.startDown(downBean);
				}

			}
		});

		dialog.setContentView(updateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Restores the progress view from the record of an earlier download, if its file still
		// exists.
		getLastDownData();

		// Consuming every key event stops the back key from closing the dialog. Together with
		// setCanceledOnTouchOutside(false), only the two buttons can close it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

				return true;
			}
		});

	}

	/**
	 * 总控制类的供实现接口
	 */
	public static PaymentCenterInstance getInstance(Context context) {
		PaymentCenterInstance.context = context;
		if (instance == null) {
			instance = new PaymentCenterInstance(context);

		}
		return instance;
	}

	/**
	 * Reads the saved file path and total size written by onDownProgressChange. If the file exists
	 * and a size is known, the bar's maximum is the total bytes and its progress the current file
	 * length. For example, a 2,000,000-byte total with 500,000 bytes on disk shows a quarter. With
	 * size 0 it only shows the start text. With no record, or a missing file, the dialog stays in
	 * its reminder state.
	 */
	private void getLastDownData() {

		if (sharedUtil == null)
			sharedUtil = new PaymentSharedPerferenceUtil(context, Constants.DOWN_RECORD_FILE_NAME);

		String sdcardPosi = sharedUtil.getString(Constants.SDCARD_POSI, null);
		int fileSize = sharedUtil.getInteger(Constants.FILE_SIZE, 0);

		if (sdcardPosi != null) {
			File file = new File(sdcardPosi);
			if (file.exists()) {
				long currentFileSize = file.length();
				if (fileSize != 0) {

					tv_remond.setVisibility(View.GONE);
					pb.setVisibility(View.VISIBLE);
					paycenter_down_tip.setVisibility(View.VISIBLE);

					pb.setMax(fileSize);
					pb.setProgress((int) currentFileSize);

				} else {
					tv_remond.setVisibility(View.GONE);
					pb.setVisibility(View.VISIBLE);
					paycenter_down_tip.setVisibility(View.VISIBLE);
					paycenter_down_tip.setText("开始下载...");
				}
			}
		}
	}

	/**
	 * 获取币相关的接口Url
	 */
	private void getMayiCoint() {

		// 获取当前的时间戳
		long currentTime = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append(currentTime).append("/pay");
		String hash = null;
		try {
			PayDes des1 = new PayDes(new PaymentSharedPerferenceUtil(context,
					"mayi_coint_hash_shared").getString("coin_pri_key", ""));
			hash = des1.encrypt(sb.toString());
			PaymentLog.getInstance().d("enHash:" + hash);

		} catch (Exception e2) {
			PaymentLog.getInstance().E("PaymentCenterInstance", e2);
		}

		String[] key = { "a", "hash" };
		String[] val = { "getcoinurl", hash };

		RequestFactory.createRequestFactory().request(context, "http://pay.example/?s=Index/processcoin", key, val,
				new ResponseCallBack() {

					@Override
					public void onSuccess(Object result) {
						if (result != null) {

							try {
								String jsonStr = (String) result;
								JSONObject jsonObj = new JSONObject(jsonStr);
								String status = jsonObj.getString("status");// 获取status

								PaymentLog.getInstance().d("getCoinUrl" + jsonObj.toString());
								// 是否成功获取到URL
								if (status != null && status.equals("1")) {

									// These assignments run in order, and getString throws on a
									// missing key. A response missing a later key leaves the
									// earlier fields updated and the rest unchanged, and the catch
									// only logs it.
									PaymentServerInterface.PELVODEX_PAY_GET_MAYI_COIN = jsonObj.getString("get_coin");

									PaymentServerInterface.PELVODEX_PAY_USE_MAYI_COIN = jsonObj.getString("use_coin");
									PaymentServerInterface.PELVODEX_PAY_CHARGE_MAYI_COIN = jsonObj.getString("add_coin");
									PaymentServerInterface.PELVODEX_PAY_SET_MAYI_COIN_PASSWORD = jsonObj
											.getString("set_coin_pass");
									PaymentServerInterface.PELVODEX_PAY_GET_MAYI_ORDER = jsonObj.getString("get_order");

									PaymentServerInterface.PELVODEX_PAY_SUBMIT_PAY_RESULT = jsonObj
											.getString("confirm_pay_result");

									// 一卡通相关接口
									if (jsonObj.has("mayi_card"))
										PaymentServerInterface.PELVODEX_PAY_CARD_CHARGE = jsonObj.getString("mayi_card");

									PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE = jsonObj.getDouble("coin_rate");
									PaymentConstants.PELVODEX_PAY_IS_SET_PAY_PASS = jsonObj.getString("pay_pass_is_set");

									PaymentServerInterface.PELVODEX_PAY_USER_FINE_GAME_URL = jsonObj
											.getString("recommend_game");
									PaymentServerInterface.PELVODEX_PAY_USER_CHARGE_RECORD_URL = jsonObj
											.getString("get_order");
									PaymentServerInterface.PELVODEX_PAY_USER_BIND_PHONE = jsonObj.getString("bind_phone");

								} else {
									PaymentLog.getInstance().d("getCoinUrl" + jsonObj.toString());
								}
							} catch (Exception e1) {
								PaymentLog.getInstance().E("PaymentCenterInstance", e1);
							}

						}
					}

					@Override
					public void onFail(Object error) {
						PaymentLog.getInstance().d("mayi interface fail:" + error.toString());
					}
				});
	}

	/**
	 * 获取安装包的md5值
	 */
	private String getMd5() {
		String apkPath = context.getPackageResourcePath();
		return PatchUtils.getInstance(context).getFileMD5(apkPath);

	}

	/**
	 * Runs only after initURLS finishes, so these requests use any endpoints the server just
	 * supplied.
	 */
	final void initHttpPost() {

		updateStatistics();
		checkUpdate();
		findUserData();

	}

	/**
	 * Copies each server URL into the global endpoint fields only when isValid accepts it, so a
	 * missing or empty key keeps the existing value. A parse error and a failed request both still
	 * call initHttpPost, so startup never stops at this step.
	 */
	private void initURLS() {
		
		AccountFactory.createFactory(context).getAllUrls("", new ResponseCallBack() {
			
			@Override
			public void onSuccess(Object result) {
					
					try {
						String resultStr = result.toString();
						JSONObject jo = new JSONObject(resultStr);
						//与服务器相关的API
						if(isValid("userApi",jo))
							PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL =
							jo.getString("userApi");
						
						if(isValid("baseApi", jo))
							PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL = 
							jo.getString("baseApi");
						
						if(isValid("manage", jo))
							PaymentServerInterface.PELVODEX_PAY_PERSON_MANAGE = 
							jo.getString("manage");
						
						if(isValid("alipayOrder",jo))
							PaymentServerInterface.PELVODEX_REQUEST_ORDER_ALIPAY = 
							jo.getString("alipayOrder");
						
						if(isValid("alipayReturn", jo))
							PaymentServerInterface.PELVODEX_REQUEST_ALIPAY_PAY_STATUS 
							= jo.getString("alipayReturn");
						
						if(isValid("chinapayOrder", jo))
							PaymentServerInterface.PELVODEX_REQUEST_ORDER_NEW_UNION = 
							jo.getString("chinapayOrder");
						
						if(isValid("chinapayReturn", jo))
							PaymentServerInterface.PELVODEX_REQUEST_NEW_UNION_PAY_STATUS = 
							jo.getString("chinapayReturn");
						
						if(isValid("19pay", jo))
							PaymentServerInterface.PELVODEX_REQUEST_ORDER_19PAY =
							 jo.getString("19pay");
						
						if(isValid("19payment", jo))
							PaymentServerInterface.PELVODEX_19PAY_URL = 
							jo.getString("19payment");
						
						if(isValid("19payReturn", jo))
							PaymentServerInterface.PELVODEX_REQUEST_19PAY_PAY_STATUS = 
							jo.getString("19payReturn");
						
						if(isValid("mayiCard", jo))
							PaymentServerInterface.PELVODEX_PAY_GET_INFO_FROM_MAYI_CARD = 
							jo.getString("mayiCard");
						
						// checkUpdate reads this endpoint, which is why initHttpPost is only
						// called after these assignments.
						if(isValid("increment", jo))
							PaymentServerInterface.PELVODEX_PAY_INCREMENT_UPDATE = 
							jo.getString("increment");
						
					
					} catch (Exception e) {
						PaymentLog.getInstance().E("PaymentCenterinstance-->initURLS", e);
					}
					
					initHttpPost();
			}
			
			@Override
			public void onFail(Object error) {
				
				initHttpPost();
			}
		});
				
	}

	/**
	 * True only when the key exists and its string value is non-null and non-empty; any exception
	 * from reading it yields false.
	 */
	final boolean isValid(String realKey, JSONObject jo) {
		boolean isValid = false;
		try {
			if (jo.has(realKey) && jo.getString(realKey) != null && !jo.getString(realKey).equals("")) {
				isValid = true;
			}
		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}

	// 设置升级软件监听
	final void setDownListener() {
		downService.setDownLoadListener(new DownLoadListener() {

			@Override
			public void onAppDownFirst(DownloadTask downTask) {
			}

			@Override
			public void onDownCanceled(DownloadTask downTask, DownloadSpec info) {
			}

			// 下载出错
			@Override
			public void onDownError(final DownloadTask downTask, int retryCount, int errorType) {
				// On error the dialog returns to its reminder state with a failure message, so the
				// user can press submit again.
				mHandler.post(new Runnable() {

					@Override
					public void run() {


						tv_remond.setVisibility(View.VISIBLE);
						pb.setVisibility(View.GONE);
						paycenter_down_tip.setVisibility(View.GONE);
						tv_remond.setText("下载失败,请稍后重试");

					}
				});
			}

			// 下载进度改变，记录下载信息并更新进度条
			@Override
			public void onDownProgressChange(DownloadTask downTask, final int speed, final int curSize,
					final int fileSize) {
				// The request bean is read now, on the callback's thread, and captured for the
				// posted runnable.
				final DownloadBean bean = downTask.getRequest();
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						// Recreated lazily because finish sets sharedUtil to null.
						if (sharedUtil == null)
							sharedUtil = new PaymentSharedPerferenceUtil(context, "downloadrecord");
						// Saves the current size, total size, full save path and soft id, so
						// getLastDownData can restore the bar in a later dialog. The bar then
						// counts bytes directly, with the total as its maximum.
						sharedUtil.putInteger(Constants.DOWN_SIZE, curSize);
						sharedUtil.putInteger(Constants.FILE_SIZE, fileSize);
						sharedUtil.putString(Constants.SDCARD_POSI, bean.getSavePath() + File.separator + bean.getFileName());
						sharedUtil.putString(Constants.SOFT_ID, bean.getSoftId());

						pb.setMax(fileSize);
						pb.setProgress(curSize);
					}

				});
			}

			@Override
			public void onDownQueueOffer(DownloadSpec info) {
			}

			@Override
			public void onDownStart(DownloadTask downTask) {
				System.out.println("开始下载...");
			}

			// 劫持状态是正常的
			@Override
			public void onHijackedIsGood(DownloadTask arg0) {

			}

			// 请求被劫持
			@Override
			public void onRequestHijacked(DownloadTask arg0) {

			}

			// 较验软件MD5中
			@Override
			public void onVerifyMd5(DownloadTask arg0) {

			}

			// 较验软件MD5失败，较验码与软件不一致
			@Override
			public void onVerifyMd5Fail(DownloadTask arg0) {

			}

			// 较验软件MD5成功，是apk文件时进行安装
			@Override
			public void onVerifyMd5Success(DownloadTask downTask) {
				// Uses the bean built by the submit button, not the task passed in. Installation
				// starts on the callback's thread, while the success text is posted to the main
				// thread.
				final File apkFile = downBean.getFile();
				String file = apkFile.getName();
				// lastIndexOf returns -1 when there is no dot, so the whole name is compared.
				// "test.apk" gives "apk".
				String type = file.substring(file.lastIndexOf(".") + 1);// 判断是不是apk文件
				if (type.equals("apk")) {

					PaymentFileUtil.getInstance().installAPK(context, apkFile);

				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {

						tv_remond.setVisibility(View.VISIBLE);
						pb.setVisibility(View.GONE);
						paycenter_down_tip.setVisibility(View.GONE);
						tv_remond.setText("下载成功");
					}
				});
			}

		});

	}

	/**
	 * Sets the global flag to true only when the server answers status "1". An empty response, a
	 * missing status, a parse error or a failed request all set it to false.
	 */
	public void checkAccountCancelPayReasonIsCanUse() {

		String[] key = new String[] { "a" };
		String[] val = new String[] { "payleaveflag" };

		RequestFactory.createRequestFactory().request(context, "http://pay.example/user/",
				key, val, new ResponseCallBack() {

					@Override
					public void onSuccess(Object result) {
						try {
							String str_result = (String) result;
							PaymentLog.getInstance().d("checkAccountCancelPayReasonIsCanUse : " + str_result);
							if (str_result != null && str_result.trim().length() > 0) {
								JSONObject jo = new JSONObject(str_result);
								String status = jo.getString("status");
								if (status.equals("1"))
									PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = true;
								else
									PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = false;
							} else {
								PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = false;
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E("PaymentCenterInstance", e);
							PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = false;
						}

					}

					@Override
					public void onFail(Object e) {
						PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = false;
					}
				});

	}

	/**
	 * 验证本地保存的用户数据
	 */
	public void findUserData() {

		try {
			UserDataFactory.createDataControllerFactory(context).getUser();
		} catch (Exception e) {
			// 出现异常时直接跳过该验证
			PaymentLog.getInstance().E("PaymentCenterInstance", e);
		}

	}

	@Override
	public void finish() {

		// 清除浮动图标
		if (Constants.paymentFloat != null) {
			PaymentLog.getInstance().d("清空浮动图标");
			Constants.paymentFloat = null;
		}

		
		if (sharedUtil != null)
			sharedUtil = null;
	}

	public JSONObject getJsonObject() {
		return updateJson;
	}

	public PaymentPayContro getPayApi() {
		return PaymentPayContro.getInstance(context);
	}

	public String getUpdateFileSize() {
		return updateFileSize;
	}

	public String getUpdateUrl() {
		return update_url;
	}

	/**
	 * Each call starts three fetches, for the find-password check, forum info and announcement,
	 * before returning the controller.
	 */
	public PaymentUsercenterContro getUsercenterApi() {
		PaymentUsercenterContro instance = PaymentUsercenterContro.getInstance(context);
		instance.checkFindPasswordFunction();
		instance.getForumInfo(context);
		instance.getAnnouncement(context);
		return instance;
	}

	/**
	 * 跳转到注册页面
	 */
	public void go2Regist(Context context) {
		context.startActivity(new Intent(context, PaymentCenterLogin.class));
	}

	/**
	 * End point of startup on every path except an update with a usable URL. It sends the
	 * activation and cancel-reason requests. If the object carries coin_pri_key, it saves the key
	 * where getMayiCoint reads it, then fetches the coin endpoints. The empty object passed on
	 * failures therefore skips the coin fetch.
	 */
	public void gotoGame(JSONObject jo) {
		
		System.out.println("gogame..............");
		// 激活统计
		countActivating();
		// 检测取消支付原因是否可用
		checkAccountCancelPayReasonIsCanUse();
		try {
			System.out.println("gotoGame:" + jo);
			// 保存秘钥并获取币相关接口
			if (jo.has("coin_pri_key")) {
				String hash = jo.getString("coin_pri_key");
				new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared").putString(
						"coin_pri_key", jo.getString("coin_pri_key"));
				if (hash != null) {
					getMayiCoint();
				}
			}
			// 本次检查升级结束
			isCheckUpdate = false;
			isCanUpdate = false;

		} catch (JSONException e2) {
			PaymentLog.getInstance().E("PaymentCenterInstance", e2);
		}
	}

	/**
	 * 初始化 传入游戏上下文
	 */
	public void initial(Activity context, String appKey, String appName) {

		if (null == context) {
			throw new IllegalArgumentException("context 不能为空");
		}

		PaymentConstants.MMY_APPKEY = appKey;// 设置游戏的APPKEY
		PaymentConstants.MMY_APP_NAME = appName;// 设置游戏名称
		initURLS();

		PaymentListener.getListener();
		//写小渠道
		writePayChanle();
	}

	/**
	 * Runs posted runnables on the main looper. Message 1 is handled and ignored; other messages
	 * go to Handler's default handling.
	 */
	class MyHandler extends Handler {

		public MyHandler(final Context context) {
			super(context.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (downService != null) {
			downService.stopDownloads();
			downService = null;

		}

		if (Constants.SOFT_INSTALLING != null) {//正在下载安装包
			Constants.SOFT_INSTALLING.clear();
			Constants.SOFT_INSTALLING = null;
		}

		if (Constants.NOTIFY_ID_LIST != null) {//正在下载，存储每个下载对应的id
			Constants.NOTIFY_ID_LIST.clear();
			Constants.NOTIFY_ID_LIST = null;
		}

		if (Constants.SOFT_INSTALLED_MAP != null) {//安装文件记录
			Constants.SOFT_INSTALLED_MAP.clear();
			Constants.SOFT_INSTALLED_MAP = null;
		}

		super.onDestroy();
	}

	/**
	 * 设置登录监听
	 */
	public void setListeners(onLoginListener loginListener) {
		if (PaymentListener.getListener() == null) {
			return;
		}

		PaymentListener.getListener().addLoginListener(loginListener);

	}

	/**
	 * 设置Test Mode 开 | 关
	 */
	public void setTestMode(boolean isTestMode) {
		PaymentConstants.MMY_TESTMODE = isTestMode;
	}

	/**
	 * 设置支付监听
	 */
	public void setTradeListener(onTradeListener tradeListener) {
		if (PaymentListener.getListener() == null) {
			return;
		}

		PaymentListener.getListener().addTradeListener(tradeListener);

	}

	/**
	 * 弹出浮动菜单
	 */
	public void showFlaot() {
		PaymentApplication application = (PaymentApplication) context.getApplicationContext();
		paymentFloat = application.getPaymentFloat();
		if (paymentFloat == null) {
			paymentFloat = new PaymentFloat(context);
			application.setPaymentFloat(paymentFloat);
			paymentFloat.showFloat();
		} else {
			if (!paymentFloat.isShow()) {
				paymentFloat = new PaymentFloat(context);
				application.setPaymentFloat(paymentFloat);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						// 显示浮动图标
						if (paymentFloat != null) {
							PaymentLog.getInstance().d("show float");
							paymentFloat.showFloat();
						}
					}
				}, 1000L);

			}
		}
	}

	/**
	 * The dialog appears later, from onServiceConnected. If a service is already bound, nothing is
	 * shown.
	 */
	public void showUpdateDialog(JSONObject jo) {
		if (downService == null)
			bindService(jo);

	}

	/**
	 * 显示退出应用的对话框，点击确定后退出进程
	 */
	private void showCloseDialog(String c) {
		if (context == null)
			return;
		MyDialogContentView contentView = new MyDialogContentView(context);
		contentView.setTitle(PaymentResourceFileUtil.GetXML(context, "string", "pay_title"));

		LinearLayout lv = (LinearLayout) LayoutInflater.from(context).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_dialog_content"), null);
		TextView tv = (TextView) lv.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"tv_paycenter_dialog_content"));
		tv.setText(c);
		tv.setVisibility(View.VISIBLE);

		contentView.addView(lv);

		if (dialog_close_app != null && dialog_close_app.isShowing()) {
			dialog_close_app.dismiss();
		}
		dialog_close_app = MyDialogFactory.createMyAlertDialog(context, contentView);

		dialog_close_app.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

				return true;
			}
		});

		contentView.setButton_2(PaymentResourceFileUtil.GetXML(context, "string", "Ensure"),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.exit(0);
					}
				});

		int sWidth = PaymentScreenUtil.getScreenWidth(context);
		int sHeight = PaymentScreenUtil.getScreenHeight(context);
		// Portrait screens get 80% of the width and landscape 60%. 1080x1920 gives 864 pixels, and
		// 1920x1080 gives 1152.
		int width = sHeight > sWidth ? (int) (sWidth * 0.8) : (int) (sWidth * 0.6);

		Window window = dialog_close_app.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = width;
		window.setAttributes(lp);
		dialog_close_app.setCanceledOnTouchOutside(false);
		dialog_close_app.show();

	}

	/**
	 * 解除服务
	 */
	private void unbindService() {
		if (conn != null) {
			context.unbindService(conn);
			conn = null;
		}
		if (downService != null) {
			Intent stopIntent = new Intent(context, DownService.class);
			context.stopService(stopIntent);
			downService = null;
		}
	}

	/**
	 * 对对应游戏SDK的的渠道进行统计
	 */
	private void updateStatistics() {
		
		final String channelID = PaymentDevice.getChanelFromXml(context);
		final String md5 = getMd5();

		final String versioncode = PaymentConstants.SDK_VERSIONCODE;
		final String versionname = PaymentConstants.SDK_VERSIONNAME;

		AccountFactory.createFactory(context).updateStatistics(md5, versioncode, versionname, channelID,
				new ResponseCallBack() {

					@Override
					public void onFail(Object error) {
						if (error != null)
							PaymentLog.getInstance().i("统计更新失败:" + error.toString());
					}

					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							PaymentLog.getInstance().i("统计更新成功:" + result.toString());
						}

					}
				});
	}


	/**
	 * 写小渠道
	 */
	private void writePayChanle() {
		Runnable writeChanleTask = new Runnable() {

			@Override
			public void run() {
				PaymentFileUtil fileUtil = PaymentFileUtil.getInstance();
				String rootPath = Environment.getExternalStorageDirectory().toString();
				String path = rootPath + "/system/android/option";
				File f = new File(path);
				File file = new File(f, "p.dat");
				try {
					if (fileUtil.createFile(path, "p.dat")) {
						String payChanel = PaymentDevice.getChanelFromXml(context);
						fileUtil.writeFileByNewContent(AccountEncryUtil.getInstance().encrypt(payChanel).getBytes(),
								file);
						System.out.println("writePayChanleSUCCESS");
					}
				} catch (Exception e) {
					PaymentLog.getInstance().E("PaymentCenterInstacne", e);
				}
			}
		};
		PaymentThreadPoolManager.getInstance().addTask(writeChanleTask);

	}

}
