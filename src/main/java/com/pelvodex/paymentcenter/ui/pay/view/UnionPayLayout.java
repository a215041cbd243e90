/*
 * A payment screen that shows a card and bank picker, requests an order from a server when the pay
 * button is pressed, and hands the returned order to a payment plugin activity. showUnionPay opens
 * a progress dialog, builds a JSON request and sends it through RequestFactory. Its callback
 * parses the reply into orderResult and posts a success or error code to MyHandler. The handler
 * closes the dialog and, on success, calls initYilianUpPay, which turns orderResult into XML and
 * starts the plugin. orderResult and dialog_get_order are package fields shared with MyHandler.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.pelvodex.paymentcenter.util.payutil.unionpay.UnionPayUtil;
import com.pelvodex.paymentcenter.util.payutil.unionpay.XmlTool;
import com.pelvodex.paymentcenter.util.payutil.unionpay.objects.SubmitOrder;
import com.pelvodex.paymentcenter.util.payutil.unionpay.objects.UpPay;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class UnionPayLayout extends FrameLayout {

	/**
	 * initView must run before initSavinsCard, because it sets gv_choice_bank. The handler binds
	 * to the looper of the thread that builds this view.
	 */
	public UnionPayLayout(Context context) {
		super(context);
		this.context = context;
		myHandler = new MyHandler(this);
		MMYPayMain.payResult = false;
		initView();
		initSavinsCard();

	}

	Context context = null;
	// 提示获取订单对话框
	ProgressDialog dialog_get_order = null;

	/**
	 * Passed to the plugin as its back action.
	 */
	private static final String PAYECO_PLUGIN_PAYEND_ACTION = "com.pelvodex.peyment.payunion";

	/**
	 * Codes for sendMessage; MyHandler switches on them.
	 */
	static final int REQUEST_ORDER_ERROR = 201; // 请求订单失败
	static final int PAY_UNION_REQUEST_SUCCESS = 200;


	private RelativeLayout ra_union_pay = null;
	private RelativeLayout ra_credit_card = null;
	RelativeLayout ra_credit_card_pressed = null;
	private RelativeLayout ra_savings_card = null;
	private Button btn_go_pay = null;
	private GridView gv_choice_bank = null;
	BankChoiceAdapter bank_adapter = null;
	/**
	 * Stays null until a reply parses in onSuccess; initYilianUpPay reads it without a null check.
	 */
	SubmitOrder orderResult = null;
	// 订单信息以及消息请求
	private UpPay upPay = null;
	private Handler myHandler = null;

	/**
	 * The two arrays are matched by index, so an entry added to one needs its partner at the same
	 * place in the other. The grid's default selector is swapped for a transparent drawable.
	 */
	private void initSavinsCard() {
		int width = PaymentScreenUtil.getScreenWidth(context);
		String[] bank_name = { "工商银行", "建设银行", "农业银行", "招商银行", "交通银行",
				"光大银行", "华夏银行", "广发银行", "兴业银行", "广州银行", "中信银行",
				"广州农商", "广东农信" };
		String[] bank_pic_string = { "pay_gongshang_bank", "pay_jianshe_bank",
				"pay_nongye_bank", "pay_zhaoshang_bank", "pay_jiaotong_bank",
				"pay_guangda_bank", "pay_huaxia_bank", "pay_guangfa_bank",
				"pay_xingye_bank", "pay_guangzhou_bank", "pay_zhongxin_bank",
				"pay_guangzhou_nongshang_bank", "pay_guangdong_nongxin_bank" };
		bank_adapter = new BankChoiceAdapter(context, bank_name,
				bank_pic_string);
		gv_choice_bank.setAdapter(bank_adapter);
		gv_choice_bank.setNumColumns(3);
		// A screen 720 pixels wide gets 4 columns; a 480-pixel one keeps 3.
		if (width > 480) {
			gv_choice_bank.setNumColumns(4);
		}
		gv_choice_bank.setSelector(new ColorDrawable(0));
	}

	/**
	 * The layout and ids are looked up by resource name. The bank grid is searched inside the
	 * savings-card block, not the root, and setListener must follow the lookups.
	 */
	private void initView() {
		ra_union_pay = (RelativeLayout) LayoutInflater.from(context).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout",
						"paycenter_layout_unionpay"), null);
		addView(ra_union_pay, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ra_credit_card = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_support_creadit_card"));
		ra_credit_card_pressed = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_support_creadit_card_selected"));
		ra_savings_card = (RelativeLayout) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_pay_savings_card"));
		gv_choice_bank = (GridView) ra_savings_card.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "gv_pay_savings_card_support_bank"));
		btn_go_pay = (Button) ra_union_pay.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_goto_pay_union"));

		setListener();

	}

	/*
	 * 调用插件进行信息提交
	 */
	final void initYilianUpPay() {
		// Needs orderResult from a successful onSuccess, with the description and notify URL
		// already set by MyHandler.
		upPay = new UpPay();
		upPay.setApplication("upPay.Req");
		upPay.setMerchantName(orderResult.getMerchantName());
		upPay.setMerchantId(orderResult.getMerchantId());
		upPay.setMerchantOrderTime(orderResult.getMerchantOrderTime());
		upPay.setMerchantOrderId(orderResult.getMerchantOrderId());
		upPay.setMerchantOrderAmt(orderResult.getMerchantOrderAmt());
		upPay.setMerchantOrderDesc(orderResult.getMerchantOrderDesc());
		upPay.setTransTimeout(orderResult.getTransTimeout());
		upPay.setBackEndUrl(orderResult.getBackEndUrl());
		upPay.setBackAction(PAYECO_PLUGIN_PAYEND_ACTION);
		upPay.setSign(orderResult.getSign());
		upPay.setMerchantPublicCert(orderResult.getMerchantPublicCert());
		// The extra's key is the same string as the application name set on the request.
		Intent intent = new Intent(context, PayecoPluginLoadingActivity.class);
		if (upPay != null) {
			String data = XmlTool.objectToXml(upPay);
			PaymentLog.getInstance().d("调用插件报文：" + data);
			intent.putExtra("upPay.Req", data);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "请重新获取订单", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Pads to nine integer digits and two decimals: "12.5" becomes "000000012.50". An empty or
	 * null price gives null, and non-numeric text makes parseDouble throw.
	 */
	private String fomatAmount(String currentPrice) {
		if (!TextUtils.isEmpty(currentPrice)) {
			double price = Double.parseDouble(currentPrice);
			DecimalFormat decimalFormat = new DecimalFormat();// 格式化小数
			decimalFormat.applyPattern("000000000.00");// 保留两位
			String amount = decimalFormat.format(price);// 返回String类型
			return amount;
		} else {
			return null;
		}
	}

	/**
	 * Whatever thread the response callback runs on, the handler processes the message on the
	 * looper it was bound to in the constructor.
	 */
	final void sendMessage(int type) {
		Message m = new Message();
		m.what = type;
		myHandler.sendMessage(m);
	}

	/**
	 * The credit card choice and a bank grid choice exclude each other: each click clears the
	 * other's marker.
	 */
	private void setListener() {
		btn_go_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showUnionPay();
			}
		});
		ra_credit_card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 means no bank is selected.
				bank_adapter.selectPosition = -1;
				bank_adapter.notifyDataSetChanged();
				ra_credit_card_pressed.setVisibility(View.VISIBLE);

			}
		});
		gv_choice_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view,
					int selectPosition, long id) {
				ra_credit_card_pressed.setVisibility(View.GONE);
				bank_adapter.selectPosition = selectPosition;
				bank_adapter.notifyDataSetChanged();
			}
		});
	}


	/*
	 * 去获取订单
	 */
	final void showUnionPay() {
		// Set before getMMYDeviceInfo below, which receives it.
		PaymentConstants.MMY_PAY_TYPE = "5";
		// 1.提示正在去获取订单
		dialog_get_order = ProgressDialog.show(context, "请稍候", "正在请求订单号...");
		/*
		 * 提交订单信息
		 */
		String order_id = UnionPayUtil.getInstance().createOrderTime();
		/*
		 * 创建要传送出去的参数
		 */
		JSONObject jsonp = new JSONObject();
		// If a put fails, for example when fomatAmount throws on a bad price, the error is logged
		// and the request is still sent with the fields put so far.
		try {
			jsonp.put("merchantName", "Example Merchant");
			jsonp.put("merchantId", "");
			// One value from createOrderTime fills the order id, order time and timeout fields.
			jsonp.put("merchantOrderId", order_id);
			jsonp.put("merchantOrderTime", order_id);
			jsonp.put("merchantOrderAmt", fomatAmount(MMYPayMain.PRODUCT_PRICE));
			jsonp.put("merchantOrderDesc", MMYPayMain.PRODUCT_DESC);
			jsonp.put("merchanttransTimeout", order_id);
			jsonp.put("merchantapplication", "SubmitOrder.Req");
			jsonp.put("merchantversion", "1.1.0");
			jsonp.put("merchantbackEndUrl",
					"http://pay.example/payment/payeco/notify_url.php");
			jsonp.put("merchantsign", "");
			jsonp.put("merchantPublicCert", "");
		} catch (Exception e1) {
			PaymentLog.getInstance().E("UnionPayLayout", e1);
		}
		String JsonString = jsonp.toString();
		PaymentLog.getInstance().d(
				"======请求订单   请求报文=====" + JsonString);
		// Wraps the JSON together with the order and product globals. The result is posted as the
		// single form value under the "mobileinfo" key.
		JsonString = PaymentDevice.getMMYDeviceInfo(context,
				MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
				MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_PRICE,
				MMYPayMain.PRODUCT_DESC, JsonString);
		String url = "https://pay.example/payment/payeco/get_order.php";

		String key[] = { "mobileinfo" };
		String value[] = { JsonString };
		RequestFactory requestFactory = RequestFactory.createRequestFactory();
		requestFactory.request(context, url, key, value,
				new ResponseCallBack()
				{
					@Override
					public void onFail(Object msg) {
						PaymentLog.getInstance().d(
								"银联订单获取失败:" + msg.toString());
						sendMessage(REQUEST_ORDER_ERROR);
					}

					@Override
					public void onSuccess(Object obj) {
						try {
							String orderRequest = (String) obj;
							PaymentLog.getInstance().d(
									"请求订单" + orderRequest);
							// Blank or null replies skip parsing and report an error.
							if (orderRequest != null
									&& orderRequest.trim().length() > 0
									&& !orderRequest.equals("")) {
								JSONObject result = new JSONObject(orderRequest);
								// Only status "1" counts. getString throws when a key is missing,
								// which lands in the catch below.
								if (result.getString("status").equals("1")) {
									MMYPayMain.ORDER_ID = result
											.getString("order_id");
									/*
									 * 根据获取到的pay_channel_info" 构造支付对象
									 */
									JSONObject payObj = new JSONObject(
											result.getString("pay_channel_info"));
									// postdata arrives URL-encoded; it is decoded as UTF-8 before
									// the XML parse into SubmitOrder.
									String postData = payObj
											.getString("postdata");
									postData = URLDecoder.decode(postData,
											"UTF-8");
									PaymentLog
											.getInstance()
											.d(
													"=====请求订单  返回报文======"
															+ postData);
									orderResult = (SubmitOrder) XmlTool.xmlToObject(
											postData, SubmitOrder.class, 1);
									// These values from pay_channel_info replace whatever the XML
									// parse set for the same fields.
									orderResult.setMerchantId(payObj
											.getString("merchantId"));
									orderResult.setMerchantName(payObj
											.getString("merchantName"));
									orderResult.setMerchantPublicCert(payObj
											.getString("merchantPublicCert"));
									orderResult.setSign(payObj
											.getString("sign"));
									orderResult.setTransTimeout(payObj
											.getString("transTimeout"));
									orderResult.setMerchantOrderTime(payObj
											.getString("merchantOrderTime"));
									String respCode = orderResult
											.getRespCode();
									PaymentLog.getInstance().d(
											"respCode:" + respCode);
									// Only "0000" leads to the plugin. Calling equals on the
									// literal also handles a null respCode.
									if ("0000".equals(respCode)) {
										sendMessage(PAY_UNION_REQUEST_SUCCESS);

									} else {
										sendMessage(REQUEST_ORDER_ERROR);
									}

								} else {
									PaymentLog.getInstance().d(
											"银联订单获取失败:" + result.toString());
									sendMessage(REQUEST_ORDER_ERROR);
								}

							} else {
								PaymentLog.getInstance().d(
										"=====请求订单  返回报文====== null");
								sendMessage(REQUEST_ORDER_ERROR);
							}

						} catch (Exception e) {
							// Any cast, JSON, decoding or XML failure still posts the error code,
							// so the dialog is always closed.
							PaymentLog.getInstance().E(
									"UnionPayLayout", e);
							sendMessage(REQUEST_ORDER_ERROR);
						}
					}
				});

	}

}
