/*
 * Starts an APK download for one list entry through a shared download service, then shows its
 * progress on the entry's button, its progress bar and a status notification, and opens the
 * package installer once the file passes its MD5 check. Calling exectue binds the service if
 * needed; once connected, checkIsDown marks the package in Constants.SOFT_INSTALLING and down
 * builds a DownloadBean whose owner is this loader. Every listener callback finds the owning
 * loader again through that owner. One package-added receiver, kept in a static field, turns the
 * button to its installed look.
 */
package com.pelvodex.paymentcenter.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.core.DownloadTask;
import com.pelvodex.down.listener.DownLoadListener;
import com.pelvodex.down.service.DownBinder;
import com.pelvodex.down.service.DownService;
import com.pelvodex.paymentcenter.model.DownloadTaskInfo;
import com.pelvodex.paymentcenter.ui.PaymentCenterInstance;
import com.pelvodex.paymentcenter.ui.usercenter.view.FineGameView.FineGameAdapter;
import com.pelvodex.paymentcenter.ui.usercenter.view.MyListView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DevLoader {

	/**
	 * Static, so every bindService call replaces the connection stored by an earlier loader.
	 */
	public static ServiceConnection conn = null;
	Context context = null;
	NotificationManager notificationManager = null;
	Notification notification = null;

	Handler handler = null;

	/**
	 * Both the bean's save path and the File that installAPK opens are built from this directory,
	 * so the two must stay equal.
	 */
	String savePath = Environment.getExternalStorageDirectory() + "/download/";
	DownloadTaskInfo app = null;

	LinearLayout mLinearLayout = null;
	private FineGameAdapter adapter;
	ProgressBar progressBar;
	MyListView listView;
	Button btn_down;

	/**
	 * Static and registered only once; being an inner class, it keeps the app and button of the
	 * loader that created it, and later loaders reuse it.
	 */
	public static MyInstalledReceiver installedReceiver;

	/**
	 * Construction only gathers views and prepares shared state; nothing downloads until exectue
	 * is called. The button argument is cast to Button, so any other View type throws
	 * ClassCastException.
	 */
	public DevLoader(Context context, DownloadTaskInfo app, View btn, FineGameAdapter adapter, MyListView listView) {
		super();
		this.context = context;
		this.app = app;
		this.progressBar = app.getProgressBar();
		this.adapter = adapter;
		this.listView = listView;
		// Bound to the main looper; the download callbacks change views only inside posts to this
		// handler.
		this.handler = new Handler(context.getMainLooper());
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.btn_down = (Button) btn;

		// The first loader creates the shared maps and list; later loaders reuse the same ones.
		if (Constants.SOFT_INSTALLING == null) {
			Constants.SOFT_INSTALLING = new HashMap<String, DownloadTaskInfo>();
		}

		if (Constants.SOFT_INSTALLED_MAP == null) {
			Constants.SOFT_INSTALLED_MAP = new HashMap<String, DownloadTaskInfo>();
		}

		if (Constants.NOTIFY_ID_LIST == null) {
			Constants.NOTIFY_ID_LIST = new ArrayList<Integer>();
		}

		if (installedReceiver == null) {
			initBroadCast();
		}
	}

	/**
	 * Starting the service before binding keeps it running after an unbind. The download itself
	 * begins only in onServiceConnected, once the binder has arrived.
	 */
	private void bindService() {
		// 绑定下载服务
		Intent intent = new Intent(context, DownService.class);
		context.startService(intent);
		conn = new ServiceConnection() {
			// 获取服务对象时的操作
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The object returned by setDownType(4) is stored globally, so later loaders skip
				// binding and go straight to checkIsDown.
				PaymentCenterInstance.downService = ((DownBinder) service).setDownType(4);
				checkIsDown();
			}

			// 与服务断开连接时的操作
			public void onServiceDisconnected(ComponentName name) {
				PaymentCenterInstance.downService = null;
			}
		};
		// 绑定服务
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	final void cancelNotification(DownloadBean bean) {
		// Uses the owner's appId, the same id that the progress callback passes to notify, so the
		// right notification is cleared even when the listener belongs to another loader.
		DevLoader instance = (DevLoader) bean.getOwner();
		notificationManager.cancel(instance.app.getAppId());
	}

	/**
	 * Keyed by package name: a second request for a package that is already present only shows a
	 * toast. The entry is removed on a download error, or five minutes after verification if the
	 * package is not in SOFT_INSTALLED_MAP.
	 */
	final void checkIsDown() {
		// 如果当前应用正在下载中，则不再进行下载，当下载完成之后需要将当前应用从标志中移除
		boolean isDowning = Constants.SOFT_INSTALLING != null
				&& Constants.SOFT_INSTALLING.containsKey(app.getPackageName());
		
		if (isDowning) {
			Toast.makeText(context, app.getAppName() + "正在下载中...", Toast.LENGTH_LONG).show();
		} else {
			app.setInstalled(0);
			if (Constants.SOFT_INSTALLING != null) {
				Constants.SOFT_INSTALLING.put(app.getPackageName(), app);
			}
			down();
		}

	}

	private void down() {
		if (PaymentCenterInstance.downService == null) {
		} else {
			System.out.println("softId:" + app.getAppId());
			DownloadBean bean = new DownloadBean();
			bean.setType("1");
			bean.setAppId(String.valueOf(app.getAppId()));// 文件id
			bean.setKey(app.getPackageName());// 下载key，用于确保不下载重复文件
			bean.setExtension(".apk");
			bean.setSavePath(savePath);
			// For appName "Foo" and appId 12 this gives "Foo_12" plus getSuffix(); the install
			// step rebuilds the path from savePath and getFileName, so this is the name it opens.
			bean.setFileName(app.getAppName() + "_" + app.getAppId() + bean.getSuffix());
			bean.setTitle(app.getDownUrl());
			bean.setAppName(app.getAppName());
			String strKey = bean.getAppName() + bean.getExtra();
			bean.setDownloadKey(strKey);
			bean.setExtraParam("");
			// The back-reference that every callback casts to DevLoader to reach this loader's
			// app, button and notification.
			bean.setOwner(this);
			// Registered before startDown so that callbacks from the start of this task are
			// handled.
			setDownListener();
			PaymentCenterInstance.downService.startDown(bean); // 将该下载任务交给下载服务
			app.setDownloadBean(bean);
			// Only builds the notification; it is first posted from onDownProgressChange.
			initNotification(bean); // 下载状态通知
		}
	}

	/**
	 * get xml resource's R.XXX, return id.
	 * */
	final int getViewId(String defType, String name) {
		return PaymentResourceFileUtil.GetXML(context, defType, name);
	}

	/**
	 * The "package" data scheme is required because package broadcasts carry a package: URI;
	 * without it the filter matches nothing.
	 */
	private void initBroadCast() {
		installedReceiver = new MyInstalledReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		context.registerReceiver(installedReceiver, filter);
	}

	/**
	 * The result is stored in this loader's field, which the progress callback later reads as
	 * loader.notification. The icon is looked up by resource name.
	 */
	final void initNotification(DownloadBean bean) {
		notification = new Notification();
		notification.icon = getViewId("drawable", "pay_center_loading_logo");
		notification.when = System.currentTimeMillis();
		// 表示Notification被用户点击后自动删除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an Activity.
	 */
	final void installAPK(File apk, DownloadBean bean) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行操作，这里是Intent的ACTION，这一步为通过隐式方法打开其他包下的activity
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// 该Intent的数据类型
		intent.setDataAndType(
				// 获得APK文件路径
				Uri.fromFile(apk),
				// MIME类型，这里是设置该类型为APK格式
				"application/vnd.android.package-archive");
		// 启动Activtiy
		context.startActivity(intent);
	}

	/**
	 * Takes a byte count. Example: 2048 gives 2.0 → "2.0K"; 3145728 gives 3072 KB, which is over
	 * 1024, so 3.0 → "3.00M"; 512 gives ".5K" because "#" prints no leading zero. Zero or a
	 * negative length returns "".
	 */
	public static String round(double length) {
		DecimalFormat format;
		String arg = "";
		BigDecimal bigDecimal;
		if (length > 0) {
			format = new DecimalFormat("#.0");
			double results = (length / 1024);
			// Exactly 1024 KB stays in K: 1048576 bytes gives "1024.0K".
			if (results > 1024) {
				format = new DecimalFormat("#.00");
				results = (results / 1024);
				bigDecimal = new BigDecimal(results);
				arg = format.format(bigDecimal) + "M";
			} else {
				bigDecimal = new BigDecimal(results);
				arg = format.format(bigDecimal) + "K";
			}
		}
		return arg;

	}

	/**
	 * Only additions change anything here; ACTION_PACKAGE_REMOVED is in the filter but falls
	 * through.
	 */
	public class MyInstalledReceiver extends BroadcastReceiver {

		public MyInstalledReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string has the form "package:<name>", and substring(8) removes that
			// eight-character prefix before comparing it with the captured app's package.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
					&& intent.getDataString().substring(8).equals(app.getPackageName())) {
				btn_down.setBackgroundDrawable(null);
				int id = PaymentResourceFileUtil.GetXML(context, "color", "paycenter_green");
				int color = context.getResources().getColor(id);
				btn_down.setTextColor(color);
				btn_down.setText("已安装");
				app.setInstalled(1);
			}
		}

	}

	/**
	 * Callbacks find the loader through the request's owner, but handler, context, listView,
	 * savePath and notificationManager come from the loader that registered this listener.
	 */
	private void setDownListener() {
		PaymentCenterInstance.downService.setDownLoadListener(new DownLoadListener() {
			@Override
			public void onAppDownFirst(DownloadTask task) {

			}

			@Override
			public void onRequestHijacked(DownloadTask task) {

			}

			@Override
			public void onDownStart(final DownloadTask task) { // 开始下载
				final DevLoader loader = (DevLoader) task.getRequest().getOwner();
				handler.post(new Runnable() {
					@Override
					public void run() {
						loader.btn_down.setText("暂停");
						Drawable down_drawable = context.getResources()
								.getDrawable(getViewId("drawable", "pay_button_selector_download_pause"));
						loader.btn_down.setBackgroundDrawable(down_drawable);
						loader.btn_down.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_gray_1")));
						loader.app.setDownState(1);
						// From here on, the button's text is the download state: "下载" or "继续"
						// start the download and show "暂停", "暂停" pauses and shows "继续", "安装" opens
						// the installer. Any other text does nothing.
						loader.btn_down.setOnClickListener(null);
						loader.btn_down.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (PaymentCenterInstance.downService != null) {
									if (loader.btn_down.getText().toString().trim().equals("下载")) { // 默认
										PaymentCenterInstance.downService.startDown(task.getRequest());
										loader.btn_down.setText("暂停");
										loader.app.setDownState(1);
									} else if (loader.btn_down.getText().toString().trim().equals("暂停")) { // 点击暂停
										PaymentCenterInstance.downService.pauseDown(task.getRequest());
										loader.btn_down.setText("继续");
										loader.btn_down
												.setBackgroundResource(getViewId("drawable", "pay_button_selector_download"));
										loader.btn_down.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_big_black")));
										loader.app.setDownState(2);
									} else if (loader.btn_down.getText().toString().trim().equals("继续")) { // 点击继续
										PaymentCenterInstance.downService.startDown(task.getRequest());
										loader.btn_down.setText("暂停");
										loader.btn_down
												.setBackgroundResource(getViewId("drawable", "pay_button_selector_download"));
										loader.btn_down.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_big_black")));
										loader.app.setDownState(1);
									} else if (loader.btn_down.getText().toString().trim().equals("安装")) { // 点击安装
										DownloadBean bean = task.getRequest();
										String filename = bean.getFileName();
										File apk = new File(savePath, filename);
										installAPK(apk, task.getRequest());
										loader.btn_down
												.setBackgroundResource(getViewId("drawable", "pay_button_selector_download"));
										// downState values set here: 1 while downloading, 2 when
										// paused, 3 after the installer is opened.
										loader.app.setDownState(3);
										loader.btn_down.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_big_black")));
									}
								}

							}
						});
					}
				});

			}

			@Override
			public void onDownError(final DownloadTask task, int retryCount, int errorType) { // 下载错误
				System.out.println("错误类型：" + errorType);
				final DevLoader loader = (DevLoader) task.getRequest().getOwner();
				// Removing the package from SOFT_INSTALLING lets a later request start it again.
				task.getRequest().release();
				if (Constants.SOFT_INSTALLING.get(loader.app.getPackageName()) != null) {
					Constants.SOFT_INSTALLING.remove(loader.app.getPackageName());
				}
				cancelNotification(task.getRequest()); // 取消下载状态通知
				// Type 5 shows a timeout toast and type 6 a network failure toast; other types
				// only clear state and the notification.
				switch (errorType) {
				case 5:
					handler.post(new Runnable() {
						public void run() {
							PaymentToast.ToastLong(context, "下载请求超时,请检查网络状况!");
						}
					});
					break;
				case 6:
					handler.post(new Runnable() {
						public void run() {
							PaymentToast.ToastLong(context, "下载失败,请检查网络连接!");
						}
					});
					break;
				default:
					break;
				}
			}

			@Override
			public void onDownProgressChange(DownloadTask task, int speed, final int downSize, final int fileSize) { // 更新进度条
				final DownloadBean bean = task.getRequest();// 可以通过该bean获取appid
															// ，拿到当前下载的软件
				final int appId = Integer.valueOf(bean.getAppId());
				// Each app id is recorded only once, whatever the number of progress callbacks.
				if (!Constants.NOTIFY_ID_LIST.contains(appId)) {
					Constants.NOTIFY_ID_LIST.add(appId);
				}
				final DevLoader loader = (DevLoader) bean.getOwner();
				// The model is updated before the post, so it stays current even when the row is
				// scrolled out of view.
				loader.app.setFileSize(fileSize);
				loader.app.setDownloadedBytes(downSize);
				loader.app.setDownState(1);
				handler.post(new Runnable() {
					public void run() {
						int visiblePos = listView.getFirstVisiblePosition(); // 获取当前窗口的第一条可见条目 0.
						// Example: the app at position 7 with first visible position 5 is child 2
						// of the list view.
						int offset = loader.app.getPosition() - visiblePos; // 当前下载 app条目位置 -当前窗口的第一条可见条目位置
						System.out.println("offset:" + offset + ",visiblePos:" + visiblePos);
						if (offset >= 0) {
							View view = listView.getChildAt(offset);
							// A null child means the row is past the last visible one, so only the
							// model was updated.
							if (view == null) {
								// 条目不在当前可见范围内
								return;
							}
							ProgressBar progessBar = (ProgressBar) view.findViewById(getViewId("id", "progressbar"));
							// Float division: 512 of 2048 bytes gives 0.25, shown as "25%".
							float f = ((float) downSize / fileSize);
							notification = loader.notification;
							PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(),
									Intent.FLAG_ACTIVITY_NEW_TASK);
							notification.setLatestEventInfo(context, bean.getAppName(),
									"正在下载，已完成" + (int) (f * 100) + "%", contentIntent);
							notificationManager.notify(appId, notification);
							// Max and progress are both in bytes, so the bar needs no scaling.
							progessBar.setMax(fileSize);
							progessBar.setProgress(downSize);
						}
					}
				});
			}

			@Override
			public void onDownQueueOffer(DownloadSpec spec) {
				// Assigns this listener's own notification field, not the owner's.
				initNotification(spec.getBean());
			}

			@Override
			public void onDownCanceled(DownloadTask task, DownloadSpec downSpec) {

			}

			@Override
			public void onVerifyMd5(DownloadTask task) {

			}

			@Override
			public void onVerifyMd5Fail(DownloadTask task) {

			}

			@Override
			public void onVerifyMd5Success(DownloadTask task) {
				final DevLoader loader = (DevLoader) task.getRequest().getOwner();
				// Resets the bar taken from app.getProgressBar at construction, not the row view
				// found by offset.
				loader.progressBar.setProgress(0);
				final DownloadBean bean = task.getRequest();
				cancelNotification(bean);
				final String filename = bean.getFileName();
				final Drawable down_drawable = context.getResources()
						.getDrawable(getViewId("drawable", "pay_button_selector_download"));
				handler.post(new Runnable() {
					@Override
					public void run() {
						loader.btn_down.setText("安装");
						File apk = new File(savePath, filename);
						installAPK(apk, bean);
					}
				});

				// 1000 * 60 * 5 = 300000 ms, five minutes. If the package is not yet in
				// SOFT_INSTALLED_MAP by then, it leaves SOFT_INSTALLING so it can be downloaded
				// again.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (Constants.SOFT_INSTALLED_MAP != null && loader.app != null) {
							if (!Constants.SOFT_INSTALLED_MAP.containsKey(loader.app.getPackageName())) {
								Constants.SOFT_INSTALLING.remove(loader.app.getPackageName());
							}
						}

					}
				}, 1000 * 60 * 5);

			}

			@Override
			public void onHijackedIsGood(DownloadTask task) {

			}

		});
	}

	/**
	 * Without a service, binding comes first and the connection callback calls checkIsDown;
	 * otherwise checkIsDown runs at once.
	 */
	private void startDown() {
		if (PaymentCenterInstance.downService == null) {
			bindService();
		} else {
			checkIsDown();
		}
	}

	/* 用户执行该方法，可以实现下载功能 */
	public void exectue() {
		// A null app makes this a no-op.
		if (app != null)
			startDown();
	}

	/**
	 * Affects only a notification that is already built; a later initNotification sets the icon
	 * again from the drawable resource.
	 */
	public void setNotificationIcon(int icon) {
		if (notification != null)
			this.notification.icon = icon;
	}

}
