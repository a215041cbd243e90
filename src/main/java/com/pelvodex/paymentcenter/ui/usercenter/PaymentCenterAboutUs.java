/*
 * Activity that loads the "about us" entries from the account service and shows them in a list.
 * onCreate builds the views, then creates a handler on the main looper, and only then starts the
 * request. That order matters because the callback, which may run on another thread, stores the
 * list in data and posts a message. The handler turns that message into an adapter or into an
 * error toast. The activity pushes itself onto PaymentActivityManager when created and pops itself
 * when the title bar is tapped.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.TokenInfo;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

import java.util.List;

/**
 * 关于我们
 */
public class PaymentCenterAboutUs extends Activity implements View.OnClickListener {
	Context context;
	LinearLayout btnAboutUsBack;
	private TextView tv_title;// 标题栏
	ListView lv_about_us;
	/**
	 * Written by the request callback; the handler reads it only after the success message
	 * arrives.
	 */
	List data;
	private static final int GET_ABOUT_US_SUCCESS = 0;
	private static final int GET_ABOUT_US_FAIL = 1;
	MyHandler handler;

	// 获取资源ID
	final int getViewId(String type, String value) {
		return PaymentResourceFileUtil.GetXML(this, type, value);
	}

	private void initView() {
		btnAboutUsBack = (LinearLayout) findViewById(getViewId("id", "la_top_title"));
		btnAboutUsBack.setOnClickListener(this);
		tv_title = (TextView) findViewById(getViewId("id", "tv_top_title"));
		lv_about_us = (ListView) findViewById(getViewId("id", "lv_about_us"));
	}

	private void initValue() {
		tv_title.setText("关于我们");

		AccountFactory.createFactory(context).getInfoAboutUs(new ResponseCallBack() {

			@Override
			public void onFail(Object o) {
				handler.sendEmptyMessage(GET_ABOUT_US_FAIL);
			}

			@Override
			public void onSuccess(Object o) {
				// 标题在getTitle，内容在getContent
				data = (List) o;
				handler.sendEmptyMessage(GET_ABOUT_US_SUCCESS);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btnAboutUsBack) {
			// The activity closes through PaymentActivityManager, the same manager it was pushed
			// onto in onCreate.
			PaymentActivityManager.getActivityManager().popActivity(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getViewId("layout", "paycenter_activity_about_us"));
		context = this;
		PaymentActivityManager.getActivityManager().pushActivity(this);
		initView();
		// The handler must exist before initValue, because a callback that returns quickly sends
		// to it at once. It is bound to the main looper, so handleMessage can update the ListView
		// whichever thread delivers the callback.
		handler = new MyHandler(context.getMainLooper());
		initValue();
	}

	/**
	 * Adapter over the fetched list. Each item is cast to TokenInfo in getView, so a list holding
	 * any other type fails when the rows are drawn. Row views are reused, but the two text views
	 * are looked up again on every call.
	 */
	class AboutUsAdapter extends BaseAdapter {
		private List data;
		private LayoutInflater inflater;

		public AboutUsAdapter(Context context, List data) {
			this.data = data;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(getViewId("layout", "paycenter_item_about_us"), null);
			}
			TextView title = (TextView) convertView.findViewById(getViewId("id", "tv_aboutus_title"));
			TextView msg = (TextView) convertView.findViewById(getViewId("id", "tv_aboutus_msg"));
			TokenInfo info = (TokenInfo) data.get(position);
			title.setText(info.getTitle());
			msg.setText(info.getContent());
			return convertView;
		}
	}

	class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ABOUT_US_SUCCESS:
				// Each success message sets a new adapter over the current data; if data is null,
				// the first getCount call throws.
				lv_about_us.setAdapter(new AboutUsAdapter(context, data));
				break;
			case GET_ABOUT_US_FAIL:
				PaymentToast.ToastShort(context, "数据加载失败!");
				break;
			// Message codes this handler does not know go to the default Handler behaviour.
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
