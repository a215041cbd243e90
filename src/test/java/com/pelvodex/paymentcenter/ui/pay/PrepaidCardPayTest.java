/*
 * Tests the prepaid card tab. The card type and value are picked through the screen's choice
 * dialogs, and number and password are typed. The card is checked on the device, then sent with
 * the order to the server, whose status answer decides success or failure. Three buys on one
 * account cover a short number, an unpaid card, a paid card worth more than the price, and one
 * worth exactly the price.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.sydelia.p727.MMY.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Pay;
import standin.StandInServer;

/**
 * The prepaid card page (19pay): the card checked, order, gateway, status poll, the excess turned into coins and a
 * card worth the price paid as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaidCardPayTest {

	/**
	 * Seventeen digits, the length the card check accepts.
	 */
	private static final String NUMBER = "12345678901234567";
	private static final String PASSWORD = "123456789012345678";

	@Test
	public void aShortNumberIsRefusedAnUnpaidCardFailsAndPaidOnesSucceed() throws Exception {
		Paying paying = Paying.loggedIn();
		StandInServer server = StandInServer.get();

		// A China Mobile card number has 17 digits: 16 are refused before any request
		MMYPayMain pay = paying.buy();
		// substring(1) drops the first digit, leaving 16.
		fillCard(pay, NUMBER.substring(1));
		pay.findViewById(R.id.btn_goto_pay_prepaid_card).performClick();
		assertEquals("充值卡卡号输入错误，请检查卡号重新输入", ShadowToast.getTextOfLatestToast());
		// The order endpoint was never called, so the number is rejected on the device.
		assertTrue(server.logged("19pay/get_order.php").isEmpty());

		// The gateway takes the card, the status answers it unpaid: a failure
		int before = Paying.REPORTS.size();
		payCard(pay, NUMBER);
		Paying.confirm(Paying.dialog("充值卡支付未成功"));
		assertEquals("onSDKPayFail", Paying.heard(before));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		// The order keeps the card number and password exactly as typed.
		assertEquals(NUMBER, Pay.ORDERS.get(MMYPayMain.ORDER_ID).cardNumber);
		assertEquals(PASSWORD, Pay.ORDERS.get(MMYPayMain.ORDER_ID).cardPassword);

		// Paid: success, and the 4 yuan the 10 yuan card leaves become coins
		Pay.setPaid(true);
		pay = paying.buy();
		before = Paying.REPORTS.size();
		fillCard(pay, NUMBER);
		payCard(pay, NUMBER);
		Paying.confirm(Paying.dialog("正在验证支付有效性，商品将稍后发送到您的账户，余额将转换为蚂蚁币"));
		assertEquals("onSDKPaySuccess", Paying.heard(before));
		assertEquals(1, shadowOf(pay).getResultCode());
		// 4 yuan at ten coins a yuan gives 40, stored on the account and mirrored as a string in
		// the SDK's current user.
		assertEquals(40.0, paying.account.coin, 0);
		assertEquals("40.0", PaymentConstants.NOW_LOGIN_USER.getCoinBalance());

		// Paid with a card worth the price: success, and no coins
		pay = paying.buy("10");
		before = Paying.REPORTS.size();
		fillCard(pay, NUMBER);
		pay.findViewById(R.id.btn_goto_pay_prepaid_card).performClick();
		Paying.confirm(Paying.dialog("正在验证支付有效性，商品将稍后发送到您的账户"));
		assertEquals("onSDKPaySuccess", Paying.heard(before));
		assertEquals(1, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		// No excess means no new coins, so the balance stays at the 40 left by the last pay.
		assertEquals(40.0, paying.account.coin, 0);
	}

	/** A 10 yuan China Mobile card with that number and the password. */
	private static void fillCard(MMYPayMain pay, String number) {
		// Position 0 of each list is the choice the test relies on for a 10 yuan card.
		choose(pay, R.id.la_prepaid_card_type_content, 0);
		choose(pay, R.id.la_prepaid_card_price_content, 0);
		((EditText) pay.findViewById(R.id.et_prepaid_card_number)).setText(number);
		((EditText) pay.findViewById(R.id.et_prepaid_card_pass)).setText(PASSWORD);
	}

	/** Pays with the card, accepting that the excess becomes coins. */
	private static void payCard(MMYPayMain pay, String number) throws Exception {
		((EditText) pay.findViewById(R.id.et_prepaid_card_number)).setText(number);
		pay.findViewById(R.id.btn_goto_pay_prepaid_card).performClick();
		// This dialog appears only when the card is worth more than the price. With an equal price
		// it never shows, and this wait would fail.
		Paying.confirm(Paying.dialog("您选择的充值卡金额高于商品金额，充值完成后剩余金额会转换为蚂蚁币，方便下次直接充值"));
	}

	/** Opens the choice dialog of that row and picks the row at that position. */
	private static void choose(MMYPayMain pay, int row, int position) {
		pay.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lv_prepaid_card_choice);
		// The row view is built from the adapter and clicked, because Robolectric lays out no list
		// rows to click. Idling applies the choice.
		list.getAdapter().getView(position, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
