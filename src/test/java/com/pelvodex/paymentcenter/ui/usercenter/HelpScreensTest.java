package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.UserCenter;

/** The FAQ from the login screen, feedback and the mail dialog from the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	@Test
	public void faqListsTheServersQuestionsAndFeedbackReachesIt() throws Exception {
		GameActivity game = Screens.startGame().get();
		PaymentCenterQuestion faq = Center.click(Screens.openLogin(game), R.id.tv_questions, PaymentCenterQuestion.class);
		final ListView questions = (ListView) faq.findViewById(R.id.lv_q_questions);
		// The adapter is only set once the server's answer arrives on another thread, so reading
		// the count before this wait would dereference null.
		Screens.waitFor("the questions", new Callable<Boolean>() {
			public Boolean call() {
				return questions.getAdapter() != null;
			}
		});
		assertEquals(UserCenter.FAQ.size(), questions.getAdapter().getCount());
		View first = questions.getAdapter().getView(0, null, questions);
		assertEquals("Q1", text(first, R.id.tv_q_tip));
		assertEquals(UserCenter.FAQ.get(0).get("q"), text(first, R.id.tv_q_title));
		Spanned answer = (Spanned) ((TextView) first.findViewById(R.id.tv_q_msg)).getText();
		assertEquals("http://u.paycenter.example/m/",
				answer.getSpans(0, answer.length(), URLSpan.class)[0].getURL());

		PaymentCenterFeedBack feedback = Center.click(faq, R.id.tv_dial_service, PaymentCenterFeedBack.class);
		// Counting feedback requests before the empty send lets the later plus-one check prove
		// that the empty send reached no server.
		int sent = StandInServer.get().logged("a=sdkFeedback").size();
		feedback.findViewById(R.id.btn_fqs_send).performClick();
		Center.toast("请填写反馈信息~");

		// the contact is a phone number, picked from the contact-type dialog
		feedback.findViewById(R.id.tv_connect).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) types.findViewById(R.id.lv_prepaid_card_choice);
		// Row 1 of the contact-type dialog is the phone choice, as the label check below confirms;
		// the idle step lets the click's dismissal run before isShowing is read.
		choices.getAdapter().getView(1, null, choices).performClick();
		Center.idle(1);
		assertFalse(types.isShowing());
		assertEquals("电话", ((TextView) feedback.findViewById(R.id.tv_connect)).getText().toString());
		Screens.type(feedback, R.id.et_fqs_content, "充值没有到账");
		Screens.type(feedback, R.id.et_connect, "13812345678");
		feedback.findViewById(R.id.btn_fqs_send).performClick();
		Center.toast("问题已反馈至木蚂蚁");
		assertEquals(sent + 1, StandInServer.get().logged("a=sdkFeedback").size());
		// The newest entry is read, so entries recorded before this test don't affect the check.
		Map<String, String> received = UserCenter.FEEDBACK.get(UserCenter.FEEDBACK.size() - 1);
		assertEquals("充值没有到账", received.get("content"));
		assertEquals("13812345678", received.get("phone"));
		assertNull(received.get("email"));

		faq.findViewById(R.id.tv_send_mail).performClick();
		Dialog mail = ShadowDialog.getLatestDialog();
		assertEquals("联系邮箱", text(mail.getWindow().getDecorView(), R.id.tv_dialog_title));
		mail.findViewById(R.id.btn_fqs_ok).performClick();
		assertFalse(mail.isShowing());
		// The confirm button starts a chooser rather than a mail app directly, so the SENDTO
		// intent is unwrapped from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, send.getAction());
		assertTrue(send.getData().toString().startsWith("mailto:"));
	}

	/**
	 * Reads a TextView's text under any root view, which lets the same helper serve the dialog's
	 * decor view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
