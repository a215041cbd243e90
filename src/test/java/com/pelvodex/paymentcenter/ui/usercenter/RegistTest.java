package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pelvodex.paymentcenter.ui.PaymentUsercenterContro;
import com.pelvodex.paymentcenter.ui.usercenter.view.EditTextWithDel;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;
import com.torberio.game.proxy.XMUserManagerImpl;
import com.torberio.game.proxy.XMUtils;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;

/** The register screen from the login screen's link: the name check, a taken name, a new name and the bind-phone offer. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	@Test
	public void takenNameRefusedNewNameRegisteredThenBindPhoneOffered() throws Exception {
		final List<String> reports = XMUserManagerImpl.getInstance().reports;
		String taken = Screens.registered("abc123");
		ActivityController<GameActivity> game = Screens.startGame();
		PaymentCenterLogin login = Screens.openLogin(game.get());
		login.findViewById(R.id.tv_login_regist).performClick();
		PaymentCenterRegist regist = Screens.open(PaymentCenterRegist.class);

		// the name is checked as the field is left
		View name = regist.findViewById(R.id.et_regist_user_name);
		// Focus must be inside the name field first, so that moving it to the password field
		// counts as leaving the name.
		name.requestFocus();
		Screens.type(regist, R.id.et_regist_user_name, "ab");
		regist.findViewById(R.id.et_regist_password).requestFocus();
		// A two-character name is below the 3 to 15 byte range the toast states.
		Screens.waitFor("toast", toast("用户名长度应为3-15个字节"));

		Screens.type(regist, R.id.et_regist_user_name, taken);
		Screens.type(regist, R.id.et_regist_password, "abc123");
		final int before = reports.size();
		regist.findViewById(R.id.btn_regist_regist).performClick();
		Screens.waitFor("toast", toast("注册失败>>该用户名已被注册"));
		// A refused name produces no report for the host and leaves the screen open.
		assertEquals(before, reports.size());
		assertFalse(regist.isFinishing());

		// newName produces a name that no earlier account has used.
		String fresh = Screens.newName();
		Screens.type(regist, R.id.et_regist_user_name, fresh);
		regist.findViewById(R.id.btn_regist_regist).performClick();
		Screens.waitFor("the host hears the register", new Callable<Boolean>() {
			public Boolean call() {
				return reports.size() > before;
			}
		});
		assertEquals("onSDKLoginSuccess", reports.get(before));
		assertEquals(Accounts.find(fresh).uid, XMUtils.getLoginedUser().uid);
		assertEquals("normal", Accounts.find(fresh).userType);
		// A successful register closes both the register and the login screens and starts the
		// bind-phone screen.
		assertTrue(regist.isFinishing());
		assertTrue(login.isFinishing());
		Screens.started(PaymentCenterBindPhone.class);

		// a normal account without a phone is reminded to bind one (the adapter asks after a paid order)
		PaymentUsercenterContro.getInstance(game.get()).checkUserState(game.get());
		Dialog remind = ShadowDialog.getLatestDialog();
		assertTrue(remind.isShowing());
		assertNotNull((EditTextWithDel) remind.findViewById(R.id.et_paycenter_bindphone_phone));
		remind.findViewById(R.id.btn_bindphone_cancel).performClick();
		// The dismissal is awaited rather than asserted at once.
		Screens.waitFor("the offer closes", new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}
}
