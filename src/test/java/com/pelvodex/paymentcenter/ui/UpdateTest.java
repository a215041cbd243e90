/*
 * Runs the game's startup update path end to end. Updates.offer sets up the next release on
 * StandInServer, built from the installed package's bytes, either as a full APK or as a patch
 * against them. startGame launches GameActivity and waits for the update dialog, and click presses
 * a dialog button then idles the main looper. Each test then checks what reaches the installer,
 * which requests StandInServer logged, and how the dialog ends. The last tests check that
 * cancelling, or a failed update check, lets the game go on, and that PatchUtils keeps leading
 * zeros in an MD5.
 */
package com.pelvodex.paymentcenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.util.PatchUtils;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.Mirrors;
import standin.StandInServer;
import standin.Startup;
import standin.Updates;

/**
 * The self-update as the game starts it: the stand-in's update check offers the next release, the update
 * dialog downloads it through DownService, and the APK (downloaded, or merged from the patch by libapkpatch)
 * goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private StandInServer server;
	private Application app;
	private byte[] installed;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.get();
		app = RuntimeEnvironment.getApplication();
		DownloadHost.bindable(app);
		// The app's own package file is the installed base, the source the patch is built against
		// and merged with.
		installed = Files.readAllBytes(new File(app.getPackageResourcePath()).toPath());
	}

	@Test
	public void fullUpdateDownloadsVerifiesAndGoesToTheInstaller() throws Exception {
		Updates.offer(installed, false);
		Dialog dialog = startGame();
		assertEquals("升级", ((Button) dialog.findViewById(R.id.btn_update_submit)).getText().toString());
		// The dialog shows the new APK's size in MB with two decimals. A 3145728-byte APK, for
		// example, gives 3145728 / 1048576 = 3.00, shown as "3.00MB".
		String size = String.format("%.2fMB", Updates.newApk.length / 1048576f);
		assertTrue(((TextView) dialog.findViewById(R.id.tv_paycenter_update_dialog_remond)).getText().toString()
				.contains(size));
		click(dialog, R.id.btn_update_submit);

		Intent install = DownloadHost.awaitInstaller(app);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertArrayEquals(Updates.newApk, Files.readAllBytes(apk.toPath()));
		assertFalse(server.logged("GET http://union.mirror.example" + Updates.FULL_PATH).isEmpty());
		assertFalse(server.logged("md5service.example/md5.php").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// Only one activity starts, the installer, and the dialog is closed once the APK is handed
		// over.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void patchIsMergedIntoTheNewApkAndGoesToTheInstaller() throws Exception {
		Updates.offer(installed, true);
		Dialog dialog = startGame();
		click(dialog, R.id.btn_update_submit);

		Intent install = DownloadHost.awaitInstaller(app);
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName(), apk.getName().startsWith("newpatch_"));
		assertArrayEquals(Updates.newApk, Files.readAllBytes(apk.toPath()));
		assertFalse(server.logged("GET http://union.mirror.example" + Updates.PATCH_PATH).isEmpty());
		// Only the patch is fetched; the full APK is never requested when a patch is offered.
		assertTrue(server.logged("GET http://union.mirror.example" + Updates.FULL_PATH).isEmpty());
	}

	@Test
	public void corruptPatchIsReportedAndNothingInstalled() throws Exception {
		Updates.offer(installed, true);
		byte[] damaged = Updates.patch.clone();
		// XOR with 0x55 changes the middle byte of the patch, so its check or the merge has to
		// fail.
		damaged[damaged.length / 2] ^= 0x55;
		Mirrors.put(Updates.PATCH_PATH, damaged);
		Dialog dialog = startGame();
		click(dialog, R.id.btn_update_submit);

		final TextView remond = (TextView) dialog.findViewById(R.id.tv_paycenter_update_dialog_remond);
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return remond.getVisibility() == View.VISIBLE && remond.getText().toString().contains("异常");
			}
		});
		assertEquals("重试", ((Button) dialog.findViewById(R.id.btn_update_submit)).getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(dialog.isShowing());
		// No merged file with the newpatch_ prefix is left in the external download folder after a
		// failed merge.
		for (String name : new File(Environment.getExternalStorageDirectory(), "download").list()) {
			assertFalse(name, name.startsWith("newpatch_"));
		}
	}

	@Test
	public void cancelGoesOnToTheGame() throws Exception {
		Updates.offer(installed, false);
		final int coinCalls = server.logged("a=getcoinurl").size();
		Dialog dialog = startGame();
		// The coin-URL call doesn't happen while the dialog is showing, so the game goes on only
		// after the dialog is dealt with.
		assertEquals(coinCalls, server.logged("a=getcoinurl").size());
		click(dialog, R.id.btn_update_cancel);

		assertFalse(dialog.isShowing());
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return server.logged("a=getcoinurl").size() > coinCalls;
			}
		});
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void failedUpdateCheckGoesOnToTheGame() throws Exception {
		// Points the update check at a path the server doesn't serve, so the check fails.
		Accounts.URLS.put("increment", "http://" + Startup.INCREMENT_API + "/gone");
		try {
			final int counts = server.logged("a=statistical").size();
			final int flags = server.logged("a=payleaveflag").size();
			Robolectric.buildActivity(GameActivity.class).setup();
			DownloadHost.await(new Callable<Boolean>() {
				public Boolean call() {
					// Both startup calls still reach the server, which shows the game went on
					// after the failed check.
					return server.logged("a=statistical").size() > counts
							&& server.logged("a=payleaveflag").size() > flags;
				}
			});
			assertFalse(server.logged(Startup.INCREMENT_API + "/gone").isEmpty());
		} finally {
			// URLS is shared, so the real address is put back even if the test fails.
			Accounts.URLS.put("increment", "http://" + Startup.INCREMENT_API);
		}
	}

	@Test
	public void md5OfTheInstalledApkKeepsItsLeadingZeros() throws Exception {
		byte[] content = "release 155".getBytes("UTF-8");
		File apk = new File(app.getFilesDir(), "base.apk");
		Files.write(apk.toPath(), content);
		// This MD5 starts with three zeros, so any hex formatting that drops leading zeros yields
		// fewer than 32 characters and fails the next check.
		assertEquals("000b859c31cba16937b7aec309659caa", Mirrors.md5(content));
		assertEquals(Mirrors.md5(content), PatchUtils.getInstance(app).getFileMD5(apk.getPath()));
	}

	/** Starts the game as the host does and waits for the update dialog. */
	private Dialog startGame() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		return DownloadHost.await(new Callable<Dialog>() {
			public Dialog call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Only a dialog that is showing counts; one that was created and already dismissed
				// doesn't end the wait.
				return dialog != null && dialog.isShowing() ? dialog : null;
			}
		});
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idling runs the work the click posts, such as dismissing the dialog or starting the
		// download.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
