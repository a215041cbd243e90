/*
 * Builds the prepaid phone card payment panel and drives a card payment from input to final
 * status. The user picks a card type and face value through list dialogs whose taps come back as
 * handler messages, enters the card number and password, and presses pay. After validation, a card
 * worth more than the product first shows a reminder. preparePay then fetches an order id and the
 * merchant id and key from the server, pay() encrypts the card data and posts it on a worker
 * thread, and resolveResult polls the server for the final status. Every outcome reaches myHandler
 * as one of the codes defined here, and the handler shares this panel's fields.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.ui.util.MyDialogFactory;
import com.pelvodex.paymentcenter.ui.util.PrePaidCradAdapter;
import com.pelvodex.paymentcenter.ui.util.view.MyDialogContentView;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentHttpRequestUtil;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.payutil.pay19.CipherUtil;
import com.pelvodex.paymentcenter.util.payutil.pay19.KeyedDigestMD5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 19pay 充值卡支付面板
 */
public class PrepaidCardLayout extends FrameLayout implements
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
	
	//支付请求成功
	public static final int PAY_REQUEST_SUCCESS = 2006;
	//支付请求失败
	public static final int PAY_REQUEST_FAILED = 2007;
	//获取订单号失败
	public static final int GET_ORDERID_FAILED=100;
	//支付失败
	public static final int PAY_RESULT_FAILED=2004;
	//支付的时候，无法连接服务器或者服务器返回数据失败
	public static final int PAY_RESULT_RETURN_FAILED=2005;
	//支付成功的时候，返回到支付情况
	public static final int PAY_RESULT_SUCCESS=2003;
	
	public static final int PAY_INVALID=2001;
	public static final int CARD_TYPE_COMBINE_INVALID=2002;
	public static final int PAY_BASE=2000;
	/**
	 * PAY_BASE+8 is 2008, the code between PAY_REQUEST_FAILED (2007) and
	 * PAY_CHARGE_MAYICOIN_SUCCESS (2009). These codes share one handler switch with the gateway's
	 * numeric result codes, so new codes must not collide with them.
	 */
	public static final int PAY_PARAMETER_ERROR=PAY_BASE+8;
	public static final int PAY_CHARGE_MAYICOIN_SUCCESS=2009;//表示 19pay支付成功，并且蚂蚁币充值成功的。
	public static final int PAY_CHARGE_MAYICOIN_FAILED=2010;//表示 19pay支付成功，蚂蚁币充值失败。
	public static final int PAY_CHARGE_MAYICOIN_FAILED_WRONG_PWD=2011;//表示 支付失败,用户名或者密码错误。
	
	private RelativeLayout la_prepaid_card_price = null;
	EditText et_prepaid_card_pass = null;
	private ImageView iv_prepaid_card_price = null;
	private Button btn_pay = null;
	EditText et_prepaid_card_number;
	private ImageView iv_prepaid_card_type;
	private RelativeLayout ra_prepaid_card_type;
	TextView tv_prepaid_card_type;
	TextView tv_prepaid_card_price = null;
	private RelativeLayout ra_prepaid_card_content = null;  //19支付 快速充值小卡的父容器
	Dialog dialog_choiceCardType = null;//选择充值卡类型 的对话框
	Dialog dialog_choiceCardPrice = null;//选择充值卡面值 的对话框
	Dialog dialog_remind_mayi_coin = null;//充值卡金额高于商品金额的 提示对话框
	Dialog dialog_mayicoin_charge_failed = null;//蚂蚁币转换失败的 提示对话框
	/**
	 * -1 means no card type has been picked yet. Price selection, validation and pay all refuse to
	 * go on while it stays -1.
	 */
	int cardTypeCombine = -1;
	List moneyList=null;//充值金额的选择列表
	/**
	 * orderDate, merchantId and merchant_key are filled by preparePay from the order response, and
	 * verifystring is filled by pay. All of them feed the verify string and the post, so they must
	 * be set before the post is built.
	 */
	String orderDate = "";
	String merchantId = "";
	String pm_id = "";
	String pc_id = "";
	String merchant_key = "";
	String verifystring = "";
	/**
	 * Minimum digit counts for the card number and password, set per card type by the handler.
	 * They stay 0 until a type is chosen.
	 */
	int cardLength=0;
	int pwdLength=0;
	/**
	 * The post target, set by pay just before postRequestTo19pay reads it.
	 */
	String urlRequestData = "";
	
	//用来显示加载动画的对话框
	private ProgressDialog progressDialog = null;
	/**
	 * Read from the input fields in verificationParameter, then replaced in pay by their encrypted
	 * form before the post.
	 */
	String sn = "";// 充值卡卡号
	String password = "";// 充值卡密码
	/**
	 * Starts as "0.0", becomes "" when a type is picked and "N.00" when a face value is picked.
	 */
	String cardMoney = "0.0";// 充值卡面值（自己赋值）
	/**
	 * Number of status polls resolveResult has already made. It is reset to 0 before each pay and
	 * after the last retry.
	 */
	int index=0;
	public final String CARD_INFO[][]=null;
	Context context=null;
	Handler myHandler=null;
	boolean isTest=false;//是否是测试充值
	/**
	 * The handler is created before the views, which works because it only reads the layout's
	 * fields when a message arrives. MMYPayMain.payResult is reset for this new panel.
	 */
	public PrepaidCardLayout(Context context) {
		super(context);
		this.context = context;
		myHandler = new PayResultHandler(this);
		MMYPayMain.payResult=false;
		this.initView();
		this.setListener();
	}

	
	/**
	 * Nulls the reference after dismissing, so a later call does nothing until preparePay shows a
	 * new dialog.
	 */
	final void closeProgress(){//关闭进度条
		if(progressDialog!=null&&(progressDialog.isShowing())){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
	/**
	 *  用来选择充值卡所支持的面值。
	 * **/
	private void createCardPirceChoiceDialog() {
		// The adapter gets moneyList and myHandler, so a tapped face value comes back as an
		// ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE message. moneyList must already have been built by a
		// type pick, which onClick enforces.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 创建内容View
		MyDialogContentView view = new MyDialogContentView(context);
		view.setTitle("请选择充值卡面额");
		LinearLayout l = (LinearLayout) inflater.inflate(PaymentResourceFileUtil
				.GetXML(context, "layout", "paycenter_layout_prepaid_choice"),
				null);
		ListView cardpriceList = (ListView) l
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"lv_prepaid_card_choice"));
		//创建适配器
		PrePaidCradAdapter adapter = new PrePaidCradAdapter(context,
				PrePaidCradAdapter.ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE, moneyList, myHandler);
		cardpriceList.setAdapter(adapter);

		view.addView(l);
		// Any dialog still showing is dismissed before the field is replaced, because the handler
		// checks only the newest one.
		if (dialog_choiceCardPrice != null
				&& dialog_choiceCardPrice.isShowing()) {
			dialog_choiceCardPrice.dismiss();
		}
		
		// 创建的对话框
		dialog_choiceCardPrice = MyDialogFactory.createMyAlertDialog(
				context, view);
		// The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen.
		int width = (int) (PaymentScreenUtil.getScreenWidth(context) * 0.80);
		Window window = dialog_choiceCardPrice.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.y = 0;
		params.width = width;
		window.setAttributes(params);
		dialog_choiceCardPrice.show();
	}
	/**
	 *  用来选择充值卡所类型的。
	 * **/
	private void createChoiceTypeDialog() {
		// 创建内容View
		MyDialogContentView view = new MyDialogContentView(context);
		view.setTitle("请选择充值卡类型");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout l = (LinearLayout) inflater.inflate(
						PaymentResourceFileUtil.GetXML(context, "layout",
								"paycenter_layout_prepaid_choice"), null);
		ListView cardTypeList = (ListView) l.findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "lv_prepaid_card_choice"));
		// These names must match the strings initCardMoneyList compares against exactly, or a pick
		// leaves the card settings unchanged.
		List cardTypelist = new ArrayList();
		cardTypelist.add("全国移动充值卡");
		cardTypelist.add("全国联通一卡充");
		cardTypelist.add("全国电信卡");
		cardTypelist.add("福建移动呱呱通充值卡");
		cardTypelist.add("江苏移动充值卡");
		cardTypelist.add("辽宁移动电话缴费卡");
		cardTypelist.add("浙江移动缴费券");
		PrePaidCradAdapter adapter = new PrePaidCradAdapter(context,
				PrePaidCradAdapter.ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE, cardTypelist, myHandler);
		cardTypeList.setAdapter(adapter);
		view.addView(l);

		if (dialog_choiceCardType != null && dialog_choiceCardType.isShowing()) {
			dialog_choiceCardType.dismiss();
		}
		
		// 创建的对话框
		dialog_choiceCardType = MyDialogFactory.createMyAlertDialog(context,
						view);

		int width = (int) (PaymentScreenUtil.getScreenWidth(context) * 0.80);
		Window window = dialog_choiceCardType.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.y = 0;
		params.width = width;
		window.setAttributes(params);
		dialog_choiceCardType.show();
	}
	
	/**
	 * Shows a one-button notice that converting the leftover into mayi coin failed. It cannot be
	 * closed by touching outside it.
	 */
	private void createMayiCoinChargeFaildDialog(){
		MyDialogContentView	dialogContentView = new MyDialogContentView(
				context);
		dialogContentView.setTitle(PaymentResourceFileUtil.GetXML(context, "string",
				"pay_title"));
		LayoutInflater inflater = LayoutInflater.from(context);
		//设置对话框的主要内容
		LinearLayout mContent = (LinearLayout) inflater
				.inflate(
						PaymentResourceFileUtil.GetXML(
								context, "layout",
								"paycenter_layout_dialog_content"),
						null);
		TextView tv_content = (TextView) mContent
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"tv_paycenter_dialog_content"));
		tv_content.setText("蚂蚁币转换失败，请联系客服");
		tv_content.setVisibility(View.VISIBLE);
		dialogContentView.addView(mContent);
		if (dialog_mayicoin_charge_failed != null
				&& dialog_mayicoin_charge_failed.isShowing()) {
			dialog_mayicoin_charge_failed.dismiss();
		}
		// 创建的对话框
		dialog_mayicoin_charge_failed = MyDialogFactory.createMyAlertDialog(context,
				dialogContentView);
		dialogContentView.setButton_2(PaymentResourceFileUtil.GetXML(context,
				"string", "Ensure"),new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_mayicoin_charge_failed.dismiss();
			}
		});
		
		int width=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);
		Window window = dialog_mayicoin_charge_failed.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.y=0;
		params.width=width;
		window.setAttributes(params);
		dialog_mayicoin_charge_failed.setCanceledOnTouchOutside(false);
		dialog_mayicoin_charge_failed.show();
	}
	
	/**
	 * Shown when the card is worth more than the product. Payment starts only when the user
	 * confirms, because the button is this dialog's only path to preparePay and outside touches
	 * are disabled.
	 */
	private void createRemindMayicoinDialog() {
		MyDialogContentView	dialogContentView = new MyDialogContentView(
				context);
		dialogContentView.setTitle(PaymentResourceFileUtil.GetXML(context, "string",
				"pay_title"));
		LayoutInflater inflater = LayoutInflater.from(context);
		//设置对话框的主要内容
		LinearLayout mContent = (LinearLayout) inflater
				.inflate(
						PaymentResourceFileUtil.GetXML(
								context, "layout",
								"paycenter_layout_dialog_content"),
						null);
		TextView tv_content = (TextView) mContent
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"tv_paycenter_dialog_content"));
		tv_content.setText("您选择的充值卡金额高于商品金额，充值完成后剩余金额会转换为蚂蚁币，方便下次直接充值");
		tv_content.setVisibility(View.VISIBLE);
		dialogContentView.addView(mContent);
		if (dialog_remind_mayi_coin != null
				&& dialog_remind_mayi_coin.isShowing()) {
			dialog_remind_mayi_coin.dismiss();
		}
		// 创建的对话框
		dialog_remind_mayi_coin = MyDialogFactory.createMyAlertDialog(context,
				dialogContentView);
		dialogContentView.setButton_2(PaymentResourceFileUtil.GetXML(context,
				"string", "Ensure"),new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_remind_mayi_coin.dismiss();
				preparePay();//蚂蚁币超出部分转成蚂蚁币
			}
		});
		
		int width=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);
		Window window = dialog_remind_mayi_coin.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.y=0;
		params.width=width;
		window.setAttributes(params);
		dialog_remind_mayi_coin.setCanceledOnTouchOutside(false);
		dialog_remind_mayi_coin.show();
	}
	
	private void initView() {
		// All views are looked up by resource name at runtime through PaymentResourceFileUtil, so
		// these layout and id names must exist in the package's resources.
		ra_prepaid_card_content = (RelativeLayout) LayoutInflater.from(context)
				.inflate(PaymentResourceFileUtil.GetXML(context, "layout",
						"paycenter_layout_prepaid_card"), null);
		addView(ra_prepaid_card_content, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		la_prepaid_card_price = (RelativeLayout) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"la_prepaid_card_price_content"));
		ra_prepaid_card_type = (RelativeLayout) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"la_prepaid_card_type_content"));
		tv_prepaid_card_price = (TextView) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"tv_prepaid_card_price"));
		tv_prepaid_card_type = (TextView) ra_prepaid_card_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"tv_prepaid_card_type"));
		et_prepaid_card_number = (EditText) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"et_prepaid_card_number"));
		et_prepaid_card_pass = (EditText) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"et_prepaid_card_pass"));

		iv_prepaid_card_price = (ImageView) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"iv_prepaid_card_price_choice"));
		iv_prepaid_card_type = (ImageView) ra_prepaid_card_content
				.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
						"iv_prepaid_card_type_choice"));

		btn_pay = (Button) ra_prepaid_card_content.findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "btn_goto_pay_prepaid_card"));
	}
	
	/**
	 * The network work runs on a new thread because both the post and the polling block. Results
	 * come back only as handler messages.
	 */
	final void pay(){
		  Runnable	runnable = new Runnable() {
				@Override
				public void run() {
					// Re-checks the order id, price and card type, and posts PAY_INVALID or
					// CARD_TYPE_COMBINE_INVALID instead of sending an incomplete request.
					if (MMYPayMain.ORDER_ID.equals("")||
							MMYPayMain.PRODUCT_PRICE.equals("")) {
						Message message = new Message();
						message.what=PAY_INVALID;
						myHandler.sendMessage(message);//告诉主线程当前订单页面无效
					}else if(cardTypeCombine==-1){//没有选充值卡类型
						Message message = new Message();
						message.what=CARD_TYPE_COMBINE_INVALID;
						myHandler.sendMessage(message);//告诉主线程当前充值卡类型无效
					} else {
						PaymentLog.getInstance().d("cardMoney-->"+cardMoney);
						try {
							// Encryption overwrites sn and password, so the same encrypted values
							// go into both the verify string and the posted fields.
							sn = CipherUtil.encryptData(sn, merchant_key);
							password = CipherUtil.encryptData(password, merchant_key);
							//生成验证串
							String orginString = "version_id=" + "2.00" + "&" + "merchant_id="
									+ merchantId + "&" + "order_date=" + orderDate + "&" + "order_id="
									+ MMYPayMain.ORDER_ID+ "&" + "amount=" + cardMoney + "&" + "currency="
										+ "RMB" + "&" + "cardnum1=" + sn + "&" + "cardnum2=" + password
										+ "&" + "pm_id=" + pm_id +"&" + "pc_id=" + pc_id + "&"+
									"merchant_key=" + merchant_key;
							// The digest covers every posted field in a fixed order with
							// merchant_key appended. Changing any value or the order here changes
							// the verify string.
							verifystring = KeyedDigestMD5.getKeyedDigest(orginString,"");
							PaymentLog.getInstance().d("充值卡信息验证串加密后:"+verifystring);
							urlRequestData=PaymentServerInterface.PELVODEX_19PAY_URL;
							// Only PAY_REQUEST_SUCCESS leads to polling. Any other code, including
							// 0 and the gateway's numeric codes, is posted as msg.what for the
							// handler's matching case.
							int flagPostResult = postRequestTo19pay();
							if(flagPostResult==PAY_REQUEST_SUCCESS){
								resolveResult();
							}else{
								Message message = new Message();
								message.what=flagPostResult;
								myHandler.sendMessage(message);
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E("PrepaidCardLayout", e);
							Message message = new Message();
							message.what = PAY_REQUEST_FAILED;
							myHandler.sendMessage(message);
						}
					}
				}
			};
			Thread myThread = new Thread(runnable);
			myThread.start();//启动线程
	 }
	/**
	 * 向19pay提交充值卡支付请求，返回19pay的结果码
	 */
	   final int postRequestTo19pay(){
		    // Defaults to 0, which is returned when the post throws, the reply is empty or its
		    // result fields cannot be parsed.
		    int flag = 0;
			// parameters and values are parallel arrays in which each name pairs with the value at
			// the same index, so both must change together.
			String[] parameters = { "version_id", "merchant_id", "verifystring",
					"order_date", "order_id", "amount", "cardnum1", "cardnum2",
					"currency", "pm_id", "pc_id","notify_url" };
			
			String[] values = { "2.00", merchantId, verifystring, orderDate,
					MMYPayMain.ORDER_ID,cardMoney,sn,password, "RMB", pm_id, pc_id,
					"http://pay.paycenter.example/payment/19pay/notify_url.php" };
			String postResult="";
			try {
				postResult = PaymentHttpRequestUtil.httpPostRequestNoneParameterInFunction(context,
						urlRequestData, parameters, values, 0);
				//这里解析服务器返回数据
				PaymentLog.getInstance().d("19pay返回信息:"+postResult);
				if (postResult!=null&&(postResult.trim().length()>0)) {
					// Cuts each tag's inner text out of the reply. For example,
					// "<resultstr>123</resultstr>" first gives "<resultstr>123", then everything
					// after the first ">", which is "123".
					String payResultStr = postResult.substring(postResult.indexOf("<resultstr>"), postResult.indexOf("</resultstr>"));
					String payResultInt = postResult.substring(postResult.indexOf("<result>"), postResult.indexOf("</result>"));
					payResultStr=payResultStr.substring(payResultStr.indexOf(">")+1);
					payResultInt=payResultInt.substring(payResultInt.indexOf(">")+1);
					// The numeric result string becomes the returned code, and a result of "P"
					// overrides it with PAY_REQUEST_SUCCESS. A non-numeric string throws before
					// the "P" check, so 0 is returned.
					flag=Integer.valueOf(payResultStr);
					if (payResultInt.equals("P")) {
						flag=PAY_REQUEST_SUCCESS;
					}
				}
			} catch (Exception e) {
				PaymentLog.getInstance().E("PrepaidCardLayout", e);
			}
			return flag;
	  }
	   
		
		/**
		 * Polls the server for the order's final status up to five times, sleeping (index+1)*2000
		 * ms on the calling thread before each try. That is 2, 4, 6, 8 and 10 seconds, about 30
		 * seconds in all. Each failed or unparsable reply increments index and recurses, and after
		 * the fifth attempt index is reset and PAY_RESULT_FAILED is posted.
		 */
		final void resolveResult() {
			if (index<5) {
				PaymentLog.getInstance().d("请求19Pay index:"+index);
				
				try {
					Thread.sleep((index+1)*2000);
				} catch (InterruptedException e) {
					PaymentLog.getInstance().E("PrepaidCardLayout", e);
				};
				String mobileinfo = PaymentDevice.getMMYDeviceInfo(context,
						MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
						MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_PRICE,
						MMYPayMain.PRODUCT_DESC,"");

				RequestFactory factory = RequestFactory.createRequestFactory();
				String[] parameter = new String[] { "mobileinfo","test" };
				// test is always sent as "0" by this call.
				String[] parameterVal = new String[] { mobileinfo,"0" };
				factory.request(context,
						PaymentServerInterface.PELVODEX_REQUEST_19PAY_PAY_STATUS,
						parameter, parameterVal, new ResponseCallBack() {

							@Override
							public void onSuccess(Object response) {//多次重试也有可能失败
								boolean flag=false;
								try {
									String payResult = (String) response;
									PaymentLog.getInstance().d("服务器返回这笔订单的最终支付情况 ------" + payResult);
									// An empty reply is turned into an exception so that it falls
									// into the retry path below.
									if (payResult != null&&!payResult.equals("")&&payResult.trim().length()>0)
									{
										JSONObject json = new JSONObject(payResult);
										// 服务器返回错误码
										String errorCode = json.getString("status");
										// Status "1" means success, "0" means failure with the
										// server's message, and "2" means a wrong card number or
										// password, while any other value is a generic failure.
										// Any of these counts as an answer and stops the retries.
										if (errorCode.equals("1")) {
											// 导航到支付成功页
											PaymentLog.getInstance().d("支付方式"+PaymentConstants.MMY_PAY_TYPE+",订单号："+MMYPayMain.ORDER_ID+"支付成功 status:" + errorCode);
											Message message = Message.obtain();
											message.what = PAY_RESULT_SUCCESS;
											myHandler.sendMessage(message);
										} else if (errorCode.equals("0")) {
											Message message = Message.obtain();
											message.what = PAY_RESULT_FAILED;
											message.obj = json.getString("message");
											myHandler.sendMessage(message);
										}else if (errorCode.equals("2")) {
											Message message = Message.obtain();
											message.what = PAY_CHARGE_MAYICOIN_FAILED_WRONG_PWD;
											myHandler.sendMessage(message);
										}else {
											Message message = Message.obtain();
											message.what = PAY_RESULT_FAILED;
											message.obj = "支付失败~";
											myHandler.sendMessage(message);
										}
										flag=true;
									} else {
										throw new Exception("服务器返回数据 payResult:"+payResult);
									}
								} catch (Exception e) {
									PaymentLog.getInstance().E("PrepaidCardLayout", e);
								}
								// Only a missing, empty or unparsable reply, or JSON without a
								// status, leads to a retry.
								if (flag == false) {
									 index++;
									 resolveResult();//请求不成功则重试
								}
							}
							@Override
							public void onFail(Object res) {
								 // A failed request also counts as one attempt.
								 index++;
								 resolveResult();
							}
						});
			}else {
				index=0;
				PaymentLog.getInstance().d("19pay实际支付失败");
				Message message = Message.obtain();
				message.what = PAY_RESULT_FAILED;
				message.obj = "充值卡支付失败，请稍后再试";
				myHandler.sendMessage(message);
			}
		}
	  
	  
	  
	private void setListener() {
		la_prepaid_card_price.setOnClickListener(this);
		
		ra_prepaid_card_type.setOnClickListener(this);
		iv_prepaid_card_price.setOnClickListener(this);
		iv_prepaid_card_type.setOnClickListener(this);
		et_prepaid_card_number.setOnClickListener(this);
		et_prepaid_card_pass.setOnClickListener(this);
		et_prepaid_card_number.setOnFocusChangeListener(this);
		et_prepaid_card_pass.setOnFocusChangeListener(this);
		et_prepaid_card_number.setOnEditorActionListener(this);
		et_prepaid_card_pass.setOnEditorActionListener(this);
		btn_pay.setOnClickListener(this);
		// A long press flips isTest and shows its state. Returning false leaves the long click
		// unconsumed.
		btn_pay.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isTest=!isTest;
				Toast.makeText(context, "充值是否是测试模式："+isTest, Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	/** * 验证充值校验数据时候正确 以及是否完全 **/
	private boolean verificationParameter() {
		// Runs every check rather than stopping at the first failure, so one tap can show several
		// toasts. It returns true only if all checks pass.
		boolean flag = true;
		sn =et_prepaid_card_number.getText().toString();
		password = et_prepaid_card_pass.getText().toString();
		// This pattern also matches an empty string, so empty input is caught by the separate
		// emptiness checks below.
		String regex = "^[0-9]*$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher1 = pattern.matcher(sn);
		Matcher matcher2 = pattern.matcher(password);
		boolean bl1 = matcher1.matches();
		boolean bl2 = matcher2.matches();
		try {
			// Parsing comes first. An empty cardMoney (type picked but no price yet) throws and
			// lands in the catch, which reports the missing amount.
			double price = Double.valueOf(cardMoney);
			double productprice = Double.valueOf(MMYPayMain.PRODUCT_PRICE);
			if (cardTypeCombine== -1) {
				flag = false;
				Toast.makeText(context, "请选择充值卡类型。", Toast.LENGTH_SHORT).show();
			}

			if (cardMoney == null || cardMoney.equals("")||cardMoney.equals("0.00")) {
				flag = false;
				Toast.makeText(context, "请选择充值金额。", Toast.LENGTH_SHORT).show();
			}
			// 正则表达式
			if (bl1 == false || bl2 == false) {//第一个或者第二个不是数字
				flag = false;
				Toast.makeText(context, "充值卡卡号和密码都必须为数字。", Toast.LENGTH_SHORT).show();
			}
			if (sn == null || sn.trim().equals("")) {
				flag = false;
				Toast.makeText(context, "充值卡卡号不能为空。", Toast.LENGTH_SHORT).show();
			}
			// Only a minimum length is enforced. For example, with the 17-digit national mobile
			// card, 16 digits are rejected but 18 are accepted.
			if (sn.trim().length()<cardLength) {
				flag = false;
				Toast.makeText(context, "充值卡卡号输入错误，请检查卡号重新输入", Toast.LENGTH_SHORT).show();
			}
			if (password == null || password.equals("")) {
				flag = false;
				Toast.makeText(context, "充值卡密码不能为空。", Toast.LENGTH_SHORT).show();
			}
			if (password.trim().length()<pwdLength) {
				flag = false;
				Toast.makeText(context, "充值卡密码输入错误，请检查密码重新输入", Toast.LENGTH_SHORT).show();
			}
			// Equal values pass. A larger card goes on to the mayi coin reminder in the caller.
			if (productprice > price) {
				flag = false;
				Toast.makeText(context, "您选择的充值卡的金额不足以支付此商品,请重新选择充值卡", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			flag = false;
			Toast.makeText(context, "请选择充值金额。", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		if (v == la_prepaid_card_price) {
			if (cardTypeCombine==-1) {
				Toast.makeText(context, "请先选择充值卡类型。", Toast.LENGTH_SHORT).show();
			}else {
				createCardPirceChoiceDialog();
			}
		} else if (v == ra_prepaid_card_type) {
			createChoiceTypeDialog();
		} else if (v == iv_prepaid_card_price) {
			if (cardTypeCombine==-1) {
				Toast.makeText(context, "请先选择充值卡类型。", Toast.LENGTH_SHORT).show();
			}else {
				createCardPirceChoiceDialog();
			}
		} else if (v == iv_prepaid_card_type) {
			createChoiceTypeDialog();
		} else if (v == btn_pay) {
			if (verificationParameter()) {
				// For example, a "50.00" card for a product priced "30" shows the reminder first,
				// while a "30.00" card pays at once.
				if (Double.valueOf(cardMoney)>Double.valueOf(MMYPayMain.PRODUCT_PRICE)) {
					createRemindMayicoinDialog();
				}else {
					preparePay();
				}
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action on the number field moves focus to the password field.
		if (v == et_prepaid_card_number) {
			PaymentLog.getInstance().d("卡号");
			et_prepaid_card_pass.setFocusable(true);
			et_prepaid_card_pass.setFocusableInTouchMode(true);
			et_prepaid_card_pass.requestFocus();
		} else if (v == et_prepaid_card_pass) {
			switch (actionId) {
			// Only the Done action on the password field submits, repeating the pay button's
			// checks.
			case EditorInfo.IME_ACTION_DONE:// 6
				if (verificationParameter()) {
					if (Double.valueOf(cardMoney)>Double.valueOf(MMYPayMain.PRODUCT_PRICE)) {
						createRemindMayicoinDialog();
					}else {
						preparePay();
					}
				}
				break;
			}
		}
		// Always reports the action as handled, so the keyboard's default behaviour does not run.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is hidden while a field has focus and restored when focus leaves it.
		if (v == et_prepaid_card_number) {
			if (hasFocus) {
				et_prepaid_card_number.setHint("");
			} else {
				et_prepaid_card_number.setHint("请输入充值卡序列号");

			}
		} else if (v == et_prepaid_card_pass) {
			if (hasFocus) {
				et_prepaid_card_pass.setHint("");
			} else {
				et_prepaid_card_pass.setHint("请输入充值卡密码");

			}
		}
	}
	   /***********************准备跳转到19pay充值卡支付的支付************************************/
	   protected void preparePay() {
			PaymentLog.getInstance().d("show19Pay");
			// The pay type must be set before the device info is built, because it is one of the
			// values passed in.
			PaymentConstants.MMY_PAY_TYPE="4";
			// Stays up until a handler case calls closeProgress.
			progressDialog = ProgressDialog.show(context, "请稍候", "正在提交支付...");
			String mobileinfo = PaymentDevice.getMMYDeviceInfo(context,
					MMYPayMain.ORDER_ID, PaymentConstants.MMY_PAY_TYPE,
					MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_PRICE,
					MMYPayMain.PRODUCT_DESC,null);
			RequestFactory factory = RequestFactory.createRequestFactory();
			String[] parameter = new String[] { "mobileinfo" };
			String[] values = new String[] { mobileinfo };

			factory.request(context, PaymentServerInterface.PELVODEX_REQUEST_ORDER_19PAY,
					parameter, values, new ResponseCallBack() {
						@Override
						public void onSuccess(Object response) {//获取蚂蚁支付订单
							if(response!=null){
								String orderResu = (String) response;
								try {
									JSONObject orderJson = new JSONObject(orderResu);
									// 服务器返回错误码
									String errorCode = orderJson.getString("status");
									// Status "1" carries the order id and the merchant's channel
									// info. Any other status posts GET_ORDERID_FAILED with the
									// server's message as obj.
									if (errorCode.equals("1"))
									{
										MMYPayMain.ORDER_ID = orderJson.getString("order_id");
										//下面是19pay相关信息获取到才去跳转
										//还需要对时间进行格式化
										SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
										java.util.Date curDate    =   new    java.util.Date(System.currentTimeMillis());//获取当前时间   
									    orderDate    =    formatter.format(curDate);  
									    JSONObject payChannelInfo= new JSONObject(orderJson.getString("pay_channel_info"));
									    merchantId = payChannelInfo.getString("merchant_id");
									    merchant_key = payChannelInfo.getString("merchant_key");
									    PaymentLog.getInstance().d("orderId="+MMYPayMain.ORDER_ID);
									    if (MMYPayMain.ORDER_ID!=null&&!MMYPayMain.ORDER_ID.equals("")) {
									    	// index is reset so that the status polling after pay
									    	// starts from its first attempt.
									    	index=0;
									    	pay();
									    }else {
									    	sendMessage(GET_ORDERID_FAILED);
										}
									}
									else{
										
										String errorMsg = orderJson.getString("message");
										Message message=Message.obtain();
										message.obj=errorMsg;
										message.what=GET_ORDERID_FAILED;
										myHandler.sendMessage(message);
									}
								} catch (Exception e) {
									PaymentLog.getInstance().E("PrepaidCardLayout", e);
									// Parse errors and failed requests post the code without an
									// obj, so the handler shows its generic order-failure text.
									sendMessage(GET_ORDERID_FAILED);
								}								
							}
						}

						@Override
						public void onFail(Object response) {
							sendMessage(GET_ORDERID_FAILED);
						}
					});
		  }
	    /**
	     * Posts a bare code with no obj to the panel's handler.
	     */
	    public void sendMessage(int what){
	    	Message message =new Message();
	    	message.what=what;
			myHandler.sendMessage(message);
	    }
}
