/*
 * Tests paying with mayi coins. The balance shown on the pay screen comes from the account's coin
 * field in standin.Accounts, a pay deducts the price converted to coins, and a mayi card charge
 * adds coins on the open screen. The second test narrows Pay.channels to "0" and restores the
 * default in finally, because the field is static and shared with other tests.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.usercenter.Screens;
import com.sydelia.p727.MMY.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Pay;

/** The mayi coin page: the balance, paying with coins from the stand-in's balance, charging it by card. */
@RunWith(RobolectricTestRunner.class)
public class MayiCoinPayTest {

	@Test
	public void aShortBalanceIsRefusedAndACardChargedOnePays() throws Exception {
		Paying paying = Paying.loggedIn();
		// Set on the account record before buy(), so the screen shows this balance when it opens.
		paying.account.coin = 40;

		// 6 yuan at 10 coins a yuan is 60 coins: 40 are refused, the balance stays
		MMYPayMain pay = paying.buy();
		// The balance is shown as a double, so 40 appears as "40.0".
		assertEquals("40.0蚂蚁币", ((TextView) pay.findViewById(R.id.tv_mayicoin_balance)).getText().toString());
		int before = Paying.REPORTS.size();
		pay.findViewById(R.id.btn_goto_pay_mayicoin).performClick();
		Paying.confirm(Paying.dialog("蚂蚁币余额不足"));
		assertEquals("onSDKPayFail", Paying.heard(before));
		// A refused pay leaves the balance untouched.
		assertEquals(40.0, paying.account.coin, 0);

		// A mayi card is refused unpaid; paid, it gives 100 coins, and then the pay takes 60 of them
		MMYPayMain coins = paying.buy();
		coins.findViewById(R.id.tv_mayicoin_charge).performClick();
		((EditText) coins.findViewById(R.id.et_mayicoin_card_charge)).setText("8888");
		// The same card number is refused while Pay is unpaid and accepted once Pay.setPaid(true)
		// is set.
		charge(coins, "蚂蚁卡无效或已使用");
		Pay.setPaid(true);
		charge(coins, "充值成功");
		// 40 + 100 = 140, updated on the same screen without reopening it.
		assertEquals("140.0蚂蚁币", ((TextView) coins.findViewById(R.id.tv_mayicoin_balance)).getText().toString());
		before = Paying.REPORTS.size();
		coins.findViewById(R.id.btn_goto_pay_mayicoin).performClick();
		Paying.confirm(Paying.dialog("正在验证支付有效性，商品将稍后发送到您的账户"));
		assertEquals("onSDKPaySuccess", Paying.heard(before));
		assertEquals(1, shadowOf(coins).getResultCode());
		// 140 − 60 = 80 left on the account.
		assertEquals(80.0, paying.account.coin, 0);
		// The pay record keeps the price in yuan, "6", not the 60 coins.
		assertEquals("6", paying.account.payRecords.get(0).get("money"));
	}

	@Test
	public void enoughCoinsMarkTheCoinTabWhereverItStands() throws Exception {
		Pay.channels = "0";
		try {
			Paying paying = Paying.loggedIn();
			paying.account.coin = 100;
			MMYPayMain pay = paying.buy();
			// With only channel 0 listed, the coin tab lands on btn2. It is identified by its
			// label, not by a fixed place.
			RadioButton coinTab = (RadioButton) pay.findViewById(R.id.btn2);
			assertEquals("蚂蚁币", coinTab.getText().toString());
			// The green text marks a balance that covers the price: 100 coins against 60.
			assertEquals(pay.getResources().getColor(R.color.paycenter_green), coinTab.getCurrentTextColor());
			// On the coin tab the price shows in coins, 6 yuan as "60.0".
			assertEquals("60.0蚂蚁币", ((TextView) pay.findViewById(R.id.tv_product_price_value)).getText().toString());
		} finally {
			Pay.channels = "0,8,4";
		}
	}

	private static void charge(MMYPayMain pay, final String toast) throws Exception {
		pay.findViewById(R.id.btn_mayicoin_card_charge_sibmit).performClick();
		// The toast shows once the server answers. Idling afterwards runs whatever the screen
		// posted on the main looper after that answer, such as the new balance.
		Screens.waitFor("the toast " + toast, new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}
}
