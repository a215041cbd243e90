package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydelia.p727.MMY.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Pay;

/**
 * The pay screen the game's buy button opens, with a tab per channel and the product; Back asks, and giving the
 * pay up reaches the game as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelPayTest {

	private static final String ASK = "支付尚未完成,您确定放弃此次支付吗?";

	@Test
	public void thePayScreenShowsTheProductAndGivingUpIsAFailure() throws Exception {
		Paying paying = Paying.loggedIn();
		MMYPayMain pay = paying.buy();
		assertEquals("示例游戏-金币礼包", text(pay, R.id.tv_product_name_value));
		assertEquals("6元", text(pay, R.id.tv_product_price_value));
		assertEquals("600 枚金币", MMYPayMain.PRODUCT_DESC);
		assertEquals(paying.account.name, text(pay, R.id.tv_account_name_value));
		assertEquals("支付宝 银行卡 充值卡 蚂蚁币", text(pay, R.id.btn1) + " " + text(pay, R.id.btn2) + " "
				+ text(pay, R.id.btn3) + " " + text(pay, R.id.btn4));
		assertEquals(View.GONE, pay.findViewById(R.id.btn5).getVisibility());
		assertEquals(4, ((ViewGroup) pay.findViewById(R.id.sl_content)).getChildCount());

		back(pay);
		Dialog ask = Paying.dialog(ASK);
		assertFalse(pay.isFinishing());
		ask.findViewById(R.id.btn_paycenter_dialog_button_1).performClick();
		assertFalse(ask.isShowing());
		assertFalse(pay.isFinishing());

		back(pay);
		Paying.confirm(Paying.dialog(ASK));
		Dialog survey = Paying.survey();
		int before = Paying.REPORTS.size();
		survey.cancel();
		assertEquals("onSDKPayFail", Paying.heard(before));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		assertTrue(Pay.LEAVE_REASONS.isEmpty());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
