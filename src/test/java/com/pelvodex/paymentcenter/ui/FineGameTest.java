/*
 * Opens the user center's games tab as a new PaymentCenterMain each time and drives the row
 * buttons while DownService downloads from throttled Mirrors paths. Progress, labels and
 * notifications are read on the main looper through DownloadHost.await. A pause must be followed
 * by woundDown before the resume, because a resume sent while the paused task still runs is
 * dropped. The second test grows the shared Updates.GAMES list to a full page and restores it
 * afterward, so other tests see the usual three games.
 */
package com.pelvodex.paymentcenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterMain;
import com.sydelia.p727.MMY.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Mirrors;
import standin.StandInServer;
import standin.Updates;

/**
 * The recommended games in the user center's games tab: the list from the stand-in, a game downloaded through
 * DownService with the row's button, progress bar and notification, paused and resumed, installed, offered for
 * install when listed again, and marked installed when its package is added.
 */
@RunWith(RobolectricTestRunner.class)
public class FineGameTest {

	@Test
	public void gameDownloadsPausesResumesAndInstalls() throws Exception {
		StandInServer.get();
		final Application app = RuntimeEnvironment.getApplication();
		DownloadHost.bindable(app);
		// The throttle keeps this download running long enough to check the mid-download state and
		// to pause it.
		Mirrors.slow("apka.mirror.example", "/games/starminer.apk", 24 * 1024);
		final View row = firstGame();
		assertEquals("星际矿工", text(row, R.id.app_name_finegame));
		assertEquals("1237次下载", text(row, R.id.tv_finegame_app_downcount));
		final ImageView icon = (ImageView) row.findViewById(R.id.icon_finegame);
		// The served icon, redrawn with round corners (the layout's placeholder is a resource bitmap).
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((BitmapDrawable) icon.getDrawable()).getBitmap().isMutable();
			}
		});
		final Button button = (Button) row.findViewById(R.id.btn_app_download);
		final ProgressBar progress = (ProgressBar) row.findViewById(R.id.progressbar);
		assertEquals("下载", button.getText().toString());

		button.performClick();
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return progress.getProgress() > 0;
			}
		});
		assertEquals("暂停", button.getText().toString());
		assertEquals(app.getResources().getColor(R.color.paycenter_gray_1), button.getCurrentTextColor());
		// The bar's maximum equals the APK's length in bytes, so progress is counted in bytes.
		assertEquals(Updates.gameApk("101").length, progress.getMax());
		assertTrue(progress.getProgress() < progress.getMax());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(101);
		assertNotNull(notification);
		assertEquals(R.drawable.pay_center_loading_logo, notification.icon);
		assertEquals("星际矿工", shadowOf(notification).getContentTitle());

		button.performClick();
		assertEquals("继续", button.getText().toString());
		// Waits for the paused task to stop before lifting the throttle and resuming; a resume
		// sent earlier would be dropped.
		woundDown(progress);
		assertTrue(progress.getProgress() < progress.getMax());
		Mirrors.slow("apka.mirror.example", "/games/starminer.apk", 0);

		button.performClick();
		assertEquals("暂停", button.getText().toString());
		Intent install = DownloadHost.awaitInstaller(app);
		assertEquals("安装", button.getText().toString());
		// The installer receives the downloaded file itself, and its bytes must equal the served
		// APK.
		File apk = new File(install.getData().getPath());
		assertArrayEquals(Updates.gameApk("101"), Files.readAllBytes(apk.toPath()));

		// Listed again, the finished download is offered for install, and installs that file
		Button again = (Button) firstGame().findViewById(R.id.btn_app_download);
		assertEquals("安装", again.getText().toString());
		again.performClick();
		assertEquals(apk, new File(DownloadHost.awaitInstaller(app).getData().getPath()));

		// another package's install leaves the row as it is; the game's own marks it installed
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		// Idling runs the broadcast receiver before the label is checked, so a wrong reaction to
		// the other package would show here.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("安装", button.getText().toString());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starminer")));
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return "已安装".equals(button.getText().toString());
			}
		});
	}

	@Test
	public void twoDownloadsFinishOnTheirOwnRowsAndAnEmptyNextPageStopsTheFooter() throws Exception {
		StandInServer.get();
		final Application app = RuntimeEnvironment.getApplication();
		DownloadHost.bindable(app);
		// Together with the list's three games, seven copies with ids 200 to 206 make ten, which
		// fills the first page.
		for (int i = 0; i < 7; i++) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(Updates.GAMES.get(0));
			copy.put("id", 200 + i);
			Updates.GAMES.add(copy);
		}
		try {
			// the first game paused, the second started, the first resumed: it finishes on its own row
			Mirrors.slow("apka.mirror.example", "/games/blockmaze.apk", 24 * 1024);
			Mirrors.slow("apka.mirror.example", "/games/harbourkitchen.apk", 8 * 1024);
			// Ten game rows plus the footer make 11 adapter entries.
			final ListView list = games(11);
			// The second and third rows are used here, at children 1 and 2.
			Button first = (Button) list.getChildAt(1).findViewById(R.id.btn_app_download);
			Button second = (Button) list.getChildAt(2).findViewById(R.id.btn_app_download);
			final ProgressBar progress = (ProgressBar) list.getChildAt(1).findViewById(R.id.progressbar);
			first.performClick();
			DownloadHost.await(new Callable<Boolean>() {
				public Boolean call() {
					return progress.getProgress() > 0;
				}
			});
			first.performClick();
			second.performClick();
			// The first download must wind down before it can be resumed, while the second keeps
			// running throttled.
			woundDown(progress);
			Mirrors.slow("apka.mirror.example", "/games/blockmaze.apk", 0);
			first.performClick();
			Intent install = DownloadHost.awaitInstaller(app);
			// The file path carries the first game's name, so the install belongs to the row that
			// was resumed and not the one still downloading.
			assertTrue(install.getData().getPath(), install.getData().getPath().contains("方块迷城"));
			assertEquals("安装", first.getText().toString());
			assertEquals("暂停", second.getText().toString());

			// ten games fill the first page; the next one is empty
			final int pages = StandInServer.get().logged("a=goodgame").size();
			// Position 10 is the footer, just after the ten game rows.
			View footer = list.getAdapter().getView(10, null, list);
			footer.performClick();
			DownloadHost.await(new Callable<Boolean>() {
				public Boolean call() {
					return StandInServer.get().logged("a=goodgame").size() > pages;
				}
			});
			final View loading = footer.findViewById(R.id.xlistview_footer_progressbar);
			DownloadHost.await(new Callable<Boolean>() {
				public Boolean call() {
					// The footer's spinner hides once the empty page comes back, so loading stops
					// instead of repeating.
					return loading.getVisibility() != View.VISIBLE;
				}
			});
		} finally {
			Mirrors.slow("apka.mirror.example", "/games/blockmaze.apk", 0);
			Mirrors.slow("apka.mirror.example", "/games/harbourkitchen.apk", 0);
			// GAMES is static and shared, so the added copies are removed even when the test
			// fails.
			Updates.GAMES.subList(3, Updates.GAMES.size()).clear();
		}
	}

	/**
	 * Waits until a paused download has wound down (progress still for 2 s): the engine drops a resume queued
	 * while the paused task is still running.
	 */
	private static void woundDown(final ProgressBar progress) throws Exception {
		// last[0] holds the previous progress and last[1] how many polls in a row it hasn't
		// changed; the -1 start makes the first poll count as a change.
		final int[] last = {-1, 0};
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each poll sleeps 200 ms, so 10 unchanged polls in a row mean about 2 s without
				// progress; one change resets the count to 0.
				Thread.sleep(200);
				last[1] = progress.getProgress() == last[0] ? last[1] + 1 : 0;
				last[0] = progress.getProgress();
				return last[1] >= 10;
			}
		});
	}

	/** The first row of the games tab of a user center opened now. */
	private static View firstGame() throws Exception {
		final ListView list = games(1);
		// The adapter can hold rows before the ListView has laid out its first child, so this
		// waits for child 0 too.
		return DownloadHost.await(new Callable<View>() {
			public View call() {
				return list.getChildAt(0);
			}
		});
	}

	/** The games list of a user center opened now, once it holds that many rows with its footer. */
	private static ListView games(final int rows) throws Exception {
		// setup() drives the activity through create, start and resume, which starts loading the
		// list.
		final ListView list = (ListView) Robolectric.buildActivity(PaymentCenterMain.class).setup().get()
				.findViewById(R.id.lv_fine_game);
		return DownloadHost.await(new Callable<ListView>() {
			public ListView call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows ? list : null;
			}
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
