/*
 * Shows the logged-in user's charge records on two swipeable pages, whose tabs are labelled for
 * this week and this month. onCreate builds the views and a main-looper Handler, then requests the
 * page with flag "1". initData sends a paged request through AccountFactory, turns each JSON
 * "result" entry into an AccountResult appended to list or listMonth, and posts a message code to
 * the handler. The handler binds adapters, toggles pull-to-load-more and shows tips, and the first
 * outcome of the flag "1" load starts the flag "2" load. Tab clicks and screen swipes both go
 * through select, so the tab and the page stay in step.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.AccountRecord;
import com.pelvodex.paymentcenter.model.AccountResult;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.adapter.RecordAdapter;
import com.pelvodex.paymentcenter.ui.usercenter.adapter.SectionListAdapter;
import com.pelvodex.paymentcenter.ui.usercenter.view.PinnedHeaderListView;
import com.pelvodex.paymentcenter.ui.util.view.Loading;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout;
import com.pelvodex.paymentcenter.ui.util.view.TabLayout;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class PaymentCenterChargeRecord extends Activity implements
		View.OnClickListener,View.OnTouchListener,PinnedHeaderListView.ListViewListener,ScrollLayout.ZDYOnScreenChangeListener {
	/**
	 * Set to this in onCreate before any view lookup, because getViewId resolves every resource
	 * through it.
	 */
	private Context context = null;
	private LinearLayout la_top = null; // 标题
	private TextView tv_charge_record_top = null; // 标题文字

	private ScrollLayout scrollLayout = null; // 滚动页面
	private TabLayout tb_charge_record = null; // 选项卡

	/**
	 * Filled by initUtil, which must run before initTabView because TabLayout is built from these
	 * labels.
	 */
	private List list_tab = null; // 选项文字

	// 充值记录列表--返回
	LinearLayout btnChargeRecordBack;
	
	 /**
	  * Records for the flag "1" page; the week RecordAdapter wraps this same list, so entries
	  * appended later appear after notifyDataSetChanged; nothing here clears it.
	  */
	 List list = new ArrayList();
	
	 /**
	  * Codes 1 to 4 belong to the flag "1" page and 11 to 14 to the flag "2" page, so one handler
	  * can tell both pages apart.
	  */
	 private static final int GET_WEEK_DATA_SUCCESS  = 1;
	 private static final int LOAD_MORE_WEEK_DATA_SUC = 2;
	 private static final int LOAD_WEEK_DATA_FAIL = 3;
	 private static final int WEEK_DATA_NULL_FLAG = 4;
	 
	PinnedHeaderListView listViewWeek;
	/**
	 * Start position of the next flag "1" page; it is 0 at first and onLoadMore sets it to the
	 * rows already shown.
	 */
	private int startIndex;
	/**
	 * Page size sent with each request, and also the divisor that detects a short final page.
	 */
	int offset=10;
	Loading loadingWeek = null;
	TextView tv_tip_week = null;
	ImageView img_tip_week = null;
	
	SectionListAdapter sectionAdapterMonth;
	RecordAdapter adapterMonth;
	List listMonth = new ArrayList();
	int startIndexMonth;
	int offsetMonth=10;
	Loading loadingMonth = null;
	TextView tv_tip_month = null;
	ImageView img_tip_month = null;
	
	private static final int GET_MONTH_DATA_SUCCESS = 11;
	private static final int LOAD_MORE_MONTH_DATA_SUC = 12;
	private static final int LOAD_MONTH_DATA_FAIL = 13;
	private static final int MONTH_DATA_NULL_FLAG = 14;
	
	/**
	 * Created in onCreate before the first initData call, because every response callback posts to
	 * it.
	 */
	Handler myHandler;
	RecordAdapter adapter;
	SectionListAdapter sectionAdapter;
	
	/**
	 * Counts outcomes of the flag "1" requests; failure and empty results start the flag "2" load
	 * only while it is still 0.
	 */
	int isFirst;

	/**
	 * Looks up a resource id by type and name, such as "id" and "tv_tip".
	 */
	final int getViewId(String viewType, String ViewName) {
		return PaymentResourceFileUtil.GetXML(context, viewType, ViewName);
	}

	/**
	 * 
	 * @param what
	 *            加载完成后发送的消息
	 * @param monthFlag  月份标识
	 */
	final synchronized void initData(final int what,final String monthFlag) {
		// The logged-in user must be set, since getUid is called on it.
		UserBean bean = PaymentConstants.NOW_LOGIN_USER;
		String start=String.valueOf(startIndex);
		String off=String.valueOf(offset);
		// Any flag other than "1" uses the month paging values.
		if(!monthFlag.equals("1")){
			start=String.valueOf(startIndexMonth);
			off=String.valueOf(offsetMonth);
		}
		// 发送请求
		AccountFactory.createFactory(context).getChargeRecord(bean.getUid(),monthFlag,start,off,new ResponseCallBack() {
			@Override
			public void onSuccess(Object obj) {
				
				if (obj == null) {
					if(monthFlag.equals("1")){
						myHandler.sendEmptyMessage(WEEK_DATA_NULL_FLAG);
					}else{
						myHandler.sendEmptyMessage(MONTH_DATA_NULL_FLAG);
					}
				} else {
					// Response fields are stored in the record setters as written: money in name,
					// "MONTH-DAY" in sessionId (MONTH "03", DAY "15" gives "03-15"), YEAR in uid,
					// orderid in phone, payname in loginTime and TIME in loginType.
					JSONObject jboj = (JSONObject) obj;
					try {
						JSONArray jboj2 = jboj.getJSONArray("result");
						int len = jboj2.length();
						for (int i = 0; i < len; i++){
							JSONObject jboj3 = (JSONObject) jboj2.get(i);
							String tiTle = jboj3.getString("YEAR");
							
							AccountRecord accountRecord = new AccountRecord();
							accountRecord.setName(jboj3.getString("money"));
							accountRecord.setSessionId(jboj3.getString("MONTH")+"-"+jboj3.getString("DAY"));
							accountRecord.setUid(tiTle);
							accountRecord.setPhone(jboj3.getString("orderid"));
							accountRecord.setLoginTime(jboj3.getString("payname"));
							accountRecord.setLoginType(jboj3.getString("TIME"));
							
							// YEAR doubles as the section title passed to AccountResult.
							AccountResult accountResult = new AccountResult(accountRecord, tiTle);
							
							// Results are appended rather than replaced, which is what lets
							// load-more extend the list.
							if(monthFlag.equals("1"))
							{
								list.add(accountResult);
							}else
							{
								listMonth.add(accountResult);
							}
							
							
						}
						// Sent only after the whole array is parsed; a JSONException partway
						// through leaves the earlier entries in the list but sends the failure
						// code instead.
						myHandler.sendEmptyMessage(what);
					} catch (JSONException e) {
						if(monthFlag.equals("1")){
							myHandler.sendEmptyMessage(LOAD_WEEK_DATA_FAIL);
						}else{
							myHandler.sendEmptyMessage(LOAD_MONTH_DATA_FAIL);
						}
						
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(Object obj) {
				// Network failure maps to the failure code of whichever page asked.
				if(monthFlag.equals("1")){
					myHandler.sendEmptyMessage(LOAD_WEEK_DATA_FAIL);
				}else{
					myHandler.sendEmptyMessage(LOAD_MONTH_DATA_FAIL);
				}
			}
		});
	}

	/**
	 * 初始化页签
	 */
	private void initTabView() {
		// 导航查找
		View contentTabRecord = findViewById(getViewId("id","tab_charge_record"));
		int flag = context.getResources().getColor(getViewId("color", "paycenter_big_black"));
		int pressed = PaymentResourceFileUtil.getIdentifier(context,"drawable", "pay_tab_pressed");
		int textColor = context.getResources().getColor(getViewId("color", "paycenter_dark_gray_text"));
		tb_charge_record = new TabLayout(context, contentTabRecord, list_tab,
				textColor, flag, pressed, Constants.TAB_NO_PAY_FLAG);
		// Starts on tab 0 to match the first screen of scrollLayout.
		tb_charge_record.setSeletc(0); // 设置选中第一个
	}

	
	private void initTopView(){
		la_top= (LinearLayout) findViewById(PaymentResourceFileUtil.GetXML(
				context, "id", "la_usercenter_title"));
		tv_charge_record_top= (TextView) la_top.findViewById(PaymentResourceFileUtil.GetXML(
				context, "id", "tv_top_title"));
		tv_charge_record_top.setText("充值记录");
	}

	private void initUtil() {
		list_tab = new ArrayList();
		list_tab.add("本周内");
		list_tab.add("本月内");
	}

	/**
	 * The flag "1" view is added to scrollLayout before the flag "2" view, so screen 0 and screen
	 * 1 line up with tab indices 0 and 1 used by select.
	 */
	private void initview() {
		
		initTopView();
		
		initTabView(); // 初始页签
		
		btnChargeRecordBack = (LinearLayout) findViewById(getViewId("id",
				"la_top_title")); // 充值记录列表-- 返回
		btnChargeRecordBack.setOnClickListener(this);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		scrollLayout = (ScrollLayout) findViewById(getViewId("id","sl_charge_record"));
		View viewWeek = mInflater.inflate(getViewId("layout","paycenter_charge_record_week"), null);
		scrollLayout.addView(viewWeek);
		listViewWeek=(PinnedHeaderListView) viewWeek.findViewById(getViewId("id","section_list_view"));
		// Both page layouts use the same child ids, so each lookup runs inside its own inflated
		// view to get separate widgets.
		loadingWeek = (Loading) viewWeek.findViewById(getViewId("id", "loading_wait"));
		tv_tip_week = (TextView) viewWeek.findViewById(getViewId("id", "tv_tip"));
		img_tip_week = (ImageView) viewWeek.findViewById(getViewId("id","img_no_data"));
		
		View viewMonth = mInflater.inflate(getViewId("layout", 
				"paycenter_charge_record_month"), null);
		scrollLayout.addView(viewMonth);
		listViewMonth = (PinnedHeaderListView) viewMonth.findViewById(getViewId("id","section_list_view_month"));
		loadingMonth = (Loading) viewMonth.findViewById(getViewId("id", "loading_wait"));
		tv_tip_month = (TextView) viewMonth.findViewById(getViewId("id", "tv_tip"));
		img_tip_month = (ImageView) viewMonth.findViewById(getViewId("id","img_no_data"));
		
		setListener();
	}

	private void setListener() {
		tb_charge_record.setOnClickListener(new MyTabOnClickListener(this)); // 导航点击事件
		// 屏幕变化事件
		scrollLayout.setOnScreenChangeListener(this);
		// onTouch returns false, so touches still reach the scroll layout.
		scrollLayout.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// Pops the activity from the same manager that onCreate pushed it onto.
		if (v == btnChargeRecordBack) {
			PaymentActivityManager.getActivityManager().popActivity(this);
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(getViewId("layout", "paycenter_activity_charge_record"));
		PaymentActivityManager.getActivityManager().pushActivity(this);
		initUtil();
		initview();
		
		// Bound to the main looper, so the UI updates below run on the UI thread whatever thread
		// the callback uses.
		myHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GET_WEEK_DATA_SUCCESS: //列表数据
					adapter=new RecordAdapter(list);
					sectionAdapter = new SectionListAdapter(getLayoutInflater(),adapter,Constants.CHARGE_RECORD_FLAG);
					listViewWeek.setAdapter(sectionAdapter, 1);
					listViewWeek.setOnScrollListener(sectionAdapter);
					int viewId = getViewId("layout", "paycenter_list_section");
					listViewWeek.setPinnedHeaderView(getLayoutInflater().inflate(viewId, listViewWeek, false));
					listViewWeek.setListViewListener(PaymentCenterChargeRecord.this);
					// A first page with fewer than 10 rows, say 7, means there is nothing more, so
					// pull-to-load is turned off.
					if (adapter.getCount() < 10){
						listViewWeek.setPullLoadEnable(false);
					}
					
					loadingWeek.setVisibility(View.GONE);
					// The flag "2" request is chained here, so the two initial requests run one
					// after the other.
					initData(GET_MONTH_DATA_SUCCESS, "2");
					isFirst+=1;
					break;
				case LOAD_MORE_WEEK_DATA_SUC:
					adapter.notifyDataSetChanged(); //用于更新listview
					listViewWeek.stopLoadMore();
					// A count that is not a multiple of the page size means the last page was
					// short: 10, 10 and 5 rows give 25, and 25 % 10 is 5, so loading stops;
					// exactly 20 keeps it enabled.
					if (list.size() > 0&& (adapter.getCount()%offset)!=0) {
						listViewWeek.setPullLoadEnable(false);
					}
					break;
				case LOAD_WEEK_DATA_FAIL:
					tv_tip_week.setVisibility(View.VISIBLE);
					img_tip_week.setVisibility(View.VISIBLE);
					tv_tip_week.setText("数据加载错误!");

					listViewWeek.stopLoadMore();
					loadingWeek.setVisibility(View.GONE);
					// Only the initial load starts the flag "2" request; later load-more failures
					// also raise isFirst but never request it again.
					if(isFirst==0){
						initData(GET_MONTH_DATA_SUCCESS, "2");
					}
					isFirst+=1;
					break;
				case WEEK_DATA_NULL_FLAG:
					listViewWeek.stopLoadMore();
					loadingWeek.setVisibility(View.GONE);
					// 当前类型筛选无数据
					if (list == null || list.size() <= 0) {
						// 无筛选数据显示
						tv_tip_week.setVisibility(View.VISIBLE);
						img_tip_week.setVisibility(View.VISIBLE);
						tv_tip_week.setText("这段时间还没有冲过值哦~");
					}
					// The size check comes first, so adapter is read only when records exist;
					// after an empty initial load it was never created.
					if (list.size() > 0&& (adapter.getCount()%offset)!=0) {
						listViewWeek.setPullLoadEnable(false);
					}
					if(isFirst==0){
						initData(GET_MONTH_DATA_SUCCESS, "2");
					}
					isFirst+=1;
					break;
				case GET_MONTH_DATA_SUCCESS: //列表数据
					adapterMonth=new RecordAdapter(listMonth);
					sectionAdapterMonth = new SectionListAdapter(getLayoutInflater(),adapterMonth,Constants.CHARGE_RECORD_FLAG);
					listViewMonth.setAdapter(sectionAdapterMonth, 1);
					listViewMonth.setOnScrollListener(sectionAdapterMonth);
					int viewIdMonth = getViewId("layout", "paycenter_list_section");
					listViewMonth.setPinnedHeaderView(getLayoutInflater().inflate(viewIdMonth, listViewMonth, false));
					// The month page pages itself here: it starts the next request at the current
					// row count.
					listViewMonth.setListViewListener(new PinnedHeaderListView.ListViewListener() {
						@Override
						public void onLoadMore() {
							startIndexMonth=adapterMonth.getCount();
							initData(LOAD_MORE_MONTH_DATA_SUC,"2");
						}
					});
					// Unlike the week page, pull-to-load is explicitly turned on when a full page
					// arrives.
					if (adapterMonth.getCount() < offsetMonth){
						listViewMonth.setPullLoadEnable(false);
					}else{
						listViewMonth.setPullLoadEnable(true);
					}
					
					loadingMonth.setVisibility(View.GONE);
					break;
				case LOAD_MORE_MONTH_DATA_SUC:
					adapterMonth.notifyDataSetChanged(); //用于更新listview
					if (listMonth.size() > 0&& (adapterMonth.getCount()%offsetMonth)!=0) {
						listViewMonth.setPullLoadEnable(false);
					}
					listViewMonth.stopLoadMore();
					break;
				case LOAD_MONTH_DATA_FAIL:
					tv_tip_month.setVisibility(View.VISIBLE);
					img_tip_month.setVisibility(View.VISIBLE);
					tv_tip_month.setText("数据加载错误!");

					listViewMonth.stopLoadMore();
					loadingMonth.setVisibility(View.GONE);
					// A failure here shows the error tip and starts no further request.
					break;
				case MONTH_DATA_NULL_FLAG:
					listViewMonth.stopLoadMore();
					loadingMonth.setVisibility(View.GONE);
					// 当前类型筛选无数据
					if (listMonth == null || listMonth.size() <= 0) {
						// 无筛选数据显示
						tv_tip_month.setVisibility(View.VISIBLE);
						img_tip_month.setVisibility(View.VISIBLE);
						tv_tip_month.setText("这段时间还没有冲过值哦~");
					}

					// Same short-page rule as the week page, with the size check guarding a null
					// adapterMonth.
					if (listMonth.size() > 0&& (adapterMonth.getCount()%offsetMonth)!=0) {
						listViewMonth.setPullLoadEnable(false);
					}
					break;
				default:
					super.handleMessage(msg);
					break;
				
				}
			}
		};
		// Only the flag "1" request starts here; every later request follows from handler messages
		// or pull-to-load.
		initData(GET_WEEK_DATA_SUCCESS,"1");//默认加载本周充值记录
	}

	@Override
	public void onLoadMore() {
		// Continues after the rows already shown: with 10 rows loaded the request sends start "10"
		// and offset "10".
		startIndex=adapter.getCount();
		offset=10;
		initData(LOAD_MORE_WEEK_DATA_SUC,"1");

	}

	@Override
	public void OnScreenChange(int current, int oldScreen, Boolean isLeft,
			int currentRight) {
		// A swipe moves the tab highlight to the new screen.
		select(current);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void select(int current) {
		tb_charge_record.setSeletc(current);
		// Snaps only when the page differs, so a swipe that already changed the screen does not
		// snap again.
		if (current != scrollLayout.getCurScreen()) {
			scrollLayout.snapToScreen(current);
			PaymentLog.getInstance().d("position : "+current);
		}
	}
	/**
	 * Assigned in initview together with the other month widgets.
	 */
	PinnedHeaderListView listViewMonth;

	/**
	 * 充值  标签选择事件
	 *
	 */
	static final class MyTabOnClickListener implements TabLayout.OnClickListener {
		/**
		 * Holds the activity so that a tab index can be forwarded to select, which keeps the tab
		 * and the page in step.
		 */
		private final PaymentCenterChargeRecord chargeRecord;

		MyTabOnClickListener(PaymentCenterChargeRecord paymentCenterChargeRecord) {
			this.chargeRecord = paymentCenterChargeRecord;
		}

		@Override
		public void onClick(int index, View v) {
			// 自定义事件
			this.chargeRecord.select(index);
		}
	}
}
