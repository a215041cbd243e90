/*
 * Panel that compares the logged-in user's coin balance with the product's price in coins and
 * offers two server actions: paying with coins and topping up with a card. Both requests go
 * through AccountFactory. Their callbacks store the returned balance on NOW_LOGIN_USER and post a
 * message code to MyHandler. MyHandler closes the progress dialog, redraws the balance and then
 * either broadcasts the payment outcome or shows a toast. Product data is read from static fields
 * on MMYPayMain.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 蚂蚁币支付面板(用户中心支付时显示)：蚂蚁币余额，用蚂蚁币支付，蚂蚁卡充值。
 * 支付结果以广播 MMYPayMain.PAY_MAYI_COIN 发给支付界面。
 */
public class MayiCoinLayout extends FrameLayout {

	/**
	 * Private message codes passed from the request callbacks to MyHandler; only the fact that
	 * they differ from each other matters.
	 */
	private static final int PAY_MAYI_COIN_SUCCESS = 300;
	private static final int PAY_MAYI_COIN_FAILED = 301;
	private static final int CARD_CHARGE_SUCCESS = 302;
	private static final int CARD_CHARGE_FAILED = 303;

	Context context = null;
	private RelativeLayout ra_mayicoin_content = null;
	// 余额
	private TextView tv_mayicoin_balance = null;
	// 充值(展开蚂蚁卡充值)
	private TextView tv_mayicoin_charge = null;
	// 蚂蚁卡充值布局
	private View la_mayi_card = null;
	private EditText et_mayicoin_card_charge = null;
	private Button btn_card_charge = null;
	// 本次支付所需蚂蚁币
	private TextView tv_mayicoin_remind = null;
	private Button btn_go_pay = null;
	private ProgressDialog progressDialog = null;
	/**
	 * A no-argument Handler binds to the looper of the thread running the constructor, so building
	 * the panel on the main thread lets handleMessage update views.
	 */
	private Handler myHandler = null;
	// 本次蚂蚁币支付的订单号
	private String coin_order_id = null;

	public MayiCoinLayout(Context context) {
		super(context);
		this.context = context;
		myHandler = new MyHandler();
		MMYPayMain.payResult = false;
		// initView must run before showBalance, because showBalance writes to the text views that
		// initView finds.
		initView();
		showBalance();
	}

	private void initView() {
		ra_mayicoin_content = (RelativeLayout) LayoutInflater.from(context).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_mayicoin"), null);
		addView(ra_mayicoin_content, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		tv_mayicoin_balance = (TextView) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_mayicoin_balance"));
		tv_mayicoin_charge = (TextView) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_mayicoin_charge"));
		la_mayi_card = ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "la_mayi_card"));
		et_mayicoin_card_charge = (EditText) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "et_mayicoin_card_charge"));
		btn_card_charge = (Button) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_mayicoin_card_charge_sibmit"));
		tv_mayicoin_remind = (TextView) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_mayicoin_remind"));
		btn_go_pay = (Button) ra_mayicoin_content.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "btn_goto_pay_mayicoin"));

		setListener();
	}

	private void setListener() {
		btn_go_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWithMayiCoin();
			}
		});
		tv_mayicoin_charge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap on the charge text switches the card section between visible and gone.
				if (la_mayi_card.getVisibility() == View.VISIBLE) {
					la_mayi_card.setVisibility(View.GONE);
				} else {
					la_mayi_card.setVisibility(View.VISIBLE);
				}
			}
		});
		btn_card_charge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chargeByCard();
			}
		});
	}

	/** 玩家的蚂蚁币余额(保存在NOW_LOGIN_USER的coinBalance中) */
	private double getBalance() {
		// A missing user, a missing balance and a non-numeric balance all fall back to 0.0,
		// because every exception is caught here.
		try {
			return Double.valueOf(PaymentConstants.NOW_LOGIN_USER.getCoinBalance());
		} catch (Exception e) {
			return 0.0;
		}
	}

	/** 商品价格兑换成的蚂蚁币 */
	private double getCoinPrice() {
		// Example: a price of "6" at a rate of 10 gives 60.0 coins. Unlike getBalance, this does
		// not catch errors, so a null or non-numeric PRODUCT_PRICE throws.
		return Double.valueOf(MMYPayMain.PRODUCT_PRICE) * PaymentConstants.PELVODEX_PAY_EXCHANGE_RATE;
	}

	final void showBalance() {
		double balance = getBalance();
		double coin_price = getCoinPrice();
		tv_mayicoin_balance.setText(balance + "蚂蚁币");
		// Only the reminder text changes when the balance is too low; showBalance leaves the pay
		// button alone. Example: a balance of 50.0 against a price of 60.0 shows the shortage
		// message.
		if (balance < coin_price) {
			tv_mayicoin_remind.setText("本次支付需要" + coin_price + "蚂蚁币，余额不足，请先用蚂蚁卡充值");
		} else {
			tv_mayicoin_remind.setText("本次支付需要" + coin_price + "蚂蚁币");
		}
	}

	final void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Setting the field to null after dismissing makes a later call a no-op.
			progressDialog = null;
		}
	}

	final void sendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		// Callbacks call this from whatever thread delivers the response; the handler then does
		// the view work on its own looper.
		myHandler.sendMessage(msg);
	}

	/** 用蚂蚁币支付 */
	final void payWithMayiCoin() {
		// Stores the pay type in a shared static field before the request is sent.
		PaymentConstants.MMY_PAY_TYPE = "6";
		// The order id is the user id followed by the current time in milliseconds; for example,
		// uid "123" at time 5000 gives "1235000".
		coin_order_id = PaymentConstants.NOW_LOGIN_USER.getUid() + System.currentTimeMillis();
		progressDialog = ProgressDialog.show(context, "请稍候", "正在支付...");
		AccountFactory factory = AccountFactory.createFactory(context);
		// The coin amount is sent as the string form of the computed double, such as "60.0", while
		// PRODUCT_PRICE is passed through unchanged.
		factory.payMayiCoint(PaymentConstants.NOW_LOGIN_USER.getUid(), String.valueOf(getCoinPrice()), "",
				MMYPayMain.PRODUCT_PRICE, MMYPayMain.PRODUCT_NAME, MMYPayMain.PRODUCT_DESC, coin_order_id,
				new ResponseCallBack() {
					@Override
					public void onSuccess(Object result) {
						// 返回支付后的余额
						PaymentConstants.NOW_LOGIN_USER.setCoinBalance(String.valueOf(result));
						sendMessage(PAY_MAYI_COIN_SUCCESS, null);
					}

					@Override
					public void onFail(Object msg) {
						PaymentLog.getInstance().d("蚂蚁币支付失败:" + msg);
						sendMessage(PAY_MAYI_COIN_FAILED, msg);
					}
				});
	}

	/** 蚂蚁卡充值 */
	final void chargeByCard() {
		// The input is trimmed, so text made only of spaces counts as empty; it shows the toast
		// and sends no request.
		String card_pass = et_mayicoin_card_charge.getText().toString().trim();
		if (card_pass.length() == 0) {
			Toast.makeText(context, "请输入蚂蚁卡密码", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = ProgressDialog.show(context, "请稍候", "正在充值...");
		AccountFactory factory = AccountFactory.createFactory(context);
		factory.mayiCardCharge(PaymentConstants.NOW_LOGIN_USER.getUid(), card_pass, new ResponseCallBack() {
			@Override
			public void onSuccess(Object result) {
				// 返回充值后的余额
				PaymentConstants.NOW_LOGIN_USER.setCoinBalance(String.valueOf(result));
				sendMessage(CARD_CHARGE_SUCCESS, null);
			}

			@Override
			public void onFail(Object msg) {
				PaymentLog.getInstance().d("蚂蚁卡充值失败:" + msg);
				sendMessage(CARD_CHARGE_FAILED, msg);
			}
		});
	}

	/** 处理请求回调(在后台线程)发来的消息 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case PAY_MAYI_COIN_SUCCESS: {
					// Closes the progress dialog and redraws the balance before broadcasting. The
					// broadcast carries payState "success" and the order id, and only receivers
					// that hold MMY_BROADCAST_PERMISSION get it.
					closeProgress();
					showBalance();
					Intent intent = new Intent();
					intent.setAction(MMYPayMain.PAY_MAYI_COIN);
					intent.putExtra("payState", "success");
					intent.putExtra("orderId", coin_order_id);
					context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
					break;
				}
				case PAY_MAYI_COIN_FAILED: {
					closeProgress();
					String reason = "蚂蚁币支付失败，请稍后再试";
					// A message from the server replaces the default failure text when one is
					// present.
					if (msg.obj != null) {
						reason = msg.obj.toString();
					}
					Intent intent = new Intent();
					intent.setAction(MMYPayMain.PAY_MAYI_COIN);
					intent.putExtra("payState", "failed");
					intent.putExtra("orderId", coin_order_id);
					intent.putExtra("payFailedMsg", reason);
					context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
					break;
				}
				case CARD_CHARGE_SUCCESS:
					closeProgress();
					// The card field is cleared only on success, so after a failure the user can
					// correct the input and submit again.
					et_mayicoin_card_charge.setText("");
					showBalance();
					Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
					break;
				case CARD_CHARGE_FAILED: {
					closeProgress();
					String reason = "蚂蚁卡充值失败，请稍后再试";
					if (msg.obj != null) {
						reason = msg.obj.toString();
					}
					Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
					break;
				}
				}
			} catch (Exception e) {
				// Any exception thrown while updating views or broadcasting is logged here instead
				// of escaping the handler.
				PaymentLog.getInstance().E("MayiCoinLayout", e);
			}
		}
	}
}
