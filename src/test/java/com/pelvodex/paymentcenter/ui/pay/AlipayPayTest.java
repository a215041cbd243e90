/*
 * Drives the Alipay tab of the pay screen under Robolectric. Each case logs in through Paying,
 * opens MMYPayMain with the game's buy button, and then watches the dialogs, the screen's result
 * code and what the game-proxy recorded in Paying.REPORTS. The first test runs a cancelled pay and
 * then sets both paid flags before a second buy on the same account. The second test routes the
 * channel list to an unreadable answer before the first buy. Pay and AlixPayService flags are
 * static, so once set they hold for the rest of the test.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.pelvodex.paymentcenter.ui.usercenter.Screens;
import com.alipay.android.app.AlixPayService;
import com.sydelia.p727.MMY.R;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Pay;
import standin.StandInServer;

/** The Alipay page: order, signed order to the Alipay service, its result checked, the game hears it. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {

	@Test
	public void aCancelledPaymentFailsWithTheReasonsSurveyAndAPaidOneSucceeds() throws Exception {
		Paying paying = Paying.loggedIn();

		// The Alipay service answers "cancelled": a failure, and the reasons survey goes to the server
		MMYPayMain pay = paying.buy();
		// With AlixPayService not yet set paid, its answer leads to the dialog below, and
		// confirming that dialog opens the reasons survey.
		pay.findViewById(R.id.btn_goto_pay_alipay).performClick();
		Paying.confirm(Paying.dialog("支付未成功,请返回游戏界面重新下单"));
		Dialog survey = Paying.survey();
		// Counted only once the survey shows, so heard(before) expects exactly the one report that
		// the survey's confirm causes.
		int before = Paying.REPORTS.size();
		// Reason button 2 is sent as xleavestate "1". CancelPayTest shows the same off-by-one for
		// buttons 3 and 1.
		survey.findViewById(R.id.ra_cancel_reason_2).performClick();
		Paying.confirm(survey);
		assertEquals("onSDKPayFail", Paying.heard(before));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		// LEAVE_REASONS fills after the screen has already finished, so it is polled rather than
		// read at once.
		Screens.waitFor("the survey", new Callable<Boolean>() {
			public Boolean call() {
				return !Pay.LEAVE_REASONS.isEmpty();
			}
		});
		Map<String, String> reason = Pay.LEAVE_REASONS.get(0);
		assertEquals("1", reason.get("xleavestate"));
		assertEquals("重新选择其它道具购买", reason.get("xleavereason"));

		// Paid: the service's signed answer passes the SDK's check, the game hears success, the poll finds it paid
		AlixPayService.setPaid(true);
		Pay.setPaid(true);
		pay = paying.buy();
		pay.findViewById(R.id.btn_goto_pay_alipay).performClick();
		before = Paying.REPORTS.size();
		Paying.confirm(Paying.dialog("正在验证支付有效性，商品将稍后发送到您的账户"));
		assertEquals("onSDKPaySuccess", Paying.heard(before));
		// The success code is 1 (Activity.RESULT_FIRST_USER), not RESULT_OK, which is -1.
		assertEquals(1, shadowOf(pay).getResultCode());
		Screens.waitFor("the status poll", new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.get().logged("alipay/return_data.php -> 200").isEmpty();
			}
		});
		// The poll must have logged a 200 first, since the pay record is only looked at after
		// that.
		assertEquals(MMYPayMain.ORDER_ID, paying.account.payRecords.get(0).get("orderid"));
	}

	@Test
	public void aChannelListThatCannotBeReadIsAskedForAgain() throws Exception {
		// A one-element array lets the anonymous route read a flag the test flips later. While it
		// is true, the answer is plain text, not JSON.
		final boolean[] busy = {true};
		StandInServer.get().route(Pay.PAY_TYPES, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return StandInServer.Reply.text(busy[0] ? "服务器忙" : "{\"pay_channel\":\"" + Pay.channels + "\"}");
			}
		});
		Paying paying = Paying.loggedIn();
		// The button is pressed directly rather than through buy(), because no pay screen starts
		// while the channel list cannot be read.
		paying.game.findViewById(R.id.btn_buy).performClick();
		Screens.waitFor("the error toast", new Callable<Boolean>() {
			public Boolean call() {
				return "获取支付插件错误，请检查网络并稍后重试。。".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The failed list is not kept, so the next buy asks the route again and now gets
		// Pay.channels as JSON.
		busy[0] = false;
		assertTrue(paying.buy().findViewById(R.id.btn_goto_pay_alipay).isShown());
	}
}
