/*
 * Tests the account screens outside paying: the reminder dialog that checkUserState raises, the
 * change-password screen, and binding and unbinding a phone with codes issued by
 * standin.UserCenter. Account-layer calls go through AccountFactory and a latch that waits for the
 * callback. Screens are reached by clicks and picked up with Screens.open or Center.click. Each
 * step is checked against the server's record in Accounts and against what the SDK holds in
 * NOW_LOGIN_USER.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.PaymentUsercenterContro;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.UserCenter;

/** Password change (the reminder dialog and the screen), phone binding (the screen and the reminder dialog). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Test
	public void oneClickAccountIsAskedToChangeItsPasswordAndTheNewOneLogsIn() throws Exception {
		GameActivity game = Screens.startGame().get();
		JSONObject registered = call(new Call() {
			public void run(AccountFactory factory, ResponseCallBack back) {
				factory.autoRegist(back);
			}
		});
		final String name = registered.getString("uname");
		// After a one-click registration the SDK's token is what the old-password field shows, so
		// it serves as the password.
		final String password = PaymentConstants.NOW_LOGIN_USER.getToken();

		// after a payment the adapter checks the user: a one-click account must change its password
		PaymentUsercenterContro.getInstance(game).checkUserState(game);
		Dialog remind = ShadowDialog.getLatestDialog();
		assertTrue(remind.isShowing());
		// The dialog's submit opens the change-password screen and closes the dialog.
		remind.findViewById(R.id.btn_complete_submit).performClick();
		PaymentCenterModifyPwd modify = Screens.open(PaymentCenterModifyPwd.class);
		assertFalse(remind.isShowing());
		EditText old = (EditText) modify.findViewById(R.id.et_modify_old_pwd);
		assertEquals(password, old.getText().toString());
		// The old password is filled in and locked, so only the new fields are typed.
		assertFalse(old.isEnabled());
		Screens.type(modify, R.id.et_modify_new_pwd, "xyz789");
		Screens.type(modify, R.id.et_modify_confirm_pwd, "xyz789");
		modify.findViewById(R.id.btn_modify_save).performClick();
		Center.toast("密码修改成功！");

		// The server stored the new password, the new one logs in, and the old one no longer does.
		assertEquals("xyz789", Accounts.find(name).password);
		assertEquals("success", login(name, "xyz789").getString("loginCode"));
		// After the change the SDK no longer treats the account as a one-click account needing a
		// new password.
		assertTrue(PaymentConstants.NOW_LOGIN_USER.isModifyAutoPass());
		assertEquals("failed", login(name, password).getString("loginCode"));
	}

	@Test
	public void phoneBindsWithTheIssuedCodeOnlyAndUnbinds() throws Exception {
		GameActivity game = Screens.startGame().get();
		// A normally registered account, so checkUserState later reminds about the phone rather
		// than the password.
		String name = Screens.registered("abc123");
		Center.logIn(game, name, "abc123");
		PaymentCenterMain main = Center.openUserCenter(game);
		final Accounts.Account account = Accounts.find(name);
		String phone = "13812345678";

		PaymentCenterBindPhone bind = Center.click(main, R.id.ra_usercenter_saving_setting, PaymentCenterBindPhone.class);
		assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.tv_top_title)).getText().toString());
		Screens.type(bind, R.id.et_bind_phone_phonenum, phone);
		String code = issued(bind, R.id.btn_phone_getvalid, phone);
		// Picks a code sure to differ from the issued one: "9998" when the issue was "9999",
		// otherwise "9999".
		Screens.type(bind, R.id.et_phone_validcode, code.equals("9999") ? "9998" : "9999");
		bind.findViewById(R.id.btn_bindphone_bind).performClick();
		Center.toast("验证码错误,请核对后重新验证~");
		// A wrong code leaves the stored phone empty.
		assertEquals("", account.phone);
		Screens.type(bind, R.id.et_phone_validcode, code);
		bind.findViewById(R.id.btn_bindphone_bind).performClick();
		Center.toast("手机绑定成功！");
		assertEquals(phone, account.phone);
		assertEquals(phone, PaymentConstants.NOW_LOGIN_USER.getPhone());
		assertTrue(bind.isFinishing());

		// With a phone bound, the arrow opens the same screen class in its unbind form.
		PaymentCenterBindPhone release = Center.click(main, R.id.iv_usercenter_save_setting_arrow,
				PaymentCenterBindPhone.class);
		assertEquals("解绑手机", ((TextView) release.findViewById(R.id.tv_top_title)).getText().toString());
		// The unbind needs its own freshly issued code for the same phone.
		Screens.type(release, R.id.et_bind_phone_validcode, issued(release, R.id.btn_phone_release_valid, phone));
		release.findViewById(R.id.btn_phone_release).performClick();
		Center.toast("手机解绑成功~");
		assertEquals("", account.phone);
		// After unbinding, the screen stays open and switches its title back to the bind form.
		assertEquals("绑定手机", ((TextView) release.findViewById(R.id.tv_top_title)).getText().toString());
	}

	@Test
	public void accountWithoutPhoneIsRemindedAndBindsFromTheDialog() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Center.logIn(game, name, "abc123");

		PaymentUsercenterContro.getInstance(game).checkUserState(game);
		Dialog remind = ShadowDialog.getLatestDialog();
		assertTrue(remind.isShowing());
		((EditText) remind.findViewById(R.id.et_paycenter_bindphone_phone)).setText("13912345678");
		remind.findViewById(R.id.btn_bindphone_submit).performClick();
		Center.toast("绑定手机成功。");
		assertEquals("13912345678", Accounts.find(name).phone);
		assertFalse(remind.isShowing());
	}

	/** The code the stand-in issued for the phone after a tap on the button. */
	private static String issued(android.app.Activity screen, int button, final String phone) throws Exception {
		// The old code is removed first, so the wait sees only the code this tap issues.
		UserCenter.CODES.remove(phone);
		screen.findViewById(button).performClick();
		Screens.waitFor("the code", new Callable<Boolean>() {
			public Boolean call() {
				return UserCenter.code(phone) != null;
			}
		});
		return UserCenter.code(phone);
	}

	private interface Call {
		void run(AccountFactory factory, ResponseCallBack back);
	}

	/** The account layer's answer to a call. */
	private static JSONObject call(Call call) throws Exception {
		// Both callbacks count down, so a failure ends the wait at once. answer stays null, and
		// assertNotNull fails. A rejected login still arrives through onSuccess, carrying
		// loginCode "failed".
		final CountDownLatch done = new CountDownLatch(1);
		final Object[] answer = new Object[1];
		call.run(AccountFactory.createFactory(RuntimeEnvironment.getApplication()), new ResponseCallBack() {
			public void onSuccess(Object result) {
				answer[0] = result;
				done.countDown();
			}

			public void onFail(Object result) {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertNotNull(answer[0]);
		return (JSONObject) answer[0];
	}

	private static JSONObject login(final String name, final String password) throws Exception {
		return call(new Call() {
			public void run(AccountFactory factory, ResponseCallBack back) {
				factory.login(name, password, back);
			}
		});
	}
}
