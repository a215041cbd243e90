package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** What the tests of the login screens share: the game's start, waiting on the SDK, the screens it starts. */
public final class Screens {

	/**
	 * Counter behind newName; it is only touched inside the synchronized method.
	 */
	private static int names;

	/** The login screen's Intent from the start-up (findUserData opens it once it has looked for saved accounts). */
	static Intent startupLogin;

	private Screens() {
	}

	/**
	 * The example game started against the stand-in, as the launcher starts it, once the start-up has looked for
	 * saved accounts and opened the login screen (so that nothing of one start-up reaches later steps).
	 */
	public static ActivityController<GameActivity> startGame() throws Exception {
		StandInServer.get();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// Waiting for the start-up's login Intent also removes it from the queue, so later started
		// calls see only what the test itself causes.
		startupLogin = started(PaymentCenterLogin.class);
		return game;
	}

	/** The login screen the game's login button opens. */
	static PaymentCenterLogin openLogin(GameActivity game) throws Exception {
		game.findViewById(R.id.btn_demo_login).performClick();
		return open(PaymentCenterLogin.class);
	}

	/** The next activity of that class the program started, built from the Intent it started it with. */
	static <T extends Activity> T open(Class<T> type) throws Exception {
		// setup runs create, start and resume, so the returned screen's views are ready to use.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** The next Intent that starts that class (waiting for it; other activities started meanwhile are passed over). */
	static Intent started(final Class<?> type) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(type.getSimpleName() + " started", new Callable<Boolean>() {
			public Boolean call() {
				Intent intent;
				// Intents for other classes are taken off the queue and dropped while searching.
				while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
						found[0] = intent;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/** Runs the main looper until the condition holds (server answers arrive on pool threads), at most 30 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Each round first runs whatever the pool threads have posted, then reads the
			// condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("waited 30 s for " + what);
			}
			Thread.sleep(20);
		}
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static synchronized String newName() {
		// For example, the third call at a nanoTime ending in 41234 gives player3_41234; the
		// counter keeps names apart within a run, and the time part varies them across runs.
		return "player" + (++names) + "_" + System.nanoTime() % 100000;
	}

	/** An account registered on the stand-in through the SDK's account layer. */
	static String registered(String password) throws Exception {
		StandInServer.get();
		String name = newName();
		final CountDownLatch done = new CountDownLatch(1);
		// onFail's result is kept so that a refused register fails the null check below instead of
		// passing silently.
		final Object[] failed = new Object[1];
		AccountFactory.createFactory(RuntimeEnvironment.getApplication()).regist(name, password, "",
				new ResponseCallBack() {
					public void onSuccess(Object result) {
						done.countDown();
					}

					public void onFail(Object result) {
						failed[0] = result;
						done.countDown();
					}
				});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertNull(failed[0]);
		return name;
	}
}
