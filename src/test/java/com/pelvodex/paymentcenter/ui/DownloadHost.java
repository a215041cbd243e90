/*
 * Supplies the shared plumbing for the UI download tests. bindable makes Robolectric hand a
 * started DownService's binder to any bindService call for that service, so activity code and the
 * engine meet as in the real host. await interleaves idling the main looper with a sleep, so
 * callbacks the worker threads post to the UI run before each check. awaitInstaller builds on
 * await to find the install intent.
 */
package com.pelvodex.paymentcenter.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelvodex.down.service.DownService;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** The host's part for the download tests: the engine's service bindable, and waiting with the main looper. */
final class DownloadHost {

	private DownloadHost() {
	}

	/** Registers a started DownService for the bindService calls of the update dialog and the games tab. */
	static void bindable(Application app) {
		DownService service = Robolectric.setupService(DownService.class);
		// Robolectric returns this binder for any later bindService naming DownService, instead of
		// starting a new service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				service.onBind(new Intent(app, DownService.class)));
	}

	/** Runs the main looper until {@code done} answers non-null (at most 30 s), and returns that. */
	static <T> T await(Callable<T> done) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling first runs UI work posted by download threads, so the check sees the views'
			// latest state.
			shadowOf(Looper.getMainLooper()).idle();
			T value = done.call();
			// Treating both null and Boolean.FALSE as not done lets one helper serve both yes/no
			// checks and lookups that return a view or intent.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The sleep gives worker threads time between polls; the deadline is checked only
			// after a failed poll.
			Thread.sleep(50);
		}
	}

	/** The next installer intent started (ACTION_VIEW of an APK), waiting for it. */
	static Intent awaitInstaller(final Application app) throws Exception {
		return await(new Callable<Intent>() {
			public Intent call() {
				Intent intent = shadowOf(app).getNextStartedActivity();
				// getNextStartedActivity removes each intent it returns, so intents skipped here
				// are gone for later callers.
				while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
					intent = shadowOf(app).getNextStartedActivity();
				}
				return intent;
			}
		});
	}
}
