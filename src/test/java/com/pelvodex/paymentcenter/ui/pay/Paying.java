/*
 * Shared set-up for the pay tests. loggedIn() starts the example game, registers and logs in a
 * fresh account through AccountFactory, and wraps the game with the server's record of that
 * account. buy() presses the game's buy button, catches the Intent started for a result and builds
 * MMYPayMain from it. dialog(), survey(), confirm() and heard() wait for and act on what follows,
 * all reading Robolectric's latest dialog and the shared REPORTS list. One Paying holds only the
 * last screen, so each buy() must follow a step that finished the previous one.
 */
package com.pelvodex.paymentcenter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.usercenter.Screens;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;
import com.torberio.game.proxy.XMChargerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;

/** What the pay tests share: the game started and logged in, its buy button, the dialogs of the pay screen. */
final class Paying {

	/** What the game-proxy framework heard: "onSDKPaySuccess", "onSDKPayFail". */
	static final List<String> REPORTS = XMChargerImpl.getInstance().reports;

	final GameActivity game;
	/**
	 * The server's record of the account. Tests read and set its coins, records and phone
	 * directly.
	 */
	final Accounts.Account account;
	/**
	 * Null until the first buy(). It is kept so that screen's lifecycle can be ended before the
	 * next screen is built.
	 */
	private ActivityController<MMYPayMain> screen;

	private Paying(GameActivity game, Accounts.Account account) {
		this.game = game;
		this.account = account;
	}

	/** The example game started against the stand-in, with an account registered and logged in through the SDK. */
	static Paying loggedIn() throws Exception {
		GameActivity game = Screens.startGame().get();
		// The start-up's login screen would be taken for the screen a later step starts
		shadowOf(game.getApplication()).clearNextStartedActivities();
		// nanoTime modulo a million gives names such as "payer123456", which are unlikely to
		// repeat within a run, so registering seldom clashes with an earlier account.
		String name = "payer" + System.nanoTime() % 1000000;
		AccountFactory factory = AccountFactory.createFactory(RuntimeEnvironment.getApplication());
		// Registering comes first so the login that follows finds the account. Both calls use the
		// same name and password.
		answer(factory, name, true);
		answer(factory, name, false);
		assertEquals(name, PaymentConstants.NOW_LOGIN_USER.getName());
		return new Paying(game, Accounts.find(name));
	}

	/**
	 * Only onSuccess counts the latch down. A failure leaves the latch alone, so the await times
	 * out after 20 seconds and the assertion fails instead of the test hanging.
	 */
	private static void answer(AccountFactory factory, String name, boolean regist) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		ResponseCallBack back = new ResponseCallBack() {
			public void onSuccess(Object result) {
				done.countDown();
			}

			public void onFail(Object result) {
			}
		};
		if (regist) {
			factory.regist(name, "abc123", "", back);
		} else {
			factory.login(name, "abc123", back);
		}
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	MMYPayMain buy() throws Exception {
		return buy(null);
	}

	/**
	 * The game's buy button, and the pay screen built from the Intent the SDK started it with, at that price
	 * instead of the game's unless it is null. The screen of the last pay, finished by then, is destroyed first,
	 * as the system does.
	 */
	MMYPayMain buy(String price) throws Exception {
		if (screen != null) {
			// A test that left the last screen open fails here, before a second screen could be
			// mixed up with it.
			assertTrue(screen.get().isFinishing());
			// Ends the old screen's lifecycle, as the system would once the screen has finished.
			screen.pause().stop().destroy();
		}
		game.findViewById(R.id.btn_buy).performClick();
		final ShadowActivity shadow = shadowOf(game);
		final Intent[] started = new Intent[1];
		Screens.waitFor("the pay screen", new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivityForResult removes the Intent it returns, so the first one
				// found is kept in started rather than being lost on a later poll.
				ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
				if (next != null) {
					started[0] = next.intent;
				}
				return started[0] != null;
			}
		});
		assertEquals(MMYPayMain.class.getName(), started[0].getComponent().getClassName());
		if (price != null) {
			// Added after the SDK built the Intent and before the screen reads it, replacing the
			// game's price.
			started[0].putExtra("productPrice", price);
		}
		// setup() runs create, start and resume, so the returned screen is already laid out and
		// has started its requests.
		screen = Robolectric.buildActivity(MMYPayMain.class, started[0]).setup();
		return screen.get();
	}

	/** The pay dialog that shows (waiting for it) with that text. */
	static Dialog dialog(final String text) throws Exception {
		try {
			Screens.waitFor("a dialog saying " + text, new Callable<Boolean>() {
				public Boolean call() {
					return text.equals(text(ShadowDialog.getLatestDialog()));
				}
			});
		} catch (AssertionError e) {
			// On timeout, the text actually showing is added to the message, or null when no
			// content dialog shows.
			throw new AssertionError(e.getMessage() + ", shows: " + text(ShadowDialog.getLatestDialog()));
		}
		return ShadowDialog.getLatestDialog();
	}

	/** The reasons survey that shows after a cancel (waiting for it). */
	static Dialog survey() throws Exception {
		Screens.waitFor("the reasons survey", new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// The survey is recognised by its first reason button, since it has no content
				// text for dialog() to match.
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ra_cancel_reason_1) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog) {
		// Returns null for progress dialogs and closed dialogs, so polls pass over loading
		// spinners until the real dialog replaces them.
		if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
			return null;
		}
		TextView content = (TextView) dialog.findViewById(R.id.tv_paycenter_dialog_content);
		return content == null ? null : content.getText().toString();
	}

	/** The dialog's right-hand button (确定, 提交). */
	static void confirm(Dialog dialog) {
		dialog.findViewById(R.id.btn_paycenter_dialog_button_2).performClick();
		// Runs work the click posted to the main looper, such as the next dialog or finishing the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the framework has heard one more pay result than {@code before}, and returns it. */
	static String heard(final int before) throws Exception {
		Screens.waitFor("the game hears the result", new Callable<Boolean>() {
			public Boolean call() {
				return REPORTS.size() > before;
			}
		});
		// More than one new report would mean a result was heard twice, so exactly one is
		// required.
		assertEquals(before + 1, REPORTS.size());
		return REPORTS.get(before);
	}
}
