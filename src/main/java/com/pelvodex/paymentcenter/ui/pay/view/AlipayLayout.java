/*
 * Shows the Alipay payment panel and runs the checkout when its button is pressed. It checks for
 * the secure pay component, asks the payment server for an order carrying partner, seller and RSA
 * key data, then builds and signs an order string and hands it to MobileSecurePayer. Every
 * progress and outcome step is sent to MyHandler as a message code; the handler closes the
 * progress dialog, shows toasts, and on a pay result checks the signature and broadcasts the
 * outcome. Static fields on MMYPayMain and PaymentConstants are the shared state: the server
 * response writes them, then order building, signing and the broadcast read them, so they must be
 * stored first.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.payutil.unionpay.BaseHelper;
import com.pelvodex.paymentcenter.util.payutil.alix.MobileSecurePayHelper;
import com.pelvodex.paymentcenter.util.payutil.alix.MobileSecurePayer;
import com.pelvodex.paymentcenter.util.payutil.alix.PartnerUtil;
import com.pelvodex.paymentcenter.util.payutil.alix.ResultChecker;
import com.pelvodex.paymentcenter.util.payutil.alix.Rsa;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Panel that fills its parent with the inflated Alipay layout and owns the whole request, pay and
 * result cycle for one purchase.
 */
public class AlipayLayout extends FrameLayout{
	
	/**
	 * Used for inflating, dialogs, toasts and broadcasts, and cast to Activity when paying, so it
	 * must be an Activity for a payment to start.
	 */
	Context context = null;		
	private RelativeLayout ra_alipay_content = null;
	private Button btn_go2pay = null;
	/**
	 * Non-null only while an order request is in flight; closeProgress dismisses it and resets it
	 * to null.
	 */
	private ProgressDialog getOrderIdProgress = null;
	MyHandler mHandler = null;
	
	/**
	 * Unused inside this class; the pay result arrives under RQF_PAY instead.
	 */
	private static final int PAY_REQUEST_CODE = 400;
	private static final int REQUEST_ORDER_ERROR = 404;
	
	/**
	 * Creates the handler before anything can post to it, and clears the shared payResult flag so
	 * a new panel starts from no result.
	 */
	public AlipayLayout(Context context){
		super(context);
		this.context = context;
		mHandler = new MyHandler(this);
		MMYPayMain.payResult = false;
		initView(context);
	}
	
	private void initView(Context context){
		
		LayoutInflater li = LayoutInflater.from(context);
		
		// Resources are looked up by name through PaymentResourceFileUtil rather than R constants,
		// so the layout and button id must exist under these exact names.
		ra_alipay_content = (RelativeLayout)li.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_alipay"), null);
		addView(ra_alipay_content, RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		btn_go2pay = (Button)ra_alipay_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_goto_pay_alipay"));
		
		setListener();
	}
	
	private void setListener(){
		btn_go2pay.setOnClickListener(new OnClickListener() {
			
			@Override//点击
			public void onClick(View v) {

				showAlix();
			}
		});
	}
	
	/**
	 * Every status update goes through this method, so dialog and toast work runs on the thread
	 * whose Looper mHandler was created on, which is the constructor's thread.
	 */
	final void sendMessage(int msgID){
		Message msg = new Message();
		msg.what = msgID;
		mHandler.sendMessage(msg);
	}
	//去支付宝
	final void showAlix(){
		
		// Pay type "0" is set globally before the device info is built, because getMMYDeviceInfo
		// reads it.
		PaymentConstants.MMY_PAY_TYPE = "0";
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);
		// When the secure pay component is not detected, no request is made and no dialog is
		// shown.
		if(mspHelper.detectMobile_sp()){
			
			getOrderIdProgress = ProgressDialog.show(context, "请稍候","正在请求订单号...");
			String device_info = PaymentDevice.getMMYDeviceInfo(context, MMYPayMain.ORDER_ID, 
													PaymentConstants.MMY_PAY_TYPE, MMYPayMain.PRODUCT_NAME, 
													MMYPayMain.PRODUCT_PRICE, MMYPayMain.PRODUCT_DESC, null);
			String[] proName = new String[]{"mobileinfo"};
			String[] proValue = new String[]{device_info};
			
			RequestFactory.createRequestFactory().request(context
					, PaymentServerInterface.PELVODEX_REQUEST_ORDER_ALIPAY
					, proName
					, proValue
					, new ResponseCallBack() {
						
						@Override
						public void onSuccess(Object t) {
							String response = (String)t;
							// On a null or empty response, parsing is skipped and the partner,
							// seller and keys left over from earlier calls are used.
							if(response != null
									&& !response.equals("")){
								try {
									
									JSONObject jObj = new JSONObject(response);
									String payStatus = jObj.getString("status");
									// Only status "1" stores the order id, partner, seller and
									// both RSA keys; any other status or parse error reports
									// REQUEST_ORDER_ERROR and stops.
									if(payStatus.equals("1")){	
										MMYPayMain.ORDER_ID = jObj.getString("order_id");
										JSONObject infoJson = new JSONObject(jObj.getString("pay_channel_info"));
										
										PaymentConstants.alixPartner = infoJson.getString("alixPartner");
										PaymentConstants.alixSeller = infoJson.getString("alixSeller");
										
										String privateRSA = infoJson.getString("RSAPrivate");
										String publicRSA = infoJson.getString("RSAPublic");
										PaymentConstants.RSAPrivate = PartnerUtil.getLongPartnerInfo(privateRSA);
										PaymentConstants.RSAPublic = PartnerUtil.getLongPartnerInfo(publicRSA);

									} else {
										PaymentLog.getInstance().d("获取支付宝订单失败:"+jObj.toString());
										sendMessage(REQUEST_ORDER_ERROR);
										return;
									}
									
								} catch(Exception e){
									PaymentLog.getInstance().E("AlipayLayout", e);
									sendMessage(REQUEST_ORDER_ERROR);
									return;
								}		
							}
							
							// A missing partner or seller stops here, before any order string is
							// built from empty values.
							boolean isBack = checkInfo();
							if (!isBack) {
								PaymentLog.getInstance().d("缺少partner或者seller");
								sendMessage(REQUEST_ORDER_ERROR);
								return;
							}
							
							PaymentLog.getInstance().d("orderId="+MMYPayMain.ORDER_ID);
							// The server may return an empty order_id; message 5 closes the dialog
							// and reports the failure.
							if(MMYPayMain.ORDER_ID == null
									|| MMYPayMain.ORDER_ID.equals("")){
								
								sendMessage(5);
								return;
							}else {
								// Message 4 only closes the progress dialog; the Alipay flow then
								// takes over the screen.
								sendMessage(4);
								try {
									String info = createAlixOrderInfo();
									
									String signType = getSignType();
									//sign the order info
									String sign = sign(signType, info);
									// The signature is URL-encoded and appended with sign_type
									// after the signed text, so the signature covers only the
									// fields built by createAlixOrderInfo.
									sign = URLEncoder.encode(sign);
									//generate the complete payment request
									info += "&sign=\"" + sign + "\"&" + getSignType();
									
									MobileSecurePayer msp = new MobileSecurePayer();//去支付逻辑
									// The payer posts its result to mHandler under RQF_PAY with
									// the result text as msg.obj, which the handler reads as a
									// String.
									boolean bRet = msp.pay(info, mHandler, RQF_PAY, (Activity) (AlipayLayout.this.context));
									if(bRet){
										sendMessage(3);
									}
								} catch (Exception e) {
									PaymentLog.getInstance().E("AlipayLayout", e);
									// A failure while building, signing or starting the payment is
									// only logged; the progress dialog has already been closed by
									// message 4.
									MMYPayMain.payResult = false;
									return;
								}
							}
							
						}
						
						@Override
						public void onFail(Object t) {
							
							// A failed request uses message 5, the same path as an empty order id.
							MMYPayMain.payResult = false;
							sendMessage(5);
							return;
						}
					});
			
		} 
	}
	
	/**
	 * Safe to call more than once, because the field is nulled after dismiss; exceptions from
	 * dismiss are logged and ignored.
	 */
	final void closeProgress() {
		try{
			if(getOrderIdProgress != null){
				getOrderIdProgress.dismiss();
				getOrderIdProgress = null;
			}
		}catch(Exception e){
			PaymentLog.getInstance().E("AlipayLayout", e);
		}
	}
	
	/**
	 * Turns a dialog cancel into a back key press on the given activity.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;
		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
	/**
	 * Inner class that still keeps an explicit layout reference and routes message codes to UI
	 * actions; anything it throws is logged in the outer catch.
	 */
	class MyHandler extends Handler{
		
		final AlipayLayout layout;
		
		MyHandler(AlipayLayout layout){			
			this.layout = layout;
		}
		
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			try{
				
				// Cast happens before the switch, so only RQF_PAY messages are expected to carry a
				// String; for other codes obj is null and the cast still succeeds.
				String strRet = (String)msg.obj;
				switch (msg.what) {
					case RQF_PAY:
						this.layout.closeProgress();
						
				    	try {
				    			    			
				    		// 截取resultStatus的值
				    		int imemoStart = strRet.indexOf("resultStatus=");
				    		// Moves past "resultStatus={" (14 characters). For
				    		// "resultStatus={9000};memo={}" the start goes from 0 to 14, the end
				    		// is 18, and rs is "9000". If the key is absent, the start becomes 13
				    		// and substring normally throws, which the inner catch logs while
				    		// clearing payResult.
				    		imemoStart += "resultStatus={".length();
				    		int imemoEnd = strRet.indexOf("};memo=");
				    		String rs = strRet.substring(imemoStart, imemoEnd);
			    			
				    		// A failed signature check shows an alert and sends no broadcast, so
				    		// listeners only hear about results whose signature passed.
				    		ResultChecker resultChecker = new ResultChecker(strRet);
				    		int retVal = resultChecker.checkSign();
				    		// 验签失败
				    		if (retVal == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
				    			PaymentLog.getInstance().d("验签失败");
				    			BaseHelper.showDialog(this.layout.context, "提示", this.layout.getResources().getString(PaymentResourceFileUtil.GetXML(this.layout.context,"string", "check_sign_failed")), android.R.drawable.ic_dialog_alert);
				    			
				    		} else {
				    			PaymentLog.getInstance().d("验签成功");				    			
				    			Intent intent = new Intent();
							    intent.setAction("com.pelvodex.payment.pay.alipay");
							    intent.putExtra("orderId", MMYPayMain.ORDER_ID);
							    
				    			// "9000" is the only code that sets payState to success.
				    			if(rs.equals("9000")){
				    				
								    intent.putExtra("payState", "success");
								    								    
								} else {
									
									String erroMsg = "支付未成功,请返回游戏界面重新下单";					
					    			
									// Codes not listed here keep the generic message telling the
									// user to go back and order again.
									if (rs.equals("4000")) {
										erroMsg = "支付宝系统异常，请稍后再试";	
									} else if (rs.equals("4001")) {
										erroMsg = "支付宝数据格式不正常，请稍后再试";									
									} else if (rs.equals("4003")) {
										erroMsg = "您的支付宝账号被冻结或者不允许支付，请确认";
									} else if (rs.equals("4005")) {
										erroMsg = "账号绑定失败，请稍后再试";
									} else if (rs.equals("4006")) {
										erroMsg = "订单支付失败，请稍后再试";
									} else if (rs.equals("6001")) {
								    	
								    	// For 6001 the generic message is kept, and the
								    	// isCancelPay flag lets receivers tell it apart from other
								    	// failures.
								    	intent.putExtra("payState", "failed");
								    	intent.putExtra("isCancelPay", true);
								    	
									} else if (rs.equals("6002")) {
										erroMsg = "网络连接出错，请检查网络稍后再试";
								    
								    	intent.putExtra("payState", "failed");
								    	intent.putExtra("isCancelPay", true);
								    }
									
									// This runs for every non-9000 code, so payState always ends
									// as failed and payFailedMsg is always set, even for 6001 and
									// 6002.
									intent.putExtra("payState", "failed");
							    	intent.putExtra("payFailedMsg", erroMsg);
								  
				    			}				    			
				    			// Only receivers holding MMY_BROADCAST_PERMISSION get the result,
				    			// keyed by the action string and carrying the order id.
				    			this.layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
				    		}
				    	} catch (Exception e) {
				    		PaymentLog.getInstance().E("AlipayLayout", e);
				    		MMYPayMain.payResult = false;				    		
				    	}
				    	
						break;
					case 4:
						this.layout.closeProgress();
						PaymentLog.getInstance().d("成功获取订单");
						break;
					case 5:
						this.layout.closeProgress();
						Toast.makeText(this.layout.context, "获取订单失败，请检查网络连接状况", Toast.LENGTH_SHORT).show();
						PaymentLog.getInstance().d(msg.what+"获取订单失败");
						break;
					// Shows its toast before closing the dialog; the order of these two steps has
					// no other effect.
					case REQUEST_ORDER_ERROR:
						Toast.makeText(this.layout.context, "获取订单失败，请稍后再试", Toast.LENGTH_SHORT).show();
						this.layout.closeProgress();
						PaymentLog.getInstance().d(msg.what+"获取订单失败");
						break;
						
					default:
						break;
				}
				
			}catch(Exception e){
				PaymentLog.getInstance().E("AlipayLayout", e);
			}

		}
	};
	
	
	
	private static final int RQF_PAY = 1;

	
	/**
	 * True only when both the partner and seller values stored from the server response are
	 * non-empty.
	 */
	final boolean checkInfo() {
		String partner = PaymentConstants.alixPartner;
		String seller = PaymentConstants.alixSeller;
		return (partner != null && partner.length() > 0
				&& seller != null && seller.length() > 0);
	}
	
	/**
	 * Each field is key="value", joined by &, in a fixed order: partner, seller, out_trade_no,
	 * subject, body, total_fee, notify_url. Values are inserted without escaping, so a quote or &
	 * inside the product name or description changes the string that gets signed.
	 */
	final String createAlixOrderInfo( ) {
		
		String orderInfo = "partner=" + "\"" + PaymentConstants.alixPartner + "\"";
		
		orderInfo += "&";
		orderInfo += "seller=\"" + PaymentConstants.alixSeller + "\"";
		
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + MMYPayMain.ORDER_ID + "\"";
		
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + MMYPayMain.PRODUCT_NAME + "\"";
		
		orderInfo += "&";
		orderInfo += "body=\"" + MMYPayMain.PRODUCT_DESC + "\"";
		
		orderInfo += "&";
		orderInfo += "total_fee=\"" + MMYPayMain.PRODUCT_PRICE + "\"";
		
		orderInfo += "&";
		orderInfo += "notify_url=\"" + "http://pay.paycenter.example/payment/alipay/notify_url.php" + "\"";

		return orderInfo;
	}
	
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Signs the content with the RSA private key stored from the last successful order response.
	 */
	String sign(String signType, String content) {
		return Rsa.sign(content, PaymentConstants.RSAPrivate);	
	}

}
