package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.MiniBrowserActivity;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentConstants;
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
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.StandInServer;

/** The login screen from the game's login button: login, refusals, one-click register, its controls and links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * One list shared across the run; the tests only compare sizes and read entries from their own
	 * starting index onward.
	 */
	private final List<String> reports = XMUserManagerImpl.getInstance().reports;

	@Test
	public void loginReachesTheHostAndFetchesTheUserCenterUrls() throws Exception {
		String name = Screens.registered("abc123");
		ActivityController<GameActivity> game = Screens.startGame();
		final PaymentCenterLogin login = Screens.openLogin(game.get());
		Screens.type(login, R.id.et_login_user_name, name);
		Screens.type(login, R.id.et_login_password, "abc123");
		// before is the index the next report will occupy, and coinUrls is the count of coin-URL
		// fetches the server has already answered with 200.
		final int before = reports.size();
		final int coinUrls = StandInServer.get().logged("pay.market.example/ a=getcoinurl -> 200").size();
		// Clearing the URL first means the wait below can only pass once this login has set it
		// again.
		Constants.USER_CENTER_WEB_URL = null;
		login.findViewById(R.id.btn_login_login).performClick();
		Screens.waitFor("the host hears the login, the URLs fetched", new Callable<Boolean>() {
			public Boolean call() {
				return reports.size() > before && Constants.USER_CENTER_WEB_URL != null
						&& StandInServer.get().logged("pay.market.example/ a=getcoinurl -> 200").size() > coinUrls;
			}
		});

		// reports.get(before) is the first report caused by this click, and it must be the success
		// call.
		assertEquals("onSDKLoginSuccess", reports.get(before));
		Accounts.Account account = Accounts.find(name);
		assertEquals(account.uid, XMUtils.getLoginedUser().uid);
		assertEquals(account.token, XMUtils.getLoginedUser().token);
		assertEquals(name, XMUtils.getLoginedUser().name);
		assertEquals("登陆成功，帐号：" + name, ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals(Accounts.USER_CENTER_PAGE, Constants.USER_CENTER_WEB_URL);
		assertEquals(Accounts.CHARGE_CENTER_PAGE, Constants.CHARGE_CENTER_WEB_URL);

		// checkLogin on resume: a logged-in user is left alone, a user the SDK no longer holds logged in is asked to log in
		shadowOf(game.get().getApplication()).clearNextStartedActivities();
		// A pause and resume runs the game's check on resume; with the user still logged in, no
		// activity is started.
		game.pause().resume();
		assertNull(shadowOf(game.get().getApplication()).getNextStartedActivity());
		// Marking the user as logged out makes the next resume start the login screen, which
		// started then waits for.
		PaymentConstants.NOW_LOGIN_USER.setLoginType("loginout");
		game.pause().resume();
		Screens.started(PaymentCenterLogin.class);
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefusedOnTheScreen() throws Exception {
		String name = Screens.registered("abc123");
		ActivityController<GameActivity> game = Screens.startGame();
		PaymentCenterLogin login = Screens.openLogin(game.get());
		// Server login requests are counted before the empty-field attempts, so the unchanged
		// count below proves both were refused without a request.
		int logins = StandInServer.get().logged("a=login ").size();

		Screens.type(login, R.id.et_login_user_name, "");
		login.findViewById(R.id.btn_login_login).performClick();
		Screens.waitFor("toast", toast("用户名不能为空"));
		Screens.type(login, R.id.et_login_user_name, name);
		Screens.type(login, R.id.et_login_password, "");
		login.findViewById(R.id.btn_login_login).performClick();
		Screens.waitFor("toast", toast("你忘了填写密码"));
		assertEquals(logins, StandInServer.get().logged("a=login ").size());
		final int before = reports.size();

		EditText password = (EditText) login.findViewById(R.id.et_login_password);
		password.setText("abc124");
		// The done action on the password field submits the form the way the login button does.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Screens.waitFor("toast", toast("登录失败,请检查账号和密码后重试~"));
		// Only reports after before are searched, so successes from earlier steps can't mask this
		// failure.
		assertFalse(reports.subList(before, reports.size()).contains("onSDKLoginSuccess"));
		assertTrue(reports.subList(before, reports.size()).contains("onSDKLoginFail"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void oneClickRegisterThenLoginWithWhatItReturned() throws Exception {
		ActivityController<GameActivity> game = Screens.startGame();
		PaymentCenterLogin login = Screens.openLogin(game.get());
		final int before = reports.size();
		// The one-click register link both creates an account and logs it in, so a success report
		// is expected.
		login.findViewById(R.id.tv_login_autoregist).performClick();
		Screens.waitFor("the host hears the one-click register", new Callable<Boolean>() {
			public Boolean call() {
				return reports.size() > before;
			}
		});
		assertEquals("onSDKLoginSuccess", reports.get(before));
		String name = XMUtils.getLoginedUser().name;
		assertEquals("auto", Accounts.find(name).userType);
		assertEquals("一键注册成功，帐号：" + name, ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());

		// the login screen offers the account it made, with its password
		PaymentCenterLogin again = Screens.openLogin(game.get());
		assertEquals(name, ((EditText) again.findViewById(R.id.et_login_user_name)).getText().toString());
		assertEquals(Accounts.find(name).password,
				((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
		final int second = reports.size();
		again.findViewById(R.id.btn_login_login).performClick();
		Screens.waitFor("the host hears the login", new Callable<Boolean>() {
			public Boolean call() {
				return reports.size() > second;
			}
		});
		assertEquals("onSDKLoginSuccess", reports.get(second));
		assertEquals(Accounts.find(name).uid, XMUtils.getLoginedUser().uid);
	}

	@Test
	public void passwordToggleLinksAndBack() throws Exception {
		ActivityController<GameActivity> game = Screens.startGame();
		PaymentCenterLogin login = Screens.openLogin(game.get());
		EditText password = (EditText) login.findViewById(R.id.et_login_password);
		ImageView toggle = (ImageView) login.findViewById(R.id.iv_login_display_pass);
		// Each tap flips between plain and masked text and swaps the icon; two taps return to the
		// masked starting state.
		toggle.performClick();
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(R.drawable.pay_display_password, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		toggle.performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(R.drawable.pay_undisplay_password, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		// Each link starts a screen while the login screen stays open, so the later taps still
		// reach its views.
		login.findViewById(R.id.tv_login_find_password).performClick();
		MiniBrowserActivity browser = Screens.open(MiniBrowserActivity.class);
		assertEquals("找回密码", ((TextView) browser.findViewById(R.id.mini_title)).getText().toString());
		assertEquals("http://u.market.example/m/?a=retrievepass", browser.getIntent().getStringExtra("url"));
		login.findViewById(R.id.tv_questions).performClick();
		Screens.started(PaymentCenterQuestion.class);
		login.findViewById(R.id.tv_login_regist).performClick();
		Intent regist = Screens.started(PaymentCenterRegist.class);
		assertFalse(regist.getBooleanExtra("isFloatRegist", false));

		final int before = reports.size();
		// Tapping the title bar backs out: the host hears a login failure and the screen finishes.
		login.findViewById(R.id.la_top_title).performClick();
		assertEquals("onSDKLoginFail", reports.get(before));
		assertTrue(login.isFinishing());
	}

	/**
	 * Builds a condition for waitFor, since a toast appears only after the server's answer is
	 * handled on the main looper.
	 */
	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}
}
