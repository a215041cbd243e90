/*
 * Helpers shared by the user-center tests. They drive screens through clicks and wait on
 * Robolectric's toasts, the main looper and the host's report list rather than on return values,
 * because the program answers these steps asynchronously.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvodex.paymentcenter.ui.PaymentCenterInstance;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;
import com.torberio.game.proxy.XMUserManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowToast;

/** What the user-center tests share: a user logged in through the game's login screen, the user center. */
final class Center {

	private Center() {
	}

	/** Logs the account in through the login screen the game's login button opens, until the host hears it. */
	static void logIn(GameActivity game, String name, String password) throws Exception {
		PaymentCenterLogin login = Screens.openLogin(game);
		Screens.type(login, R.id.et_login_user_name, name);
		Screens.type(login, R.id.et_login_password, password);
		// Counted before the click, so the wait ends only on a report this login caused.
		final List<String> reports = XMUserManagerImpl.getInstance().reports;
		final int before = reports.size();
		login.findViewById(R.id.btn_login_login).performClick();
		Screens.waitFor("the host hears the login", new Callable<Boolean>() {
			public Boolean call() {
				return reports.size() > before;
			}
		});
	}

	/** The user center as the game's float menu opens it (getUsercenterApi().go2Ucenter()). */
	static PaymentCenterMain openUserCenter(GameActivity game) throws Exception {
		// go2Ucenter starts the activity. Screens.open builds it, and the two-second idle lets the
		// center's delayed posts run before it is used.
		PaymentCenterInstance.getInstance(game).getUsercenterApi().go2Ucenter();
		PaymentCenterMain main = Screens.open(PaymentCenterMain.class);
		idle(2);
		return main;
	}

	/** The activity of that class the view's click starts, built from the Intent the program started it with. */
	static <T extends Activity> T click(Activity from, int id, Class<T> type) throws Exception {
		from.findViewById(id).performClick();
		return Screens.open(type);
	}

	/** Waits until the latest toast shows that text. */
	static void toast(final String text) throws Exception {
		Screens.waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Runs the main looper's clock forward (delayed posts, count-ups). */
	static void idle(int seconds) {
		// Advances the main looper's clock by that many seconds and runs what became due, unlike
		// idle(), which runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}
}
