/*
 * Runs under Robolectric with native graphics, builds GameActivity through its full setup, then
 * polls the shared StandInServer's request log until a getcoinurl request shows up or 20 seconds
 * pass. It then drains the main looper, draws the decor view into target/start.png and prints
 * every logged line. The assertions check the order of requests: api.php before upstatistical and
 * increment, and increment before statistical, payleaveflag and getcoinurl. The exact increment
 * line and three URL constants of PaymentServerInterface are also checked against Startup and
 * Accounts.
 */
package com.sydelia.p727.MMY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelvodex.paymentcenter.util.PaymentServerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Accounts;
import standin.StandInServer;
import standin.Startup;

/**
 * The start: the stand-in server comes up, the example game's activity starts and drives the SDK's adapter,
 * the SDK starts up against the stand-in, a screenshot of what shows is left in target/start.png and the
 * stand-in's log of the requests it answered is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void gameStartsTheSdkAgainstTheStandIn() throws Exception {
		StandInServer server = StandInServer.get();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// A deadline keeps a run that never reaches getcoinurl from hanging; after 20000 ms the
		// test goes on and the order assertions decide.
		long end = System.currentTimeMillis() + 20000;
		while (server.logged("a=getcoinurl").isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Runs everything queued on the main looper so the drawn view reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		screenshot(game.getWindow().getDecorView(), new File("target/start.png"));
		System.out.println("Requests the stand-in answered:");
		for (String line : server.log) {
			System.out.println("  " + line);
		}

		// A missing request maps to Integer.MAX_VALUE, so a comparison fails whenever its earlier
		// side never appeared.
		int urls = indexOf(server.log, "api.php");
		int update = indexOf(server.log, "a=increment");
		assertTrue(urls >= 0);
		assertTrue(urls < indexOf(server.log, "a=upstatistical"));
		assertTrue(urls < update);
		assertTrue(update < indexOf(server.log, "a=statistical"));
		assertTrue(update < indexOf(server.log, "a=payleaveflag"));
		assertTrue(update < indexOf(server.log, "a=getcoinurl"));
		assertEquals("POST http://" + Startup.INCREMENT_API + " a=increment -> 200", server.log.get(update));
		assertEquals(Accounts.URLS.get("increment"), PaymentServerInterface.PELVODEX_PAY_INCREMENT_UPDATE);
		assertEquals(Accounts.URLS.get("userApi"), PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL);
		assertEquals(Startup.COIN_ACTIONS.get("get_coin"), PaymentServerInterface.PELVODEX_PAY_GET_MAYI_COIN);
	}

	private static int indexOf(List<String> log, String part) {
		// Holds the list's monitor during the scan so size and elements are read consistently with
		// any writer that locks the same list.
		synchronized (log) {
			for (int i = 0; i < log.size(); i++) {
				if (log.get(i).contains(part)) {
					return i;
				}
			}
		}
		return Integer.MAX_VALUE;
	}

	private static void screenshot(View view, File file) throws Exception {
		// Draws the view at its laid-out size into an ARGB_8888 bitmap and writes it as PNG at
		// quality 100, creating the parent directory first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
