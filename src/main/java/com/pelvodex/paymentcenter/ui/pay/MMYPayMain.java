/*
 * Runs the checkout screen for one order: it reads the product and the allowed pay channels from
 * the launching intent and builds one swipeable screen per channel, with a matching row of tab
 * buttons. The tab buttons, the sliding indicator and the ScrollLayout are kept in step through
 * onCheckedChanged, select and OnScreenChange, which call each other. Channel outcomes arrive
 * through a broadcast receiver or onActivityResult; they set the static payResult flag and then
 * call payResult(), which either shows a success dialog or ends the activity with RESULT_CANCELED.
 * On success a background task polls the server up to five times with growing delays. Abandoning
 * payment can open a reason form whose answer is posted to the server before the activity
 * finishes.
 */
package com.pelvodex.paymentcenter.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.ui.pay.view.AlipayLayout;
import com.pelvodex.paymentcenter.ui.pay.view.MayiCoinLayout;
import com.pelvodex.paymentcenter.ui.pay.view.NewUnionPayLayout;
import com.pelvodex.paymentcenter.ui.pay.view.PrepaidCardLayout;
import com.pelvodex.paymentcenter.ui.pay.view.ScrollTabView;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterQuestion;
import com.pelvodex.paymentcenter.ui.util.MyDialogFactory;
import com.pelvodex.paymentcenter.ui.util.PrePaidCradAdapter;
import com.pelvodex.paymentcenter.ui.util.view.MyDialogContentView;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout.ZDYOnScreenChangeListener;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;
import com.pelvodex.paymentcenter.util.payutil.unionpay.XmlTool;
import com.pelvodex.paymentcenter.util.payutil.unionpay.objects.UpPay;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for tab checks, screen changes, clicks, long clicks and
 * touches; setListener wires these up once the views exist.
 */
public class MMYPayMain extends Activity implements OnClickListener,OnLongClickListener,
								OnTouchListener,OnCheckedChangeListener,ZDYOnScreenChangeListener {
	
	/**以下为该类成功调用所需属性*/
	public static String ORDER_ID = null; //订单号(由支付结果广播获取)
	/**
	 * These static fields are filled by initialPayData from the intent extras. payResult and
	 * resolveResult read them back to build the result intent and the status query, so they are
	 * shared with any other instance of this class.
	 */
	public static String PRODUCT_NAME = null; //商品名(在前一提交类获取)
	/**
	 * The value is parsed with Double.valueOf in several places. Example: the extra "6.00" gives
	 * 6.0. A missing extra makes the parse throw inside initialPayData, so money_price stays 0 and
	 * the activity finishes.
	 */
	public static String PRODUCT_PRICE = "0.0"; //商品价格(在前一提交类获取)
	public static String PRODUCT_DESC = null; //商品描述(在前一提交类获取)
	
	/**支付结果*/
	public static final String PAY_UNION_ACTION = "com.pelvodex.peyment.payunion";
	/**
	 * initReciver registers all four actions, and PayResultReceiver tells them apart by comparing
	 * the intent action with these constants.
	 */
	public static final String PAY_ALIPAY_ACTION = "com.pelvodex.payment.pay.alipay";
	public static final String PAY_PREPAID_CARD_ACTION = "com.pelvodex.payment.pay.prepaid";
	public static final String PAY_MAYI_COIN = "com.pelvodex.payment.pay.mayicoin";
	/**
	 * Callers set this flag first and then call payResult(), which reads it to choose between the
	 * success dialog and finishing with RESULT_CANCELED.
	 */
	public static boolean payResult = false;//false表示不成功,默认为失败
	/**
	 * -1 means no reason is chosen yet; the submit handler rejects it. Values 0 to 3 are the
	 * CANCEL_PAY_REASON_* constants and are sent as xleavestate.
	 */
	static int CANCEL_PAY_REASON_TYPE = -1;
	/**
	 * Index into type_List: 0, 1 or 2. Myhandler updates it and it is sent as xcontactstate.
	 */
	static int CANCEL_CONTACT_TYPE = 0;
	/**
	 * These four values are both the options of the reason form and the numbers sent to the
	 * server; FOUR is the free-text option.
	 */
	private static final int CANCEL_PAY_REASON_ONE=0;
	private static final int CANCEL_PAY_REASON_TWO=1;
	private static final int CANCEL_PAY_REASON_THREE=2;
	private static final int CANCEL_PAY_REASON_FOUR=3;
	/**
	 * Set when a channel reports that the user cancelled. createPayFailedDialog reads it to decide
	 * whether to open the reason form before finishing.
	 */
	boolean isCancelPaying = false;
	
	/**
	 * Set by initScorllLayout when the coin balance covers the price. initViewValue and
	 * initTabView read it, so both must run after initScorllLayout.
	 */
	private boolean isUseMayiCoinFirst = false;//是否默认使用蚂蚁币支付(蚂蚁币余额可以购买该商品)
	
	/**
	 * Reason text that submitAccountCancelPay sends. Fixed texts are set for options 0 to 2;
	 * option 3 takes the text typed into the edit field.
	 */
	String cancel_pay_reason = null;
	String cancel_contact = null;
	
	/**
	 * Only acts when MMY_PAY_TYPE is already "8". It reads the "pay_result" extra
	 * case-insensitively: "success" reports success, while "fail" and "cancel" both show the
	 * failed dialog. "cancel" also sets isCancelPaying, so the reason form can follow. Any other
	 * string changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null && PaymentConstants.MMY_PAY_TYPE.equals("8")){
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase("success")){
				payResult = true;
				payResult();
			}else if(str.equalsIgnoreCase("fail")){
				isCancelPaying = false;
				payResult = false;
				createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
			}else if(str.equalsIgnoreCase("cancel")){
				isCancelPaying = true;
				payResult = false;
				createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
			}
		}
	}
	
	/**
	 * Set to this activity in onCreate and cleared in finish(); dialogs, resource lookups and
	 * toasts all go through it.
	 */
	Context context= null;
	
	/**
	 * Created in initReciver and unregistered and cleared in onDestroy.
	 */
	private PayResultReceiver payResultReceiver = null;
	//滑动分屏
	private ScrollLayout scrollLayout = null;
	//滑动分屏上方水平滑动标题模块
	private RadioGroup mRadioGroup = null;
	/**
	 * Holds the five tab buttons in screen order. Index i matches list_pay_title index i and
	 * ScrollLayout screen i.
	 */
	private List radioList = null;
	private RadioButton mRadioButton1 = null;
	private RadioButton mRadioButton2 = null;
	private RadioButton mRadioButton3 = null;
	private RadioButton mRadioButton4 = null;
	private RadioButton mRadioButton5 = null;

	/**
	 * Indicator under the tabs. It is animated horizontally from mCurrentCheckedRadioLeft to the
	 * left edge of the newly checked tab.
	 */
	private ImageView mImageView = null;
	/**
	 * X offset where the indicator last ended up; the next TranslateAnimation starts from here.
	 */
	private float mCurrentCheckedRadioLeft= 0;
	private ScrollTabView mHorizontalScrollView= null;
	//支付模块
	private View view_alipay = null;
	private View view_union_pay = null;
	private View view_prepaid_card = null;
	private View view_mayicoin = null;
	private View view_new_union_pay = null;
	private View view_wx_pay = null;
	//顶部显示模块
	private TextView tv_ucenter_top= null; //支付中心title
	private TextView tv_game_name= null;
	private TextView tv_account_name= null;
	private TextView tv_product_name= null;
	private TextView tv_product_price= null;
	private Button iv_pay_ret= null;
	private ImageView iv_top_help= null;
	private ImageView iv_top_logo= null;
	private ImageView iv_official= null;
	//放弃支付相关属性
	RelativeLayout ra_reason_1 = null;
	RelativeLayout ra_reason_2 = null;
	RelativeLayout ra_reason_3 = null;
	RelativeLayout ra_reason_4 = null;
	RelativeLayout ra_contact_type  = null;
	//放弃支付选择支付原因
	RadioButton rb_reason_1 = null;
	RadioButton rb_reason_2 = null;
	RadioButton rb_reason_3 = null;
	RadioButton rb_reason_4 = null;
	//放弃支付选择支付原因描述
	TextView tv_cancel_reason_1 = null;
	TextView tv_cancel_reason_2 = null;
	TextView tv_cancel_reason_3 = null;
	TextView tv_cancel_reason_4 = null;
	TextView tv_contact = null;
	
	EditText et_cancel_pay_other_reason = null;
	EditText et_cancel_pay_contact = null;
	
	//记录界面各种状态的Dialog
	Dialog dialog_cancel_pay= null;
	Dialog dialog_pay_failed= null;
	Dialog dialog_choose_contact_type= null;
	Dialog dialog_pay_success=null;
	
	/**
	 * The "payType" extra. initScorllLayout tests it with contains("0"), contains("8") and
	 * contains("4") to decide which channel pages exist.
	 */
	private String all_pay_channel = null; //可用支付方式
	
	/**支付方式标题数量列表*/
	private List list_pay_title = null;
	
	/**存放下列对象的List*/
	private List ra_list = null;
	/**
	 * rb_list, tv_list and ra_list are parallel: index i in each belongs to the same reason
	 * option.
	 */
	List rb_list = null;
	List tv_list = null;
	
	/**
	 * Contact choices indexed 0 to 2; CANCEL_CONTACT_TYPE stores the index, not the text.
	 */
	List type_List= null;//联系方式类型列表

	/**
	 * Created in initUtil on the main looper. Background threads, network callbacks and click
	 * handlers post UI work through it.
	 */
	Handler myHandler = null;
	
	/**
	 * Handles only ADAPTER_TYPE_CONTACT messages, which come from the PrePaidCradAdapter built in
	 * createContactTypeDialog with arg1 holding the tapped row. If the contact dialog is not
	 * showing, the message is ignored.
	 */
	class Myhandler extends Handler{
			/**
			 * Binding to the context's main looper makes handleMessage and posted Runnables run on
			 * the UI thread, whichever thread sends them.
			 */
			public Myhandler(Context ac) {
				super(ac.getMainLooper());
			}
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case PrePaidCradAdapter.ADAPTER_TYPE_CONTACT:
						if (dialog_choose_contact_type != null) {
							if (dialog_choose_contact_type.isShowing()) {
								dialog_choose_contact_type.dismiss();
								// arg1 is used directly as an index into type_List, so it must be
								// 0, 1 or 2.
								CANCEL_CONTACT_TYPE = msg.arg1;
								tv_contact.setText((String)type_List.get(CANCEL_CONTACT_TYPE));
								PaymentLog.getInstance().d("联系方式 : "+CANCEL_CONTACT_TYPE);
							}
						}
						break;
				}
				super.handleMessage(msg);
			}
	}
	
	/**
	 * 玩家放弃支付，需要向服务器反馈原因Dialog
	 */
	final void createAccountCancelReasonDialog(final Context context) {
		// Reset on every build, so a choice from an earlier form never carries over.
		CANCEL_PAY_REASON_TYPE = -1;
		CANCEL_CONTACT_TYPE = 0;
		// New lists each time; they are filled below in option order 1 to 4, which
		// CancelPayOnclickListener and refreshReasonOption rely on.
		rb_list = new ArrayList();
		tv_list = new ArrayList();
		ra_list = new ArrayList();
		final MyDialogContentView dialogView = new MyDialogContentView(context);
		dialogView.setTitle("您放弃支付的原因是?");
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout rl = (RelativeLayout)inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_account_cancel_pay"), null);
		dialogView.addView(rl);

		ra_contact_type = (RelativeLayout)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","ra_contact_type"));
		et_cancel_pay_other_reason = (EditText)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","et_cancel_other_reason"));
		et_cancel_pay_contact = (EditText)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","et_cancel_pay_contact"));
		ra_reason_1=(RelativeLayout) rl.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_cancel_reason_1"));
		ra_reason_2=(RelativeLayout) rl.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_cancel_reason_2"));
		ra_reason_3=(RelativeLayout) rl.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_cancel_reason_3"));
		ra_reason_4=(RelativeLayout) rl.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "ra_cancel_reason_4"));
		rb_reason_1 = (RadioButton)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","ck_cancel_reason_1"));
		rb_reason_2 = (RadioButton)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","ck_cancel_reason_2"));
		rb_reason_3 = (RadioButton)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","ck_cancel_reason_3"));
		rb_reason_4 = (RadioButton)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","ck_cancel_reason_4"));
		tv_cancel_reason_1 = (TextView)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","tv_cancel_reason_1"));
		tv_cancel_reason_2 = (TextView)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","tv_cancel_reason_2"));
		tv_cancel_reason_3 = (TextView)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","tv_cancel_reason_3"));
		tv_cancel_reason_4 = (TextView)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","tv_cancel_reason_4"));
		tv_contact = (TextView)rl.findViewById(PaymentResourceFileUtil.GetXML(context,"id","tv_contact"));
		rb_list.add(rb_reason_1);
		rb_list.add(rb_reason_2);
		rb_list.add(rb_reason_3);
		rb_list.add(rb_reason_4);
		ra_list.add(ra_reason_1);
		ra_list.add(ra_reason_2);
		ra_list.add(ra_reason_3);
		ra_list.add(ra_reason_4);
		tv_list.add(tv_cancel_reason_1);
		tv_list.add(tv_cancel_reason_2);
		tv_list.add(tv_cancel_reason_3);
		tv_list.add(tv_cancel_reason_4);
		
		// Each button and each row gets its own listener instance. The listener keeps no state and
		// matches on view identity, so any instance works for any of them.
		for(int i=0;i<rb_list.size();i++){
			((RadioButton)rb_list.get(i)).setOnClickListener(new CancelPayOnclickListener());
			((RelativeLayout)ra_list.get(i)).setOnClickListener(new CancelPayOnclickListener());
		}
		ra_contact_type.setOnClickListener(new CancelPayOnclickListener());
		et_cancel_pay_other_reason.setOnClickListener(new CancelPayOnclickListener());
		// Giving the free-text field focus counts as choosing option four: the other buttons are
		// unchecked and grayed, and option four is checked and drawn black.
		et_cancel_pay_other_reason.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					for(int i=0;i<rb_list.size();i++){
						((RadioButton)rb_list.get(i)).setChecked(false);
					}
					int gray = getResources().getColor(PaymentResourceFileUtil.GetXML(MMYPayMain.this, "color", "paycenter_dark_gray_text"));
					for(int i=0;i<tv_list.size();i++){
						((TextView)tv_list.get(i)).setTextColor(gray);
					}
					int black = getResources().getColor(PaymentResourceFileUtil.GetXML(MMYPayMain.this, "color", "paycenter_big_black"));
					CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_FOUR;
					// Captures the text at focus time, usually empty; the submit handler reads the
					// field again, so later typing still counts.
					cancel_pay_reason = et_cancel_pay_other_reason.getText().toString();
					et_cancel_pay_other_reason.setEnabled(true);
		        	et_cancel_pay_other_reason.setFocusable(true);
		        	et_cancel_pay_other_reason.requestFocus();
		        	tv_cancel_reason_4.setTextColor(black);
		        	rb_reason_4.setChecked(true);
				}
			}
		});

		// Replaces whatever dialog_cancel_pay currently holds, including the confirm dialog, after
		// dismissing it if it is showing.
		if(dialog_cancel_pay != null){
			if(dialog_cancel_pay.isShowing()){
				dialog_cancel_pay.dismiss();
			}
		}
		dialog_cancel_pay = MyDialogFactory.createMyAlertDialog(context, dialogView);
		// The check runs as a Runnable posted to myHandler, so it executes on the main thread
		// after the click returns.
		dialogView.setButton_2("提交", new OnClickListener() {
			@Override
			public void onClick(View v) {
				myHandler.post(new Runnable() {
					public void run() {
						try {
							// Checks run in this order: no option chosen gives a toast; option
							// four with blank text gives a toast; option four with a length
							// outside 5 to 50 gives a toast; otherwise the reason is sent. Length
							// is measured before trimming, so "    a" (five characters, "a" after
							// trim) passes.
							cancel_contact = et_cancel_pay_contact.getText().toString();
							if(CANCEL_PAY_REASON_TYPE ==CANCEL_PAY_REASON_FOUR){
								cancel_pay_reason = et_cancel_pay_other_reason.getText().toString();
							}
							if(CANCEL_PAY_REASON_TYPE == -1){
								Toast.makeText(MMYPayMain.this, "请选择放弃支付的原因", Toast.LENGTH_SHORT).show();
							}else if(CANCEL_PAY_REASON_TYPE ==CANCEL_PAY_REASON_FOUR && (cancel_pay_reason==null||cancel_pay_reason.trim().equals(""))){
								Toast.makeText(MMYPayMain.this, "请填写放弃原因", Toast.LENGTH_SHORT).show();
							}else if(CANCEL_PAY_REASON_TYPE ==CANCEL_PAY_REASON_FOUR && (cancel_pay_reason.length()<5 || cancel_pay_reason.length()>50)){
								Toast.makeText(MMYPayMain.this, "请输入5到50字原因", Toast.LENGTH_SHORT).show();
							}else{
								// The request runs asynchronously and its answer only goes to the
								// log. The activity finishes with RESULT_CANCELED right away,
								// without waiting for it.
								submitAccountCancelPay();
								payResult = false;
								payResult();
							}
						} catch (Exception e) {
							PaymentLog.getInstance().E("MMYPayMain", e);
						}
					}
				});
			}
		});
		// Closing by back or an outside touch ends the payment as cancelled, the same as
		// submitting, but sends no reason.
		dialog_cancel_pay.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				myHandler.post(new Runnable() {
					public void run() {
						payResult = false;
						payResult();
					}
				});
			}
		});
		// Dialog width is 80 percent of the screen: a 1080-pixel-wide screen gives int(864.0) =
		// 864.
		int w=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);  //弹出层宽度
		Window dialogWindow = dialog_cancel_pay.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = w;
		dialogWindow.setAttributes(lp);
		// Outside touches are allowed here; they cancel the dialog and so reach the
		// OnCancelListener above.
		dialog_cancel_pay.setCanceledOnTouchOutside(true);
		dialog_cancel_pay.show();
	}
	
	/**
	 * 放弃支付Dialog
	 */
	private void createCancelPayDialog(){
		final MyDialogContentView dialogView = new MyDialogContentView(context);//对话框内容
		dialogView.setTitle(PaymentResourceFileUtil.GetXML(context, "string", "pay_title"));
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout)inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_dialog_content"), null);
		TextView tv = (TextView)ll.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_paycenter_dialog_content"));
		tv.setText("支付尚未完成,您确定放弃此次支付吗?");
		tv.setVisibility(View.VISIBLE);
		dialogView.addView(ll);

		if(dialog_cancel_pay != null){
			if(dialog_cancel_pay.isShowing()){
				dialog_cancel_pay.dismiss();
			}
		}
		dialog_cancel_pay = MyDialogFactory.createMyAlertDialog(context, dialogView);
		
		dialogView.setButton_1(PaymentResourceFileUtil.GetXML(context, "string", "Cancel"), new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_cancel_pay.dismiss();
			}
		});
		dialogView.setButton_2("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first because createAccountCancelReasonDialog stores its own dialog in
				// the same field.
				dialog_cancel_pay.dismiss();
				if(PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE){
					createAccountCancelReasonDialog(context);
				}else{
					MMYPayMain.payResult = false;
					payResult();
				}
			}
		});
		
		int w=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);  //弹出层宽度
		Window dialogWindow = dialog_cancel_pay.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = w;
		dialogWindow.setAttributes(lp);
		// Outside touches are ignored, so the user must choose one of the two buttons.
		dialog_cancel_pay.setCanceledOnTouchOutside(false);
		dialog_cancel_pay.show();
	}
	
	/**
	 * 选择联系方式Dialog
	 */
	final void createContactTypeDialog(){
		final MyDialogContentView dialogView = new MyDialogContentView(context);//对话框内容
		dialogView.setTitle("请选择充值卡类型");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout ll = (LinearLayout)inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_prepaid_choice"), null);
		ListView lv = (ListView)ll.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "lv_prepaid_card_choice"));
		// The adapter gets myHandler, which is how the choice reaches Myhandler.handleMessage.
		lv.setAdapter(new PrePaidCradAdapter(context, PrePaidCradAdapter.ADAPTER_TYPE_CONTACT, type_List,myHandler));
		dialogView.addView(ll);
		if(dialog_choose_contact_type != null){
			if(dialog_choose_contact_type.isShowing()){
				dialog_choose_contact_type.dismiss();
			}
		}
		dialog_choose_contact_type = MyDialogFactory.createMyAlertDialog(context, dialogView);
		
		int w=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);  //弹出层宽度
		Window dialogWindow = dialog_choose_contact_type.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = w;
		dialogWindow.setAttributes(lp);
		dialog_choose_contact_type.setCanceledOnTouchOutside(false);
		dialog_choose_contact_type.show();
	}
	
	/**
	 * 支付失败Dialog
	 */
	final void createPayFailedDialog(String tip){
		final MyDialogContentView dialogView = new MyDialogContentView(context);//对话框内容
		dialogView.setTitle(PaymentResourceFileUtil.GetXML(context, "string", "pay_title"));
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout)inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_dialog_content"), null);
		TextView tv = (TextView)ll.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_paycenter_dialog_content"));
		tv.setText(tip);
		tv.setVisibility(View.VISIBLE);
		dialogView.addView(ll);
		//设置按钮
		if(dialog_pay_failed != null){
			if(dialog_pay_failed.isShowing()){
				dialog_pay_failed.dismiss();
			}
		}
		dialog_pay_failed = MyDialogFactory.createMyAlertDialog(context, dialogView);
		// Returning true consumes every key, back included, so only the button can close this
		// dialog.
		dialog_pay_failed.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		dialogView.setButton_2(PaymentResourceFileUtil.GetXML(context, "string", "Ensure"), new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared so that payResult() takes the cancelled branch.
				MMYPayMain.payResult = false;
				dialog_pay_failed.dismiss();
				// The reason form is offered only when the failure was marked as a user cancel and
				// the reason feature is switched on.
				if(isCancelPaying && PaymentConstants.MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE){
					createAccountCancelReasonDialog(context);
				}else{
					payResult();
				}
			}
		});
		
		int w=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);  //弹出层宽度
		Window dialogWindow = dialog_pay_failed.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = w;
		dialogWindow.setAttributes(lp);
		dialog_pay_failed.setCanceledOnTouchOutside(false);
		dialog_pay_failed.show();
	}
	
	/**
	 * 支付成功Dialog
	 */
	final void createPaySuccessDialog( final Intent intent ){
		String tip="正在验证支付有效性，商品将稍后发送到您的账户";
		String tip_1="正在验证支付有效性，商品将稍后发送到您的账户，余额将转换为蚂蚁币";
		String tip_2="正在验证支付有效性，商品将稍后发送到您的账户，余额转换为蚂蚁币失败，请联系客服";
		// tip_1 applies when the prepaid-card branch reported a coin top-up. The next check runs
		// second and replaces it with tip_2 if that top-up failed.
		if(PaymentConstants.MMY_PAY_TYPE == "4" && isChargeMayiCoin){
			tip = tip_1;
		}
		if(PaymentConstants.MMY_PAY_TYPE == "4" && isChargeMayiCoin && !isChargeSuccess){
			tip = tip_2;
		}
		
		final MyDialogContentView dialogView = new MyDialogContentView(context);//对话框内容
		dialogView.setTitle(PaymentResourceFileUtil.GetXML(context, "string", "pay_title"));
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout)inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_dialog_content"), null);
		TextView tv = (TextView)ll.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_paycenter_dialog_content"));
		tv.setVisibility(View.VISIBLE);
		tv.setText(tip);
		dialogView.addView(ll);
		//设置按钮
		if(dialog_pay_success != null){
			if(dialog_pay_success.isShowing()){
				dialog_pay_success.dismiss();
			}
		}
		dialog_pay_success = MyDialogFactory.createMyAlertDialog(context, dialogView);
		dialogView.setButton_2("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no braces, this if governs only the addTask call; the listener notification
				// and finish below always run.
				if(!PaymentConstants.MMY_PAY_TYPE.equals("6") && !PaymentConstants.MMY_PAY_TYPE.equals("4"))
				PaymentThreadPoolManager.getInstance().addTask(new Runnable() {
					@Override
					public void run() {
						// Resetting index gives resolveResult its full five attempts for this
						// order.
						index=0;
						resolveResult();
					}
				});
				if(PaymentListener.getListener()!=null)
				PaymentListener.getListener().pushTradeResult(PaymentConstants.MMY_PAY_TYPE, 1, intent);
				PaymentLog.getInstance().d("pay_success");
				//自身关闭DIalog
				dialog_pay_success.dismiss();
				// The caller receives resultCode 1, not Activity.RESULT_OK, which is -1; callers
				// must check for 1.
				setResult(1, intent);//返回给调用界面成功码
				finish();
			}
		});
		
		int w=(int)(PaymentScreenUtil.getScreenWidth(context)*0.80);  //弹出层宽度
		Window dialogWindow = dialog_pay_success.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.y = 0;
		lp.width = w;
		dialogWindow.setAttributes(lp);
		dialog_pay_success.setCanceledOnTouchOutside(false);
		dialog_pay_success.show();
	}
	
	/**
	 * 初始化工具
	 */
	private void initUtil(){
		myHandler = new Myhandler(context);
		type_List= new ArrayList();
		type_List.add("邮箱");
		type_List.add("QQ");
		type_List.add("电话");
	}
	
	/**
	 * 初始化View数据
	 */
	private void initViewValue(){
		if (!PaymentConstants.MMY_IS_UCENTER_PAY) {
			tv_account_name.setText(PaymentConstants.MMY_USER_NAME);
		} else {
			tv_account_name.setText(PaymentConstants.NOW_LOGIN_USER.getName());
		}
		tv_game_name.setText(PaymentConstants.MMY_APP_NAME);
		tv_product_name.setText(PRODUCT_NAME);
		if( isUseMayiCoinFirst ){
			// Coin price is price times PELVODEX_PAY_EXCHANGE_RATE. With "6.0" and a rate of 10
			// the label reads "60.0蚂蚁币", since double concatenation always keeps a decimal.
			double mayicoin_price = Double.valueOf(PRODUCT_PRICE)*PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE;
			tv_product_price.setText(mayicoin_price+"蚂蚁币");
		}else{
			tv_product_price.setText(PRODUCT_PRICE+"元");
		}
	}
	
	/**
	 * 初始化支付数据
	 */
	private void initialPayData(){
		double money_price = 0;
		try {
			Bundle bundle = getIntent().getExtras();
			PRODUCT_NAME = bundle.getString("productName");
			PRODUCT_PRICE = bundle.getString("productPrice");
			PRODUCT_DESC = bundle.getString("productDesc");
			PaymentLog.getInstance().d(PRODUCT_NAME+"\t"+PRODUCT_PRICE+"\t"+PRODUCT_DESC);
			all_pay_channel = bundle.getString("payType");
			money_price = Double.valueOf(PRODUCT_PRICE);
		} catch (Exception e) {
			PaymentLog.getInstance().E("MMYPayMain", e);
		}
		// Only an exact zero is rejected. "0.00" parses to 0.0 and finishes, while a negative
		// price passes.
		if (money_price==0) {
			Toast.makeText(this, "支付金额不正确", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * 支付结果
	 */
	final void payResult() {
		PaymentLog.getInstance().d("MMYOrder.payResult="+payResult);
		final Intent intent = new Intent();
		intent.setAction("com.pelvodex.paymentcenter.ui.pay.MMYPayHome");
		intent.putExtra("orderId", ORDER_ID);
		intent.putExtra("productName", PRODUCT_NAME);
		intent.putExtra("productPrice", PRODUCT_PRICE);
		intent.putExtra("productDesc", PRODUCT_DESC);
		if(payResult){
			// Posting to the main-looper handler creates the dialog on the UI thread after the
			// current callback returns.
			myHandler.post(new Runnable() {
				public void run() {
					createPaySuccessDialog(intent);
				}
			});
		}else{
			setResult(Activity.RESULT_CANCELED,intent);//返回失败码
			if(PaymentListener.getListener()!=null)
			PaymentListener.getListener().pushTradeResult(PaymentConstants.MMY_PAY_TYPE, Activity.RESULT_CANCELED, intent);
			PaymentLog.getInstance().d("pay_failed");
			finish();
		}	
	}
	
	/**
	 * 刷新获取焦点TextView
	 */
	private void refresh(){
		int count=radioList.size();
		for(int i=0;i<count;i++){
			RadioButton rb=(RadioButton) radioList.get(i);
			rb.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_big_black")));
		}
	}
	
	/**
	 * 刷新放弃支付Dialog控件
	 * @param context
	 */
	final void refreshReasonOption(Context context){
		CANCEL_PAY_REASON_TYPE=0;
		cancel_pay_reason = null;
		// Clearing focus fires the field's focus listener with hasFocus false, which does nothing,
		// so the free-text option is not picked again.
		et_cancel_pay_other_reason.clearFocus();
		for(int i=0;i<rb_list.size();i++){
			((RadioButton)rb_list.get(i)).setChecked(false);
		}
		int gray = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_dark_gray_text"));
		for(int i=0;i<tv_list.size();i++){
			((TextView)tv_list.get(i)).setTextColor(gray);
		}
	}
	
	/**
	 * 放弃支付选择触发事件
	 */
	class CancelPayOnclickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The contact row is left out so that picking a contact does not clear the chosen
			// reason.
			if(v != ra_contact_type)
			refreshReasonOption(context);
			int black = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_big_black"));
			if(v==rb_reason_1){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_ONE;
				cancel_pay_reason = "就是进来看看";
				tv_cancel_reason_1.setTextColor(black);
				rb_reason_1.setChecked(true);
			}else if(v == rb_reason_2){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_TWO;
				cancel_pay_reason = "重新选择其它道具购买";
				tv_cancel_reason_2.setTextColor(black);
				rb_reason_2.setChecked(true);
			}else if(v == rb_reason_3){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_THREE;
				cancel_pay_reason = "没有想要的支付方式";
				tv_cancel_reason_3.setTextColor(black);
				rb_reason_3.setChecked(true);
			}else if(v == rb_reason_4){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_FOUR;
				// Reads the text only at click time; the submit handler reads it again before
				// checking it.
				cancel_pay_reason = et_cancel_pay_other_reason.getText().toString();
				et_cancel_pay_other_reason.setEnabled(true);
	        	et_cancel_pay_other_reason.setFocusable(true);
	        	et_cancel_pay_other_reason.requestFocus();
	        	tv_cancel_reason_4.setTextColor(black);
	        	rb_reason_4.setChecked(true);
			}else if(v == ra_reason_1){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_ONE;
				cancel_pay_reason = "就是进来看看";
				tv_cancel_reason_1.setTextColor(black);
				rb_reason_1.setChecked(true);
			}else if(v == ra_reason_2){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_TWO;
				cancel_pay_reason = "重新选择其它道具购买";
				tv_cancel_reason_2.setTextColor(black);
				rb_reason_2.setChecked(true);
			}else if(v == ra_reason_3){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_THREE;
				cancel_pay_reason = "没有想要的支付方式";
				tv_cancel_reason_3.setTextColor(black);
				rb_reason_3.setChecked(true);
			}else if(v == ra_reason_4){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_FOUR;
				cancel_pay_reason = et_cancel_pay_other_reason.getText().toString();
				et_cancel_pay_other_reason.setEnabled(true);
	        	et_cancel_pay_other_reason.setFocusable(true);
	        	et_cancel_pay_other_reason.requestFocus();
	        	tv_cancel_reason_4.setTextColor(black);
	        	rb_reason_4.setChecked(true);
			}else if(v == et_cancel_pay_other_reason){
				CANCEL_PAY_REASON_TYPE = CANCEL_PAY_REASON_FOUR;
				cancel_pay_reason = et_cancel_pay_other_reason.getText().toString();
				et_cancel_pay_other_reason.setEnabled(true);
	        	et_cancel_pay_other_reason.setFocusable(true);
	        	et_cancel_pay_other_reason.requestFocus();
	        	tv_cancel_reason_4.setTextColor(black);
	        	rb_reason_4.setChecked(true);
			}else if(v == ra_contact_type){
				createContactTypeDialog();
			}
		}
	}
	
	/**
	 * Looks up a resource id by type and name through PaymentResourceFileUtil, using the activity
	 * context, so it needs context to be non-null.
	 */
	private int getViewId(String idType,String idName){
		int viewId = PaymentResourceFileUtil.GetXML(context, idType, idName);
		return viewId;
	}
	
	/**
	 * 注册支付结果接收器
	 */
	private void initReciver(){
		payResultReceiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAY_UNION_ACTION);
		filter.addAction(PAY_ALIPAY_ACTION);
		filter.addAction(PAY_PREPAID_CARD_ACTION);
		filter.addAction(PAY_MAYI_COIN);
		registerReceiver(payResultReceiver, filter, PaymentConstants.MMY_BROADCAST_PERMISSION, null);
	}

	/**
	 * 初始化支付方式选项卡
	 */
	private void initScorllLayout(){
		try{
			list_pay_title = new ArrayList();
			scrollLayout = (ScrollLayout) findViewById(getViewId("id", "sl_content"));//中心容器
			double mayi_bi_balance = 0.0;
			// Balance stays 0.0 when there is no logged-in user or no balance value.
			if(PaymentConstants.NOW_LOGIN_USER!=null&&PaymentConstants.NOW_LOGIN_USER.getCoinBalance()!=null){
				mayi_bi_balance = Double.valueOf(PaymentConstants.NOW_LOGIN_USER.getCoinBalance()); //玩家蚂蚁币余额
			}
			// Coins needed = price times exchange rate; a price of 6.0 at rate 10 needs 60.0
			// coins.
			double mayi_money =Double.valueOf(PRODUCT_PRICE)*PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE;//兑换成蚂蚁币所需要的金额
			
			// A strict comparison: a balance of exactly 60.0 against 60.0 needed counts as not
			// enough. Both branches add the Alipay page the same way.
			if(mayi_bi_balance > mayi_money) {	
				// contains matches any substring, so a channel string such as "10" also enables
				// the "0" page.
				if(all_pay_channel.contains("0")){
					view_alipay = new AlipayLayout(context);
					scrollLayout.addView(view_alipay);
					list_pay_title.add("支付宝");
				}
				
			}else{
				
				if(all_pay_channel.contains("0")){
					view_alipay = new AlipayLayout(context);
					scrollLayout.addView(view_alipay);
					list_pay_title.add("支付宝");
				}
			}
			
			if(all_pay_channel.contains("8")) {
				view_new_union_pay = new NewUnionPayLayout(context);
				scrollLayout.addView(view_new_union_pay);
				list_pay_title.add("银行卡");
			}
			
			if(all_pay_channel.contains("4")){
				view_prepaid_card = new PrepaidCardLayout(context);
				scrollLayout.addView(view_prepaid_card);
				list_pay_title.add("充值卡");
			}
			
			// The coin page is added last, so its screen index is list_pay_title.size() - 1, which
			// initTabView and OnScreenChange both use.
			if(mayi_bi_balance > mayi_money) {  //玩家蚂蚁币余额足够	
				if(PaymentConstants.MMY_IS_UCENTER_PAY){
					isUseMayiCoinFirst = true;
					list_pay_title.add("蚂蚁币");
					view_mayicoin = new MayiCoinLayout(context);
					scrollLayout.addView(view_mayicoin);
					isMayiCoinEnough = true;
				}
			}else{
				if(PaymentConstants.MMY_IS_UCENTER_PAY){
					isUseMayiCoinFirst = false;
					list_pay_title.add("蚂蚁币");
					view_mayicoin = new MayiCoinLayout(context);
					scrollLayout.addView(view_mayicoin);
					isMayiCoinEnough = false;
				}	
			}
		}catch(Exception e){
			PaymentLog.getInstance().E("MMYPayMain", e);
			Toast.makeText(context, "获取支付插件失败，请重试", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * 初始化交易方式选项卡
	 */
	private void initTabView(){
		try{
			radioList = new ArrayList();
			mRadioGroup =(RadioGroup)findViewById(getViewId("id", "radioGroup"));
			mRadioButton1 = (RadioButton) findViewById(getViewId("id", "btn1"));
			mRadioButton2 = (RadioButton) findViewById(getViewId("id", "btn2"));
			mRadioButton3 = (RadioButton) findViewById(getViewId("id", "btn3"));
			mRadioButton4 = (RadioButton) findViewById(getViewId("id", "btn4"));
			mRadioButton5 = (RadioButton) findViewById(getViewId("id", "btn5"));
			radioList.add(mRadioButton1);
			radioList.add(mRadioButton2);
			radioList.add(mRadioButton3);
			radioList.add(mRadioButton4);
			radioList.add(mRadioButton5);
			
			int width = PaymentScreenUtil.getScreenWidth(context);
			PaymentLog.getInstance().d("screenWidth:"+width);
			// Integer division comes before the 0.5f is added. In user-center mode a 1080-pixel
			// screen gives 270 + 0.5 = 270.5, cast to 270, while a 480-pixel screen gives 160.
			// Outside user-center mode it is always a third of the width.
			float btn_width;// 每个btn宽度
			if(!PaymentConstants.MMY_IS_UCENTER_PAY){
				if( isUseMayiCoinFirst ){
					btn_width = width/3+0.5f;
				}else{
					btn_width = width/3+0.5f;
				}
			}else{
				if( isUseMayiCoinFirst ){
					if( width <= 480 ){
						btn_width = width/3+0.5f;
					}else{
						btn_width = width/4+0.5f;
					}
				}else{
					if( width <= 480 ){
						btn_width = width/3+0.5f;
					}else{
						btn_width = width/4+0.5f;
					}
				}
			}
			// At most four titles are ever added, so the index stays within the five buttons.
			for( int i = 0; i < list_pay_title.size(); i++){
				((RadioButton)radioList.get(i)).setText((String) list_pay_title.get(i));
				((RadioButton)radioList.get(i)).setVisibility(View.VISIBLE);			
				((RadioButton)radioList.get(i)).getLayoutParams().width=(int)btn_width;
				((RadioButton)radioList.get(i)).setTextColor(context.getResources().getColor(getViewId("color", "paycenter_big_black")));
				PaymentLog.getInstance().d("width:"+((RadioButton)radioList.get(i)).getWidth());
			}
			//第一个选项卡默认高亮
			((RadioButton)radioList.get(0)).setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			mImageView = (ImageView) findViewById(getViewId("id", "img1"));
			mImageView.getLayoutParams().width=(int)btn_width;
			mHorizontalScrollView=(ScrollTabView) findViewById(getViewId("id", "hsv_pay_type_tab"));
			mHorizontalScrollView.setIsScrollable(false);//设置为不滚动，改由手势控制
			if(isUseMayiCoinFirst) {
				//初始化交易方式为默认蚂蚁币方式
				AnimationSet set =new AnimationSet(true);
				// The last page is the coin page, as built in initScorllLayout.
				int Now_Screen = list_pay_title.size() - 1;
				((RadioButton)radioList.get(Now_Screen)).setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
				TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft,getCurrentCheckedRadioLeft(), 0, 0);	
				set.addAnimation(animation);
				set.setFillAfter(true);
				set.setDuration(100);
				mImageView.startAnimation(set);
				scrollLayout.snapToScreen(Now_Screen);
			}else{
				//初始化交易方式为第一个支付方式
				mRadioButton1.setChecked(true);
				int Now_Screen = 0;
				scrollLayout.snapToScreen(Now_Screen);
			}
			// Stored so that the next onCheckedChanged animation starts from where the indicator
			// now is.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		}catch(Exception e){
			PaymentLog.getInstance().E("MMYPayMain", e);
			Toast.makeText(context, "获取支付插件失败，请重试", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * 获取当前的RadioButton的左边位置
	 * @return
	 */
	private float getCurrentCheckedRadioLeft() {
		float left= 0;
		if(mRadioButton1.isChecked()){
		
		}else if(mRadioButton2.isChecked()){
			left = mRadioButton1.getWidth();
		}else if(mRadioButton3.isChecked()){
			left = mRadioButton1.getWidth()*2;
		}else if(mRadioButton4.isChecked()){
			left = mRadioButton1.getWidth()*3;
		}else if(mRadioButton5.isChecked()){
			left = mRadioButton1.getWidth()*4;
		}
		return left;
	}

	/**
	 * 初始化Viwe模块
	 */
	private void initView(){
		tv_account_name =  (TextView) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_account_name_value"));
		tv_game_name = (TextView) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_game_name_value"));
		tv_product_name = (TextView) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_product_name_value"));
		tv_product_price = (TextView) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_product_price_value"));
		LinearLayout rl_top = (LinearLayout) findViewById(PaymentResourceFileUtil.GetXML(context, "id", "rl_pay_title"));
		tv_ucenter_top = (TextView) rl_top.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_top_title"));//支付中心title
		tv_ucenter_top.setText("示例支付");
		iv_pay_ret = (Button) rl_top.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "iv_top_return"));
		iv_top_help = (ImageView) rl_top.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "iv_top_help"));
		iv_top_logo = (ImageView) rl_top.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "iv_top_logo"));
		iv_top_help.setVisibility(View.VISIBLE);
		
		iv_official= (ImageView) findViewById(getViewId("id", "iv_official"));//官方信息
		initScorllLayout();//初始化支付方式选项卡
		initTabView();//初始化交易方式选项卡
	}

	/**
	 * 结束时释放context引用
	 */
	@Override
	public void finish() {
		super.finish();
		if (context != null){
			context = null;
		}
	}
	
	/**
	 * button监听事件
	 */
	@Override
	public void onClick(View v) {
		if((v == iv_pay_ret)||v==iv_top_logo) {
			createCancelPayDialog();
		}else if(v == iv_top_help){
			Intent intent = new Intent(context,PaymentCenterQuestion.class);
			context.startActivity(intent);
		}
	}
	
	ProgressDialog progress = null;
	
	/**
	 * 创建组件后，执行的第一个方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		setContentView(getViewId("layout", "paycenter_activity_pay_main_two"));

		initUtil();

		initialPayData();
		// initialPayData may already have called finish() for a zero price; the rest of the setup
		// is skipped.
		if(isFinishing()) return;
		
		initView();
		
		initViewValue();
		
		initReciver();
		
		setListener();
	}
	
	/**
	 * Set in initScorllLayout in user-center mode to whether the coin balance exceeds the coin
	 * price.
	 */
	private boolean isMayiCoinEnough = false;
	
	/**
	 * 设置各控件的监听
	 */
	private void setListener(){
		mRadioGroup.setOnCheckedChangeListener(this);
		scrollLayout.setOnScreenChangeListener(this);
		scrollLayout.setOnTouchListener(this);
		iv_pay_ret.setOnClickListener(this);
		tv_ucenter_top.setOnLongClickListener(this);
		iv_top_help.setOnClickListener(this);
		iv_top_logo.setOnClickListener(this);
		iv_official.setOnLongClickListener(this);
	}

	/**
	 * 创建Activity时候执行的第二个方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 销毁时注销接收器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
		PaymentConstants.MMY_ISPAY = false;
	}

	//以下是发起支付监听，用于第一层界面切换时候改变title（支付多少金额）
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}//无用，点击功能取消

	/**
	 * Called when the user swipes to a page. In user-center mode the last page shows the coin
	 * price and every other page the yuan price; both inner branches do the same. select(current)
	 * then moves the tab row to match.
	 */
	@Override
	public void OnScreenChange(int current, int previousScreen, Boolean flag, int move_X) {
		System.out.println("当前："+current);
		if( !PaymentConstants.MMY_IS_UCENTER_PAY ){
			tv_product_price.setText(PRODUCT_PRICE+"元");
		}else{
			if( isUseMayiCoinFirst ){
				if(current!=list_pay_title.size() - 1){
					tv_product_price.setText(PRODUCT_PRICE+"元");
				}else{
					double mayi_price = Double.valueOf(PRODUCT_PRICE)*PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE;
					tv_product_price.setText(mayi_price+"蚂蚁币");
				}
			}else{
				if(current!=list_pay_title.size() - 1){
					tv_product_price.setText(PRODUCT_PRICE+"元");
				}else{
					double mayi_price = Double.valueOf(PRODUCT_PRICE)*PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE;
					tv_product_price.setText(mayi_price+"蚂蚁币");
				}
			}
		}
		select(current);
	}//根据相应的支付方式，调整页面 title
	@Override//使得支付方式罗列指针跟随窗口动，其是RadioGroup的监听
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println("checkId:"+checkedId);
		PaymentLog.getInstance().d("onCheckedChanged");
		AnimationSet set =new AnimationSet(true);
		refresh();
		Log.i("zj", "checkedid="+ checkedId);
		if(checkedId == mRadioButton1.getId()){

			mRadioButton1.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft,getCurrentCheckedRadioLeft(), 0, 0);
			set.addAnimation(animation);
			set.setDuration(100);
			mImageView.startAnimation(set);
			int Now_Screen = 0;
			scrollLayout.snapToScreen(Now_Screen);
		}else if(checkedId == mRadioButton2.getId()){
			mRadioButton2.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft,getCurrentCheckedRadioLeft(), 0, 0);	
			set.addAnimation(animation);
			set.setFillAfter(true);
			set.setDuration(100);
			mImageView.startAnimation(set);
			int Now_Screen = 1;
			scrollLayout.snapToScreen(Now_Screen);
		}else if(checkedId == mRadioButton3.getId()){
			mRadioButton3.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, getCurrentCheckedRadioLeft(), 0, 0);
			set.addAnimation(animation);
			set.setFillAfter(true);
			set.setDuration(100);
			mImageView.startAnimation(set);
			int Now_Screen = 2;
			scrollLayout.snapToScreen(Now_Screen);
		}else if(checkedId == mRadioButton4.getId()){
			mRadioButton4.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft,getCurrentCheckedRadioLeft(), 0, 0);	
			set.addAnimation(animation);
			set.setFillAfter(true);
			set.setDuration(100);
			mImageView.startAnimation(set);
			int Now_Screen = 3;
			scrollLayout.snapToScreen(Now_Screen);
		}else if(checkedId == mRadioButton5.getId()) {
			mRadioButton5.setTextColor(context.getResources().getColor(getViewId("color", "paycenter_green")));
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, getCurrentCheckedRadioLeft(), 0, 0);
			set.addAnimation(animation);
			set.setFillAfter(true);
			set.setDuration(100);
			mImageView.startAnimation(set);
			int Now_Screen = 4;
			scrollLayout.snapToScreen(Now_Screen);
		}
		
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		// Scrolls the tab row so the checked tab's left edge sits at the strip's left.
		mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft, 0);
	}

	@Override
	public boolean onLongClick(View v) {
		if (v==tv_ucenter_top) {
			
			PaymentThreadPoolManager.getInstance().addTask(new Runnable(){
				@Override
				public void run() {
					String chanel = PaymentDevice.getChanelFromXml(context);
					String adChannel = PaymentDevice.getAdChannel(context);
					String myChannel = PaymentDevice.getMarketChannel(context);
					String text = "版本:"+PaymentConstants.SDK_VERSIONNAME+"-"+PaymentConstants.SDK_VERSIONCODE;
					//真实渠道
					if (chanel!=null && !chanel.equals("")) {
						text += ",channel:"+chanel;
					}
					//母渠道
					if (myChannel!=null && !myChannel.equals("")) {
						text += ",my:"+myChannel;
					}
					//广告渠道
					if (adChannel!=null && !adChannel.equals("")) {
						text += ",ad:"+adChannel;
					}
					PaymentToast.ToastLong(context,text);
				}
			});
		}else if (v==iv_official) {
			progress = new MyProgressDialog(context);
			progress.setMessage("安全性验证中...");
			progress.show();
			//---生成1000~1999毫秒之间的随机等待时间
			final int delay = (int)Math.round(1000+Math.random()*999);
			new Thread(){
				@Override
				public void run() {
					try {
						Thread.sleep(delay);
						myHandler.post(new Runnable(){
							@Override
							public void run() {
								PaymentToast.ToastLong(context, "已验证为官方应用，请放心支付");
								if (progress!=null) {
									progress.dismiss();
									progress = null;
								}
							}
						});
					} catch (InterruptedException e) {
					}
				}
			}.start();
		}
		return false;
	}
	/**
	 * 根据点击自动去选中状态到支付方式
	 * @param id
	 */
		public void select(int id){
		System.out.println("select:"+id);
			switch(id){
				case 0:
					mRadioButton1.performClick();
					break;
				case 1:
					mRadioButton2.performClick();
					break;
				case 2:
					mRadioButton3.performClick();
					break;
				case 3:
					mRadioButton4.performClick();
					break;
				case 4:
					mRadioButton5.performClick();
					break;
			}
			if(id!=scrollLayout.getCurScreen()){
				scrollLayout.snapToScreen(id);
				PaymentLog.getInstance().d("position :　"+id);
			}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				createCancelPayDialog();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *接收支付结果广播
	 */
	public class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PaymentLog.getInstance().d("监听支付");
			String action = intent.getAction();
			if (PAY_UNION_ACTION.equals(action)) {//用action来识别是那个判断
				PaymentConstants.MMY_PAY_TYPE = "5";
				String respmsg = intent.getExtras().getString("upPay.Rsp");
				// The "upPay.Rsp" extra is XML turned into an UpPay. Response code "0000" counts
				// as success; "0002" also sets isCancelPaying before the failure dialog appears.
				UpPay up = (UpPay) XmlTool.xmlToObject(respmsg, UpPay.class, 1);
				String respcode = up.getRespCode();
				if (respcode.equals("0000")) {
					payResult = true;
					payResult();//下本单成功
				} else {
					if (respcode.equals("0002")) {
						isCancelPaying = true;
					}
					payResult = false;
					createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
				}
			}else if (action.equals(PAY_ALIPAY_ACTION)) {
				PaymentConstants.MMY_PAY_TYPE = "0";
				String result = intent.getExtras().getString("payState");
				if(result != null) {
					// orderId is taken only when payState is present; otherwise ORDER_ID keeps its
					// earlier value.
					ORDER_ID = intent.getExtras().getString("orderId");
					if (result.equals("success")) {
						payResult = true;
						payResult();
					}else {
						isCancelPaying = intent.getExtras().getBoolean("isCancelPay");
						String reason = intent.getExtras().getString("payFailedMsg");
						payResult = false;
						createPayFailedDialog(reason);
					}
				}else {
					payResult = false;
					createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
				}
			}else if (action.equals(PAY_PREPAID_CARD_ACTION)) {
				PaymentConstants.MMY_PAY_TYPE = "4";
				String result = intent.getExtras().getString("payState");
				if(result != null) {
					ORDER_ID = intent.getExtras().getString("orderId");
					if (result.equals("success")) {
						payResult = true;
						// Only this branch sets the two coin top-up flags that
						// createPaySuccessDialog uses to choose its message; a "chargeMayibi"
						// value of "failed" marks the top-up as failed.
						if(intent.getExtras().getBoolean("useMayiCoin")){
							isChargeMayiCoin = true;
							String chargeMayibi = intent.getExtras().getString("chargeMayibi");
							if(chargeMayibi != null && chargeMayibi.equals("failed")){
								isChargeSuccess = false;
							}
						}
						payResult();
					}else {
						String reason = intent.getExtras().getString("payFailedMsg");
						payResult = false;
						createPayFailedDialog(reason);
					}
				}else {
					payResult = false;
					createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
				}
			}else if(action.equals(PAY_MAYI_COIN)){
				PaymentConstants.MMY_PAY_TYPE = "6";
				String result = intent.getExtras().getString("payState");
				if(result != null) {
					ORDER_ID = intent.getExtras().getString("orderId");
					if (result.equals("success")) {
						payResult = true;
						payResult();
					}else {
						String reason = intent.getExtras().getString("payFailedMsg");
						payResult = false;
						createPayFailedDialog(reason);
					}
				}else {
					payResult = false;
					createPayFailedDialog("支付未成功,请返回游戏界面重新下单");
				}
			}else {
				Toast.makeText(context, "返回结果出错", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Only the prepaid-card branch of PayResultReceiver sets these, and nothing in this class
	 * resets them for the lifetime of the activity.
	 */
	boolean isChargeMayiCoin = false;
	boolean isChargeSuccess = true;

	/**
	 * Counts the status queries made by resolveResult; the success dialog sets it back to 0 before
	 * the first one.
	 */
	int index=0;//通知次数
	
	/**
	 * Sends the reason form with keys and values paired by index: action, reason type, reason
	 * text, contact type and contact text. The reply is only parsed and logged, and a "status" of
	 * "1" and any other value are logged the same way.
	 */
	final void submitAccountCancelPay(){
		String use_cancel_pay_reason = "stapayleave";
		String[] mKeys = {"a","xleavestate","xleavereason","xcontactstate","xcontact"};
		String[] mValues = {use_cancel_pay_reason,String.valueOf(CANCEL_PAY_REASON_TYPE),cancel_pay_reason,String.valueOf(CANCEL_CONTACT_TYPE),cancel_contact};
		RequestFactory.createRequestFactory().request(context, "http://pay.example/user/", mKeys, mValues, new ResponseCallBack() {	
			@Override
			public void onSuccess(Object result) {
				try {
					String responseStr = (String)result;
					PaymentLog.getInstance().d("PaymentCenterInstance submitAccountCancelPay  result : " + responseStr);
					JSONObject jsonObj = new JSONObject(responseStr);
					String message = jsonObj.getString("status");
					if(message!=null&&message.equals("1")){
						PaymentLog.getInstance().d("PaymentCenterInstance submitAccountCancelPay  state: "  + message);
					}else{
						PaymentLog.getInstance().d("PaymentCenterInstance submitAccountCancelPay  state: " + message);
					}
				} catch (Exception e) {
					PaymentLog.getInstance().E("MMYPayMain", e);
				}
			}
			@Override
			public void onFail(Object result) {
				PaymentLog.getInstance().d(result.toString());
			}
		});
	}
	
	/**
	 * 后台处理支付结果
	 */
	final void resolveResult(){
		if(index<5){
			try {
				// The wait blocks the calling thread; the first call comes from the thread pool
				// task started by the success dialog.
				Thread.sleep((index+1)*2000);
			} catch (InterruptedException e) {
				PaymentLog.getInstance().E("MMYPayMain", e);
			}
			String requrl = null;
			// The URL depends on MMY_PAY_TYPE, which PayResultReceiver and onActivityResult set;
			// any type other than these four leaves requrl null.
			if(PaymentConstants.MMY_PAY_TYPE == "0"){
				requrl = PaymentServerInterface.PELVODEX_REQUEST_ALIPAY_PAY_STATUS;
			}else if(PaymentConstants.MMY_PAY_TYPE == "5"){
				requrl = "http://pay.example/payment/payeco/return_data.php";
			}else if(PaymentConstants.MMY_PAY_TYPE == "8"){
				requrl = PaymentServerInterface.PELVODEX_REQUEST_NEW_UNION_PAY_STATUS;//新银联
			}else if(PaymentConstants.MMY_PAY_TYPE == "10"){
				requrl = "http://pay.example/payment/wechat/return_data.php";//微信支付
			}
			String deviceInfo = PaymentDevice.getMMYDeviceInfo(this,ORDER_ID, PaymentConstants.MMY_PAY_TYPE, PRODUCT_NAME, PRODUCT_PRICE, PRODUCT_DESC, "");
			String[] keys = {"mobileinfo"};
			String[] values = {deviceInfo};
			RequestFactory.createRequestFactory().request(this, requrl, keys, values, new ResponseCallBack() {
				@Override
				public void onSuccess(Object result) {
					boolean isFinish = false;
					try {
						String response = (String)result;
						PaymentLog.getInstance().d("服务器返回这笔订单的最终支付情况 ------"+response);
						// An empty or blank reply is thrown as an exception, so it takes the same
						// retry path as a bad reply.
						if(response != null && !response.equals("") && response.trim().length() > 0){
							JSONObject object =new JSONObject(response);
							String status = object.getString("status");
							if (status.equals("1")) {
								myHandler.post(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(MMYPayMain.this, "实际支付成功", Toast.LENGTH_SHORT).show();
									}
								});
								isFinish = true;
								PaymentLog.getInstance().d("支付方式"+PaymentConstants.MMY_PAY_TYPE+",订单号："+ORDER_ID+"支付成功 status:"+status);
							}else if(object.has("message")){
								String message  = object.getString("message");
								PaymentLog.getInstance().d("支付方式"+PaymentConstants.MMY_PAY_TYPE+",订单号："+ORDER_ID+"支付失败 原因:"+message);
							}
						}else{
							throw new Exception("服务器返回数据空"+" payResult:"+payResult);
						}
					}catch (Exception e) {
						PaymentLog.getInstance().E("MMYPayMain", e);
						isFinish = false;
					}
					//未确认支付成功时继续查询
					if (!isFinish) {
						index++;
						resolveResult();
					}
				}
				
				@Override
				public void onFail(Object object) {
					PaymentLog.getInstance().d(PaymentConstants.MMY_PAY_TYPE+"实际支付失败");
					Intent intent = new Intent();
					intent.setAction("com.pelvodex.paymentcenter.ui.pay.MMYPayHome");
					intent.putExtra("orderId", ORDER_ID);
					intent.putExtra("productName", PRODUCT_NAME);
					intent.putExtra("productPrice", PRODUCT_PRICE);
					intent.putExtra("productDesc", PRODUCT_DESC);
					if(PaymentListener.getListener()!=null)
					PaymentListener.getListener().pushTradeResult(PaymentConstants.MMY_PAY_TYPE, Activity.RESULT_CANCELED, intent);
				}
			});
		}else{
			PaymentLog.getInstance().d(PaymentConstants.MMY_PAY_TYPE+"实际支付失败");
			Intent intent = new Intent();
			intent.setAction("com.pelvodex.paymentcenter.ui.pay.MMYPayHome");
			intent.putExtra("orderId", ORDER_ID);
			intent.putExtra("productName", PRODUCT_NAME);
			intent.putExtra("productPrice", PRODUCT_PRICE);
			intent.putExtra("productDesc", PRODUCT_DESC);
			if(PaymentListener.getListener()!=null)
			PaymentListener.getListener().pushTradeResult(PaymentConstants.MMY_PAY_TYPE, Activity.RESULT_CANCELED, intent);
		}
	}
}
