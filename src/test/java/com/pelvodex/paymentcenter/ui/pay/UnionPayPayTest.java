/*
 * Tests the bank-card tab. The pay button starts the UnionPay PayActivity for a result, and the
 * test builds that activity itself and hands its result back to the pay screen, because
 * Robolectric does not run a started activity on its own. PayActivity's paid flag decides the
 * plug-in's answer, and Pay's flag decides the order status. Both flags are set for the second
 * buy.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvodex.paymentcenter.ui.usercenter.Screens;
import com.sydelia.p727.MMY.R;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.Pay;
import standin.StandInServer;
import standin.Startup;

/** The bank-card page: order and tn, the UnionPay plug-in started for a result, pay_result back, the game hears it. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayPayTest {

	@Test
	public void theCancelledPlugInFailsAndAPaidOneSucceeds() throws Exception {
		// Set before loggedIn() starts the game, so the game runs with it from the start.
		Startup.cancelReasons = false;
		Paying paying = Paying.loggedIn();

		// The plug-in answers "cancel": without the reasons survey the failure goes straight to the game
		MMYPayMain pay = paying.buy();
		int before = Paying.REPORTS.size();
		assertEquals("cancel", payInPlugIn(pay));
		Paying.confirm(Paying.dialog("支付未成功,请返回游戏界面重新下单"));
		// The failure is heard after one confirm, with no survey step in between.
		assertEquals("onSDKPayFail", Paying.heard(before));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());

		// Paid: success reaches the game, the poll finds the order paid
		PayActivity.setPaid(true);
		Pay.setPaid(true);
		pay = paying.buy();
		before = Paying.REPORTS.size();
		assertEquals("success", payInPlugIn(pay));
		Paying.confirm(Paying.dialog("正在验证支付有效性，商品将稍后发送到您的账户"));
		assertEquals("onSDKPaySuccess", Paying.heard(before));
		assertEquals(1, shadowOf(pay).getResultCode());
		Screens.waitFor("the status poll", new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.get().logged("chinapay/return_data.php -> 200").isEmpty();
			}
		});
		// A bank-card pay is stored in the charge records, with the money as "6.0", not in
		// payRecords.
		assertEquals(MMYPayMain.ORDER_ID, paying.account.chargeRecords.get(0).get("orderid"));
		assertEquals("6.0", paying.account.chargeRecords.get(0).get("money"));

		// A price of 100000 yuan is ordered as 10000000 fen
		pay = paying.buy("100000");
		assertEquals("success", payInPlugIn(pay));
		// 100000 × 100 = 10000000. The order's money is the yuan price turned into fen.
		assertEquals("10000000", Pay.ORDERS.get(MMYPayMain.ORDER_ID).money);
	}

	/** 去支付, then the plug-in the page starts for a result, and its pay_result handed back to the pay screen. */
	private static String payInPlugIn(MMYPayMain pay) throws Exception {
		pay.findViewById(R.id.btn_goto_pay_union).performClick();
		final ShadowActivity shadow = shadowOf(pay);
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		Screens.waitFor("the plug-in", new Callable<Boolean>() {
			public Boolean call() {
				// Each poll overwrites started, which is harmless because the wait stops at the
				// first non-null value.
				started[0] = shadow.getNextStartedActivityForResult();
				return started[0] != null;
			}
		});
		assertEquals(PayActivity.class.getName(), started[0].intent.getComponent().getClassName());
		// setup() lets the plug-in set its result code and Intent, which are then read back from
		// its shadow.
		PayActivity plugIn = Robolectric.buildActivity(PayActivity.class, started[0].intent).setup().get();
		ShadowActivity result = shadowOf(plugIn);
		// Delivers the plug-in's result to the pay screen as the answer to the Intent it started.
		shadow.receiveResult(started[0].intent, result.getResultCode(), result.getResultIntent());
		return result.getResultIntent().getStringExtra("pay_result");
	}
}
