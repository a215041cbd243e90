/*
 * Builds a union-pay checkout panel with a credit-card option and a grid of savings-card banks,
 * then gets an order from the server when the pay button is pressed. The constructor must call
 * initView before initSavinsCard, because the grid and the other views are looked up while the
 * layout is inflated. The server callback never touches views itself: it posts a message to
 * MyHandler. MyHandler closes the progress dialog and then either passes the returned tn to the
 * payment plugin or shows a failure toast. Static fields of MMYPayMain (price, order id,
 * payResult) and PaymentConstants.MMY_PAY_TYPE are shared state read or written here.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.ui.util.BankChoiceAdapter;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.unionpay.a;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

public class NewUnionPayLayout extends FrameLayout {

	private static final String PAYECO_PLUGIN_PAYEND_ACTION = "com.pelvodex.peyment.payunion";

	Context context = null;
	ProgressDialog dialog_get_order = null;

	// 信用卡选中状态布局
	RelativeLayout ra_credit_card_pressed = null;
	// 储蓄卡银行列表的adapter
	BankChoiceAdapter bank_adapter = null;

	// 银联支付根布局
	private RelativeLayout ra_union_pay = null;
	// 信用卡布局
	private RelativeLayout ra_credit_card = null;
	// 储蓄卡布局
	private RelativeLayout ra_savings_card = null;
	// 去支付按钮
	private Button btn_go_pay = null;
	private GridView gv_choice_bank = null;
	private Handler myHandler = null;
	/**
	 * Message codes posted by the server callback and switched on in MyHandler: 200 carries a tn
	 * in its Bundle, and 201 carries nothing.
	 */
	private static final int PAY_NEW_UNION_REQUEST_SUCCESS = 200;
	private static final int REQUEST_ORDER_ERROR = 201;

	public NewUnionPayLayout(Context context) {
		super(context);
		this.context = context;
		// The Handler is created on the thread that builds this view, so its messages run on that
		// thread's Looper.
		myHandler = new MyHandler();
		// Each new panel resets the shared payment result to false before any payment is
		// attempted.
		MMYPayMain.payResult = false;
		this.initView();
		this.initSavinsCard();
	}

	/** 将金额乘以100并去掉小数部分 */
	private String fomatAmount(String amount) {
		String fomat_str = null;

		if (!TextUtils.isEmpty(amount)) {
			// The value goes through a double and then into BigDecimal before the point is moved
			// two places: for example "12.345" becomes 1234.5, which prints as "1234.5". A null or
			// empty amount skips this block and returns null.
			fomat_str = BigDecimal.valueOf(Double.parseDouble(amount)).movePointRight(2).toString();
			if (fomat_str.contains(".")) {
				// Cuts off the fraction instead of rounding it, so "0.015" gives 1.5 and then "1".
				fomat_str = fomat_str.substring(0, fomat_str.indexOf("."));
			}
		}
		PaymentLog.getInstance().d("银联支付金额:" + fomat_str);
		return fomat_str;
	}

	/** 初始化储蓄信息 */
	private void initSavinsCard() {
		int screen_width = PaymentScreenUtil.getScreenWidth(context);

		// 获得gridview数据
		String bank_name[] = { "工商银行", "建设银行", "农业银行", "招商银行", "交通银行",
				"光大银行", "华夏银行", "广发银行", "兴业银行", "广州银行", "中信银行",
				"广州农商", "广东农信" };

		String bank_drawable_name[] = { "pay_gongshang_bank",
				"pay_jianshe_bank", "pay_nongye_bank", "pay_zhaoshang_bank",
				"pay_jiaotong_bank", "pay_guangda_bank", "pay_huaxia_bank",
				"pay_guangfa_bank", "pay_xingye_bank", "pay_guangzhou_bank",
				"pay_zhongxin_bank", "pay_guangzhou_nongshang_bank",
				"pay_guangdong_nongxin_bank" };

		// 设置adapter
		bank_adapter = new BankChoiceAdapter(context, bank_name,
				bank_drawable_name);
		// The adapter gets two parallel arrays of 13 entries each, so the bank name at index i
		// goes with the drawable name at index i.
		gv_choice_bank.setAdapter(bank_adapter);
		// 设置每列显示3张图片
		gv_choice_bank.setNumColumns(3);
		// Screens wider than 480 pixels get 4 columns, and all others keep 3.
		if (screen_width > 480)
			gv_choice_bank.setNumColumns(4);

		// A transparent selector hides the grid's default press highlight, so only the adapter's
		// selectPosition marks the chosen bank.
		gv_choice_bank.setSelector(new ColorDrawable(0));

	}

	/** 初始化 view */
	private void initView() {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Layout and id values are looked up at runtime by type and name. The layout is inflated
		// with no parent and then added to fill this frame.
		ra_union_pay = (RelativeLayout) inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_unionpay"), null);
		this.addView(ra_union_pay, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ra_credit_card = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_support_creadit_card"));
		ra_credit_card_pressed = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_support_creadit_card_selected"));
		ra_savings_card = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_savings_card"));
		// The bank grid is searched for inside the savings-card layout, not the root layout.
		gv_choice_bank = (GridView) ra_savings_card.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "gv_pay_savings_card_support_bank"));
		btn_go_pay = (Button) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_goto_pay_union"));

		// 设置监听事件
		this.setListener();
	}

	/**
	 * Casts the context to Activity. If the context is not an Activity, the cast throws, and the
	 * catch only logs it, so no payment screen opens.
	 */
	final void initYilianUpPay(String tn) {
		try {
			PaymentLog.getInstance().d("tn:" + tn);
			// 调用插件支付银联
			a.a((Activity) context, PayActivity.class, null,
					null, tn, "00");
		} catch (Exception e) {
			PaymentLog.getInstance().E("NewUnionPay", e);
		}

	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 */
	final void sendMessage(int what) {
		// Takes a pooled Message and queues it on myHandler, so handling happens later on the
		// handler's thread and not inside the caller.
		Message msg = Message.obtain();
		msg.what = what;
		myHandler.sendMessage(msg);
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 */
	final void sendMessage(int what, Bundle b) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/** 设置监听 */
	private void setListener() {

		// 去支付按钮点击事件
		btn_go_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showUnionPay();
			}
		});

		// 点击信用卡
		ra_credit_card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 对所有点击的图片进行初始化
				bank_adapter.selectPosition = -1;
				// Setting -1 clears any bank highlight, so the credit card and a bank are never
				// shown as selected together.
				bank_adapter.notifyDataSetChanged();

				// 显示信用卡选中状态
				ra_credit_card_pressed.setVisibility(View.VISIBLE);

			}
		});

		// 点击储蓄卡
		this.gv_choice_bank
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// 改变背景颜色 并隐藏信用卡布局
						ra_credit_card_pressed.setVisibility(View.GONE);
						// 选中第几个银行设置对应的颜色
						bank_adapter.selectPosition = position;
						// Hides the credit-card selected layout before highlighting the tapped
						// bank, which keeps the two choices exclusive.
						bank_adapter.notifyDataSetChanged();

					}
				});

	}

	/** 支付 --银联新增接口 */
	final void showUnionPay() {
		String regSid = "";
		// The global pay type is set first because the device-info call below reads it.
		PaymentConstants.MMY_PAY_TYPE = "8";

		// Only MyHandler dismisses this dialog, so every path through the callback must post a
		// message.
		dialog_get_order = ProgressDialog.show(context, "请稍候", "正在请求订单号...");
		// 格式化金额
		String price = fomatAmount(MMYPayMain.PRODUCT_PRICE);

		// 获取手机信息
		String mobileinfo = PaymentDevice.getMMYDeviceInfo(context,
				MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
				MMYPayMain.PRODUCT_NAME, price, MMYPayMain.PRODUCT_DESC, regSid);
		// Parallel arrays of request parameter names and values; here there is a single pair.
		String names[] = { "mobileinfo" };
		String values[] = { mobileinfo };
		// 请求服务器
		RequestFactory.createRequestFactory().request(context,
				PaymentServerInterface.PELVODEX_REQUEST_ORDER_NEW_UNION, names,
				values, new ResponseCallBack() {
					@Override
					public void onFail(Object data) {
						// 获取失败
						PaymentLog.getInstance().d(
								"银联订单获取失败:" + data.toString());
						sendMessage(REQUEST_ORDER_ERROR);

					}

					@Override
					public void onSuccess(Object data) {
						try {
							String result = (String) data;
							PaymentLog.getInstance().d("请求订单" + result);
							if (result != null && result.trim().length() > 0
									&& !result.equals("")) {
								JSONObject jobject = new JSONObject(result);
								// 获取成功
								if (jobject.getString("status").equals("1")) {
									// The shared order id is overwritten with the server's value
									// before tn is checked, so it changes even when tn turns out
									// to be blank.
									MMYPayMain.ORDER_ID = jobject
											.getString("order_id");

									String pluginParam = jobject
											.getString("tn");
									if (pluginParam != null
											&& pluginParam.trim().length() > 0) {
										// The tn travels to the handler in a Bundle, so the plugin
										// is started from the handler's thread.
										Bundle b = new Bundle();
										b.putString("tn", pluginParam);
										sendMessage(
												PAY_NEW_UNION_REQUEST_SUCCESS,
												b);
									} else { // 获取订单失败
										PaymentLog.getInstance().d(
												"新银联订单获取失败:"
														+ jobject.toString());
										sendMessage(REQUEST_ORDER_ERROR);
									}

								} else {
									// 获取订单失败
									PaymentLog.getInstance().d(
											"新银联订单获取失败:" + jobject.toString());
									sendMessage(REQUEST_ORDER_ERROR);
								}
							} else {
								sendMessage(REQUEST_ORDER_ERROR);
							}
						} catch (Exception e) {
							// 错误日志
							PaymentLog.getInstance().E("UnionPayLayout", e);
							// Also catches a response that is not a String, because the cast above
							// throws inside the try.
							sendMessage(REQUEST_ORDER_ERROR);
						}
					}
				});
	}

	/** 处理当前页面产生的消息 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {

				case PAY_NEW_UNION_REQUEST_SUCCESS: {
					// Nulling the dialog after dismissing it means a later message will not try to
					// dismiss it again.
					if (dialog_get_order != null
							&& dialog_get_order.isShowing()) {
						dialog_get_order.dismiss();
						dialog_get_order = null;
					}

					String tn = msg.getData().getString("tn");
					// Guards against a Bundle without "tn"; that case shows the same failure toast
					// as code 201.
					if(tn != null){
						// 调用插件支付银联
						initYilianUpPay(tn);
					}else {
						Toast.makeText(context, "获取订单失败，请稍后再试", Toast.LENGTH_SHORT)
						.show();
					}
					

					break;
				}
				// 请求订单错误
				case REQUEST_ORDER_ERROR: {
					if (dialog_get_order != null
							&& dialog_get_order.isShowing()) {
						dialog_get_order.dismiss();
						dialog_get_order = null;
					}
					Toast.makeText(context, "获取订单失败，请稍后再试", Toast.LENGTH_SHORT)
							.show();
					// 错误日志
					PaymentLog.getInstance().d(msg.what + "获取订单失败");
					break;
				}

				}
			} catch (Exception e) {
				// Any exception while handling a message is logged and swallowed, so the handler
				// keeps processing later messages.
				PaymentLog.getInstance().E("UnionPayLayout", e);
			}
		}
	}

}
