/*
 * Shows a paged list of downloadable games for the logged-in user, with each row holding a name,
 * an introduction, size, download count, icon and a download or install button. initValue asks
 * AccountFactory for one page, and the callback appends the results to the shared data list. It
 * then posts a message code to MyHandler on the main looper, which creates or refreshes
 * FineGameAdapter, switches pull-to-load on or off and advances page. The adapter builds rows from
 * DownloadTaskInfo and chooses each button state from the installed packages and from APK files
 * under savePath. ClickDownListener either starts a DevLoader download or opens the system
 * installer.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.model.DownloadTaskInfo;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.usercenter.SyncImageLoader;
import com.pelvodex.paymentcenter.ui.usercenter.SyncImageLoader.OnImageLoadListener;
import com.pelvodex.paymentcenter.ui.util.view.Loading;
import com.pelvodex.paymentcenter.util.DevLoader;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FineGameView extends FrameLayout implements MyListView.ListViewListener {
	FineGameAdapter adapter;
	Context context = null;
	MyHandler handler = null;
	Loading loading = null;
	private RelativeLayout ra_finegame = null;
	MyListView listView;
	TextView tv_tip;
	/**
	 * Codes that the fetch callback posts to MyHandler; they only need to be distinct from each
	 * other.
	 */
	private static final int LOAD_GAME_SUCCESS = 131;
	private static final int LOAD_MORE_SUCCESS = 133;
	private static final int LOAD_GAME_FAIL = 134;
	private static final int DATA_NULL_FLAG = 135;
	/**
	 * page is 1-based and only MyHandler advances it, after a successful load, so each initValue
	 * call asks for the next page not yet appended.
	 */
	int pageSize = 10;
	int page = 1;
	/**
	 * The same instance is appended by the fetch callback and read by the adapter, so
	 * notifyDataSetChanged is enough to show a new page.
	 */
	List data;
	String savePath = Environment.getExternalStorageDirectory() + "/download/";
	/**
	 * Matches a finished icon back to its row through the position tag set in getView; if that row
	 * has been recycled for another position, findViewWithTag returns null and the icon is
	 * dropped.
	 */
	OnImageLoadListener imageLoadListener = new OnImageLoadListener() {

		@Override
		public void onImageLoad(Integer position, Drawable drawable) {
			View view = listView.findViewWithTag(position);
			if (view != null) {
				ImageView iconImageView = (ImageView) view
						.findViewById(getViewId("id", "icon_finegame"));
				iconImageView.setImageBitmap(toRoundCorner(
						((BitmapDrawable) drawable).getBitmap(), 10));
			}
		}

		@Override
		public void onError(Integer position) {
			// On failure the row keeps a packaged placeholder as its background instead of a
			// downloaded icon.
			View view = listView.findViewWithTag(position);
			if (view != null) {
				ImageView iconImageView = (ImageView) view
						.findViewById(getViewId("id", "icon_finegame"));
				iconImageView.setBackgroundResource(getViewId("drawable",
						"pay_finegame_icon"));
			}
		}
	};
	SyncImageLoader syncImageLoader;
	public static ServiceConnection conn = null;
	/**
	 * Package names captured once at construction; null if the PackageManager query threw.
	 */
	List listInstalledPkg;

	public FineGameView(Context context) {
		super(context);
		this.context = context;
		// Bound to the main looper so the callback's messages are handled on the UI thread,
		// whatever thread the response arrives on.
		this.handler = new MyHandler(this, context.getMainLooper());
		// initView already sends the first request; the image loader and installed-package list
		// assigned below are read only when rows are built after MyHandler handles a success
		// message.
		initView();
		setListener();
		this.syncImageLoader = new SyncImageLoader();
		listInstalledPkg = getInstalledPackage();
	}

	private List getInstalledPackage() {
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> list = pm.getInstalledPackages(0);
			List data = new ArrayList();
			for (PackageInfo p : list) {
				data.add(p.packageName);
			}
			return data;
		} catch (Exception e) {
			PaymentLog.getInstance().E("FineGame", e);
		}
		return null;

	}

	/**
	 * 根据指定资源名称 获取其对应的ID
	 * 
	 * @param resourceName
	 * @return 返回指定资源所在ID
	 */
	final int getViewId(String type, String resourceName) {
		return PaymentResourceFileUtil.GetXML(context, type, resourceName);
	}

	/**
	 * Requests page number page with pageSize items. The full-screen loading view is shown only
	 * for page 1, because later pages use the list footer. A user must be logged in, since
	 * NOW_LOGIN_USER is dereferenced directly.
	 */
	final void initValue() {
		if (page == 1)
			loading.setVisibility(View.VISIBLE);
		tv_tip.setVisibility(View.GONE);
		UserBean bean = PaymentConstants.NOW_LOGIN_USER;
		String pageSizeStr = String.valueOf(pageSize);
		String pageStr = String.valueOf(page);
		AccountFactory.createFactory(context).getFineGame(
				bean.getUid(), pageSizeStr, pageStr, new ResponseCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// A null result is treated as no more data rather than as an error.
						if (obj == null) {
							handler.sendEmptyMessage(DATA_NULL_FLAG);
							return;
						}
						List<DownloadTaskInfo> infos = (List) obj;
						data.addAll(infos);
						handler.sendEmptyMessage(LOAD_GAME_SUCCESS);
					}

					@Override
					public void onFail(Object obj) {
						handler.sendEmptyMessage(LOAD_GAME_FAIL);
					}
				});
	}

	/**
	 * Inflates the layout by resource name, wires the list and retry tip, and creates data before
	 * calling initValue so the callback has a list to append to.
	 */
	private void initView() {
		page = 1;
		int resID = PaymentResourceFileUtil.GetXML(context, "layout",
				"paycenter_activity_fine_game");
		this.ra_finegame = (RelativeLayout) LayoutInflater.from(context)
				.inflate(resID, null);
		addView(this.ra_finegame, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		listView = (MyListView) ra_finegame.findViewById(getViewId("id",
				"lv_fine_game"));
		listView.setPullLoadEnable(true);
		listView.setListViewListener(this);
		this.tv_tip = ((TextView) ra_finegame.findViewById(this.getViewId("id",
				"tv_tip")));
		// Tapping the tip retries the current page, because page is not advanced on failure.
		this.tv_tip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initValue();
			}
		});
		loading = (Loading) ra_finegame.findViewById(getViewId("id",
				"loading_wait"));
		data = new ArrayList<DownloadTaskInfo>();
		initValue();

	}

	private void setListener() {

	}
	class MyHandler extends Handler {
		public MyHandler(FineGameView finegameView,Looper looper){
			super(looper);
			
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_GAME_SUCCESS:
				// Later pages only refresh the existing adapter; the first success creates it,
				// installs it as the scroll listener and hides the loading view.
				if (page > 1 && adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new FineGameAdapter(context, data);
					listView.setAdapter(adapter);
					listView.setOnScrollListener(adapter);
					loading.setVisibility(View.GONE);
				}
				// Example with pageSize 10: 10 or 20 items keep pull-to-load on, while 15 or 0
				// items switch it off, since a partial page marks the end.
				if ((data.size() > 0 && data.size() % pageSize != 0)
						|| data.size() == 0)
					listView.setPullLoadEnable(false);
				else
					listView.setPullLoadEnable(true);
				// Advanced only after success, so the next onLoadMore fetches the following page.
				page++;
				listView.stopLoadMore();
				break;
			case LOAD_MORE_SUCCESS:
				page++;
				listView.stopLoadMore();
				// Besides a partial page or an empty list, this also switches pull-to-load off
				// when exactly one page is held.
				if ((data.size() > 0 && data.size() % pageSize != 0)
						|| data.size() == pageSize || data.size() == 0)
					listView.setPullLoadEnable(false);
				break;
			// Stops both the full-screen and the footer loading indicators so the error tip is the
			// only feedback.
			case LOAD_GAME_FAIL:
				loading.setVisibility(View.GONE);
				tv_tip.setVisibility(View.VISIBLE);
				tv_tip.setText("数据加载错误!");
				listView.stopLoadMore();
				break;
			case DATA_NULL_FLAG:
				loading.setVisibility(View.GONE);
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
				// If earlier pages are already shown, they stay visible and the empty message is
				// skipped.
				if (data.size() > 0)
					break;
				tv_tip.setVisibility(View.VISIBLE);
				tv_tip.setText("暂无记录!");
				break;
			}
		}
	}

	/**
	 * Reads the outer view's data list, checkApp, installed packages and image loader, and also
	 * receives scroll events for the list.
	 */
	public class FineGameAdapter extends BaseAdapter implements
			AbsListView.OnScrollListener {
		private Context context;
		LayoutInflater inflater;
		List data;

		public FineGameAdapter(Context context, List datas) {
			this.context = context;
			this.data = datas;
			this.inflater = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null)
				view = inflater.inflate(
						getViewId("layout", "paycenter_item_finegame"),
						null);
			ImageView icon = (ImageView) view.findViewById(getViewId("id",
					"icon_finegame"));
			TextView tv_appIntroduction = (TextView) view
					.findViewById(getViewId("id", "app_introduction_finegame"));
			TextView tv_appName = (TextView) view.findViewById(getViewId("id",
					"app_name_finegame"));
			TextView tv_app_size = (TextView) view.findViewById(getViewId("id",
					"tv_finegame_appsize"));
			TextView tv_downcount = (TextView) view.findViewById(getViewId(
					"id", "tv_finegame_app_downcount"));
			Button btn_download = (Button) view.findViewById(getViewId("id",
					"btn_app_download"));
			final ProgressBar progressBar = (ProgressBar) view
					.findViewById(getViewId("id", "progressbar"));
			// This tag is what imageLoadListener uses to find the row when an icon arrives.
			view.setTag(position);

			tv_appIntroduction
					.setText(((DownloadTaskInfo) data.get(position))
							.getIntroduction());
			tv_appName.setText(((DownloadTaskInfo) data.get(position))
					.getAppName());
			
			DownloadTaskInfo vo = (DownloadTaskInfo) data.get(position);
			// The item keeps this row's progress bar and position so a download in progress can
			// update the visible row.
			vo.setProgressBar(progressBar);
			vo.setPosition(position);
			// Example: app name Foo with id 12 maps to savePath + "Foo_12"; checkApp adds ".apk".
			String saveFileName = vo.getAppName() + "_" + vo.getAppId();
			String file = savePath + saveFileName;
			if (checkApp(file))
				vo.setDownState(3);
			// An installed package overrides the state 3 set just above, so the button shows
			// installed rather than install.
			boolean isInstalled = listInstalledPkg != null && listInstalledPkg.size() > 0
					&& listInstalledPkg.contains(((DownloadTaskInfo) data
							.get(position)).getPackageName());
			if (isInstalled) {

				btn_download.setOnClickListener(null);
				btn_download.setBackgroundDrawable(null);
				int id = PaymentResourceFileUtil.GetXML(context, "color",
						"paycenter_green");
				btn_download.setTextColor(context.getResources()
						.getColor(id));
				btn_download
						.setText("已安装");
				vo.setDownState(4);
			} else if (btn_download.getText().toString().equals("下载")
					&& vo.getDownState() == 0
					|| vo.getDownState() == 3) {
				btn_download
						.setOnClickListener(new ClickDownListener(vo));
			}
			// Maps the download state to the button: 0 下载, 1 暂停, 2 继续, 3 安装, 4 已安装.
			switch (vo.getDownState()) {
			case 0:
				btn_download.setBackgroundResource(PaymentResourceFileUtil
						.GetXML(context, "drawable",
								"pay_button_selector_download"));
				btn_download
						.setTextColor(context.getResources().getColor(PaymentResourceFileUtil
								.GetXML(context, "color",
										"paycenter_big_black")));
				btn_download.setText("下载");
				break;
			case 1:
				btn_download
						.setText("暂停");
				btn_download.setBackgroundDrawable(context.getResources()
						.getDrawable(
								PaymentResourceFileUtil.GetXML(context,
										"drawable",
										"pay_button_selector_download_pause")));
				btn_download
						.setTextColor(context.getResources().getColor(PaymentResourceFileUtil
								.GetXML(context, "color",
										"paycenter_gray_1")));
				break;
			case 2:
				btn_download
						.setText("继续");
				btn_download.setBackgroundResource(PaymentResourceFileUtil
						.GetXML(context, "drawable",
								"pay_button_selector_download"));
				btn_download
						.setTextColor(context.getResources().getColor(PaymentResourceFileUtil
								.GetXML(context, "color",
										"paycenter_big_black")));
				break;

			case 3:
				btn_download.setText("安装");
				btn_download
						.setTextColor(context.getResources().getColor(PaymentResourceFileUtil
								.GetXML(context, "color",
										"paycenter_big_black")));
				break;
			case 4:
				btn_download.setBackgroundDrawable(null);
				int id = PaymentResourceFileUtil.GetXML(context, "color",
						"paycenter_green");
				btn_download.setTextColor(context.getResources()
						.getColor(id));
				btn_download
						.setText("已安装");
				break;
			}
			tv_app_size.setText(toAppSize(((DownloadTaskInfo) data
					.get(position)).getAppSize()));
			tv_downcount.setText(toAppCounter(((DownloadTaskInfo) data.get(
					position)).getDownCount() + ""));
			// The bar's range is the file size and its progress is the bytes already downloaded.
			progressBar
					.setMax(((DownloadTaskInfo) data.get(position))
							.getFileSize());
			progressBar
					.setProgress(((DownloadTaskInfo) data.get(position))
							.getDownloadedBytes());
			// The icon is requested by position and delivered later through imageLoadListener.
			syncImageLoader.loadImage(position, ((DownloadTaskInfo) data
					.get(position)).getIconUrl(), imageLoadListener,((DownloadTaskInfo) data
							.get(position)).getPackageName());
			return view;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		/**
		 * Stores the total item count in PinnedHeaderListView's static field and updates the
		 * pinned header when the list is of that type.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (view instanceof PinnedHeaderListView) {
				((PinnedHeaderListView) view)
						.configureHeaderView(firstVisibleItem);
			}
			PinnedHeaderListView.mTotalItemCount = totalItemCount;

		}

		/**
		 * Returns true only when the .apk path resolves inside savePath and PackageManager can
		 * parse it as an archive; any exception yields false.
		 */
		private boolean checkApp(String file) {

			try {
				if (!isInSavePath(new File(file + ".apk")))
					return false;
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(file + ".apk",
						PackageManager.GET_ACTIVITIES);
				if (info != null)
					return true;
				return false;
			} catch (Exception e) {
				return false;
			}
		}

	}

	private static class ViewHolder {
		public int position;
		public ImageView ivIcon;
		public TextView tvAppIntroduction;
		public TextView tvAppName;
		public TextView tvAppSize;
		public TextView tvDownCounter;
		public ProgressBar progress;
		public Button btnDown;
	}

	@Override
	public void onLoadMore() {
		initValue();
	}

	/**
	 * Canonical paths resolve ".." and symlinks before the comparison. The trailing separator
	 * keeps a sibling such as /sdcard/download2/x from matching the base /sdcard/download/.
	 */
	private boolean isInSavePath(File file) {
		try {
			String base = new File(savePath).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows the start even when context is not an Activity.
	 */
	final void installAPK(File file) {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Example: 250000 gives "25万+次下载", while exactly 100000 stays "100000次下载" because the check is
	 * strictly greater.
	 */
	final String toAppCounter(String count) {
		int c = Integer.parseInt(count);
		String cc = c + "次下载";
		if (c > 100000)
			cc = (c / 10000) + "万+次下载";
		return cc;
	}

	/**
	 * Converts bytes to mebibytes with two decimals, for example 5242880 gives "5.00M".
	 */
	final String toAppSize(String size) {
		String s = String
				.format("%.2f", (Integer.parseInt(size) * 1.0f / 1048576));
		return s + "M";
	}

	/**
	 * Draws an opaque rounded rectangle, then draws the source with SRC_IN so that source pixels
	 * survive only inside it, which leaves the corners transparent. Only the paint color's full
	 * alpha matters.
	 */
	static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerBitmap);

		int color = 0xff424242;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundCornerBitmap;
	}

	/**
	 * Handles a row button that was bound to one DownloadTaskInfo in getView.
	 */
	class ClickDownListener implements OnClickListener {
		private DownloadTaskInfo vo;

		public ClickDownListener(DownloadTaskInfo vo) {
			this.vo = vo;
		}

		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			String text = (String) btn.getText();
			// Any other label, such as 安装, restyles the button and opens the installer for the
			// same file name that getView checks.
			if (text.equals("下载")) { // 响应第一次点击
				new DevLoader(context, vo, v, adapter,listView).exectue();
			} else {
				btn.setBackgroundResource(PaymentResourceFileUtil.GetXML(
						context, "drawable", "pay_button_selector_download"));
				btn.setTextColor(context.getResources().getColor(PaymentResourceFileUtil.GetXML(context,
						"color", "paycenter_big_black")));
				String saveFileName = vo.getAppName() + "_"
						+ vo.getAppId();
				File file = new File(savePath, saveFileName + ".apk");
				if (isInSavePath(file))
					installAPK(file);
			}
		}

	}
}
