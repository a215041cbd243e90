/*
 * Builds the user-center screen: a title bar, a two-entry tab strip and a ScrollLayout pager
 * holding an account page and a games page. onCreate must set the layout and `context` before
 * `initUtil` and `initview`, because every resource lookup goes through `context` and the tab
 * strip is built from `list_tab`. A tab tap and a finished swipe both end in `select`, which
 * highlights the tab and snaps the pager only when the page differs. `onDestroy` clears shared
 * install tracking, stops any download and unregisters the install receiver.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.PaymentCenterInstance;
import com.pelvodex.paymentcenter.ui.usercenter.view.FineGameView;
import com.pelvodex.paymentcenter.ui.usercenter.view.UsercenterLayout;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout.ZDYOnScreenChangeListener;
import com.pelvodex.paymentcenter.ui.util.view.TabLayout;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.DevLoader;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心主界面
 *
 */
public class PaymentCenterMain extends Activity implements View.OnTouchListener,ScrollLayout.ZDYOnScreenChangeListener{
	/**
	 * Assigned in onCreate; until then it is null, so no init method may run earlier.
	 */
	private Context context 					= null;

	private LinearLayout la_top					= null;
	private TextView tv_ucenter_top 			= null;			// 标题
	private ScrollLayout scrollLayout  			= null;			// 个人中心、精品游戏主界面抽屉
	private TabLayout tb_ucenter 				= null;			// Tab
	/**
	 * Tab labels in display order; index 0 is account settings and index 1 is games, matching the
	 * order the pages are added to scrollLayout.
	 */
	private List list_tab 						= null;
	private LinearLayout ll_top_back 			= null;			// 顶部返回按钮


	
	/**
	 * Needs list_tab from initUtil; selecting tab 0 highlights the first page, which is the one
	 * the pager starts on.
	 */
	private void initTabView(){
		View v = findViewById(getViewId("id","la_usercenter_tab"));
		int f_tab_text_color = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_big_black"));
		int u_tab_text_color = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_dark_gray_text"));
		int tab_bg_src = PaymentResourceFileUtil.getIdentifier(context, "drawable", "pay_tab_pressed");
		tb_ucenter = new TabLayout(context, v, list_tab, u_tab_text_color, f_tab_text_color,tab_bg_src,Constants.TAB_NO_PAY_FLAG);
		tb_ucenter.setSeletc(0);
	}
	
	private void initTopView(){
		la_top = (LinearLayout) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "la_usercenter_title"));
		tv_ucenter_top = (TextView) la_top.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_top_title"));
		tv_ucenter_top.setText("个人中心");
	}

	private void initUtil(){
		list_tab = new ArrayList();
		list_tab.add("账户设置");
		list_tab.add("精品游戏");
	}
	private void initview(){
		initTopView();
		initTabView();
		// The back row closes this screen through PaymentActivityManager rather than by calling
		// finish directly.
		ll_top_back = (LinearLayout)findViewById(PaymentResourceFileUtil.GetXML(context, "id", "la_top_title"));
		ll_top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PaymentActivityManager.getActivityManager().popActivity(PaymentCenterMain.this);
				
			}
		});
		scrollLayout = (ScrollLayout) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "sl_usercenter")); // 侧滑布局对象
		// Page order must match list_tab so a tab index is also a screen index: UsercenterLayout
		// is screen 0, FineGameView screen 1.
		UsercenterLayout usercenterLayout=new UsercenterLayout(context);
		scrollLayout.addView(usercenterLayout);

        FineGameView fineGameView=new FineGameView(context);
        scrollLayout.addView(fineGameView);

		setListener();
	}
	/**
	 * Called last in initview because both tb_ucenter and scrollLayout must already be created.
	 */
	private void setListener() {
		tb_ucenter.setOnClickListener(new MyTabOnClickListener(this));
		scrollLayout.setOnScreenChangeListener(this); // 监听滑动
		scrollLayout.setOnTouchListener(this); // 监听触屏事件
	}

	/**
	 * 滑动抽屉的监听
	 */
	@Override
	public void OnScreenChange(int currentIndex,int currentLeftEdge, Boolean draged,int nextPage) {

		// 设置点击当前按钮变色
		select(currentIndex);
	}

	/**
	 * 触屏监听事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the ScrollLayout still handles its own
		// touch and swipe logic.
		return false;
	}


	/**
	 * 默认选中哪一个tag
	 *
	 * @param id
	 */
	public void select(int id) {
		// 当前选中的tab
		tb_ucenter.setSeletc(id);
		// Only snaps when the pager shows another page; for example select(1) while already on
		// screen 1 just updates the tab highlight.
		if (id != scrollLayout.getCurScreen()) {
			scrollLayout.snapToScreen(id);

			PaymentLog.getInstance().d("position : " + id);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(PaymentResourceFileUtil.GetXML(this, "layout", "paycenter_activity_usercenter"));
		context = this;
        initUtil();
        initview();

	}

	@Override
	protected void onDestroy() {
		// Each shared reference is cleared or nulled after use, so a later instance starts empty
		// and the receiver is never unregistered twice, which Android would reject with an
		// exception.
		if (null != Constants.SOFT_INSTALLING) {
			Constants.SOFT_INSTALLING.clear();
		}
		if (null != Constants.SOFT_INSTALLED_MAP) {
			Constants.SOFT_INSTALLED_MAP.clear();
		}
		if (null != PaymentCenterInstance.downService) {
			PaymentCenterInstance.downService.stopDownload();
			PaymentCenterInstance.downService = null;
		}
		if (null != DevLoader.installedReceiver) {
			unregisterReceiver(DevLoader.installedReceiver);
			DevLoader.installedReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获取资源id
	 * 
	 */
	private int getViewId(String type, String id){
		return PaymentResourceFileUtil.GetXML(context, type, id);
	}

	/**
	 * Tab点击事件监听
	 *
	 */
	static final class MyTabOnClickListener implements TabLayout.OnClickListener {
		final PaymentCenterMain activity;

		/**
		 * 构造
		 * @param me
		 */
		MyTabOnClickListener(PaymentCenterMain me) {
			activity = me;
		}

		/**
		 * 选中效果
		 * @param postion 当前选中的位置
		 * @param view 当前Tab对应的view
		 */
		@Override
		public void onClick(int postion, View view) {
			// Tab taps go through the same select method as swipes, so highlight and page change
			// are kept in one place.
			this.activity.select(postion);
		}

	}
}
