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
		assertEquals(Updates.gameApk("101").length, progress.getMax());
		assertTrue(progress.getProgress() < progress.getMax());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(101);
		assertNotNull(notification);
		assertEquals(R.drawable.pay_center_loading_logo, notification.icon);
		assertEquals("星际矿工", shadowOf(notification).getContentTitle());

		button.performClick();
		assertEquals("继续", button.getText().toString());
		// Resumed once the paused download has wound down (progress still for 2.5 s): the engine drops a
		// resume queued while the paused task is still running.
		final int[] last = {-1, 0};
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Thread.sleep(200);
				last[1] = progress.getProgress() == last[0] ? last[1] + 1 : 0;
				last[0] = progress.getProgress();
				return last[1] >= 10;
			}
		});
		assertTrue(progress.getProgress() < progress.getMax());
		Mirrors.slow("apka.mirror.example", "/games/starminer.apk", 0);

		button.performClick();
		assertEquals("暂停", button.getText().toString());
		Intent install = DownloadHost.awaitInstaller(app);
		assertEquals("安装", button.getText().toString());
		File apk = new File(install.getData().getPath());
		assertArrayEquals(Updates.gameApk("101"), Files.readAllBytes(apk.toPath()));

		// Listed again, the finished download is offered for install, and installs that file
		Button again = (Button) firstGame().findViewById(R.id.btn_app_download);
		assertEquals("安装", again.getText().toString());
		again.performClick();
		assertEquals(apk, new File(DownloadHost.awaitInstaller(app).getData().getPath()));

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starminer")));
		DownloadHost.await(new Callable<Boolean>() {
			public Boolean call() {
				return "已安装".equals(button.getText().toString());
			}
		});
	}

	/** The first row of the games tab of a user center opened now. */
	private static View firstGame() throws Exception {
		final ListView list = (ListView) Robolectric.buildActivity(PaymentCenterMain.class).setup().get()
				.findViewById(R.id.lv_fine_game);
		return DownloadHost.await(new Callable<View>() {
			public View call() {
				return list.getChildAt(0);
			}
		});
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
