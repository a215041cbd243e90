/*
 * Checks what the pay screen shows for the game's product and what leaving it does. Back raises a
 * confirm dialog, confirming it raises the reasons survey, and cancelling or submitting that
 * survey finishes the screen as a failure. Every part calls buy() again on the one logged-in
 * Paying. buy() requires the previous screen to be finishing, so each part must end with the
 * screen closed. Submitted forms are read back from Pay.LEAVE_REASONS by their order of
 * submission.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.usercenter.Screens;
import com.sydelia.p727.MMY.R;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Pay;

/**
 * The pay screen the game's buy button opens, with a tab per channel and the product; Back asks, and giving the
 * pay up reaches the game as a failure, with the survey's answers sent; an invalid price closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelPayTest {

	/**
	 * dialog() matches this text exactly, so any change to the screen's wording breaks every
	 * cancel step.
	 */
	private static final String ASK = "支付尚未完成,您确定放弃此次支付吗?";

	@Test
	public void thePayScreenShowsTheProductAndGivingUpIsAFailureWithTheSurveysAnswers() throws Exception {
		Paying paying = Paying.loggedIn();
		MMYPayMain pay = paying.buy();
		assertEquals("示例游戏-金币礼包", text(pay, R.id.tv_product_name_value));
		assertEquals("6元", text(pay, R.id.tv_product_price_value));
		assertEquals("600 枚金币", MMYPayMain.PRODUCT_DESC);
		assertEquals(paying.account.name, text(pay, R.id.tv_account_name_value));
		// With the default Pay.channels, four tabs are labelled and the fifth is hidden.
		// sl_content has four children to match.
		assertEquals("支付宝 银行卡 充值卡 蚂蚁币", text(pay, R.id.btn1) + " " + text(pay, R.id.btn2) + " "
				+ text(pay, R.id.btn3) + " " + text(pay, R.id.btn4));
		assertEquals(View.GONE, pay.findViewById(R.id.btn5).getVisibility());
		assertEquals(4, ((ViewGroup) pay.findViewById(R.id.sl_content)).getChildCount());

		back(pay);
		Dialog ask = Paying.dialog(ASK);
		assertFalse(pay.isFinishing());
		// Button 1 only closes the dialog and leaves the screen open. Only button 2 goes on to the
		// survey, as survey() below relies on.
		ask.findViewById(R.id.btn_paycenter_dialog_button_1).performClick();
		assertFalse(ask.isShowing());
		assertFalse(pay.isFinishing());

		Dialog survey = survey(pay);
		int before = Paying.REPORTS.size();
		// Cancelling the survey still reports a failure and finishes the screen, but it sends no
		// form, so LEAVE_REASONS stays empty.
		survey.cancel();
		assertEquals("onSDKPayFail", Paying.heard(before));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		assertTrue(Pay.LEAVE_REASONS.isEmpty());

		// Reason 3 chosen before QQ as the contact type: both are sent
		survey = survey(paying.buy());
		survey.findViewById(R.id.ra_cancel_reason_3).performClick();
		survey.findViewById(R.id.ra_contact_type).performClick();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_prepaid_card_choice);
		// Position 1 of the contact-type list is sent as xcontactstate "1". The looper is idled so
		// the choice is applied before the form is submitted.
		types.getAdapter().getView(1, null, types).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		submit(survey, "12345678");
		// Reason button 3 goes out as state "2" together with its text, followed by the contact
		// type and the typed contact.
		assertEquals("2 没有想要的支付方式 1 12345678", sent(0));

		// The next survey sends the contact type it shows
		survey = survey(paying.buy());
		// This type is sent as "0", so the QQ choice made on the last screen is not carried over
		// to a new screen.
		assertEquals("邮箱", ((TextView) survey.findViewById(R.id.tv_contact)).getText().toString());
		survey.findViewById(R.id.ra_cancel_reason_1).performClick();
		submit(survey, "player@mail.example");
		assertEquals("0 就是进来看看 0 player@mail.example", sent(1));

		// A price that is not a positive number closes the screen with its toast
		pay = paying.buy("0");
		assertTrue(pay.isFinishing());
		assertEquals("支付金额不正确", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Back, confirm, survey: the path every leave takes. Returns the survey while it is still
	 * showing.
	 */
	private static Dialog survey(MMYPayMain pay) throws Exception {
		back(pay);
		Paying.confirm(Paying.dialog(ASK));
		return Paying.survey();
	}

	/**
	 * Types the contact and confirms. The reason and the contact type must already be chosen.
	 */
	private static void submit(Dialog survey, String contact) {
		((EditText) survey.findViewById(R.id.et_cancel_pay_contact)).setText(contact);
		Paying.confirm(survey);
	}

	/** The reason, its text, the contact type and the contact of the survey the stand-in got at that place. */
	private static String sent(final int index) throws Exception {
		// Forms arrive asynchronously and in submission order, so the index-th form is waited for
		// by size.
		Screens.waitFor("the survey sent", new Callable<Boolean>() {
			public Boolean call() {
				return Pay.LEAVE_REASONS.size() > index;
			}
		});
		Map<String, String> form = Pay.LEAVE_REASONS.get(index);
		return form.get("xleavestate") + " " + form.get("xleavereason") + " " + form.get("xcontactstate") + " "
				+ form.get("xcontact");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a whole key press, down and then up, so Back handling tied to either phase runs.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
