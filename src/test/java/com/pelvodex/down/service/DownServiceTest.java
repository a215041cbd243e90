/*
 * Drives DownService end to end through its binder, with Recorder as the listener on every start.
 * The tests cover a whole download with progress and MD5 check, a pause then a resume that
 * re-requests only the unfinished ranges, an MD5 mismatch, cancels of queued or unknown requests,
 * and a refused redirect. Mirrors throttles or swaps the served bytes per host and path, and
 * StandInServer logs the requests the tests assert on. Because start() replaces the listener, each
 * Recorder sees only what happens after its own start.
 */
package com.pelvodex.down.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.core.DownloadTask;
import com.pelvodex.down.listener.DownLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Mirrors;
import standin.StandInServer;

/**
 * The download engine bound as its callers bind it (DownBinder.setDownType(4), the self-update and recommended-games
 * mirror set), run through the real scheduler against the stand-in mirrors and MD5 service.
 */
@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {

	private StandInServer server;
	private DownService service;

	@Before
	public void bind() {
		server = StandInServer.get();
		DownService created = Robolectric.setupService(DownService.class);
		// Each test gets a freshly created service, and all its calls go through the object that
		// setDownType returns.
		service = ((DownBinder) created.onBind(new Intent(created, DownService.class))).setDownType(4);
	}

	@Test
	public void downloadsWholeFileWithProgressAndVerifiedMd5() throws Exception {
		// Content comes from a seeded Random, so every run serves the same bytes for the same
		// seed.
		byte[] content = content(96 * 1024, 1);
		Mirrors.put("/games/whole.apk", content);
		// Throttling the first mirror keeps the download slow enough that at least one progress
		// report falls strictly between zero and the full size, which is what partSeen records.
		Mirrors.slow("apka.mirror.example", "/games/whole.apk", 48 * 1024);
		DownloadBean bean = bean("http://apka.mirror.example/games/whole.apk", "101");
		Recorder recorder = start(bean);
		await(recorder.done);

		assertTrue(recorder.verified);
		assertTrue(recorder.partSeen);
		assertEquals(content.length, recorder.fileSize);
		assertArrayEquals(content, Files.readAllBytes(bean.getFile().toPath()));
		// Proves the MD5 service was asked, even though the bean carries no expected MD5 of its
		// own.
		assertFalse(server.logged("POST http://md5service.example/md5.php").isEmpty());
	}

	@Test
	public void stoppedDownloadResumesFromSavedRanges() throws Exception {
		String path = "/games/resume.apk";
		byte[] content = content(1100000, 2);
		Mirrors.put(path, content);
		// Three ranges of 366667 bytes: the first two from slow mirrors, the last one at full speed.
		Mirrors.slow("apka.mirror.example", path, 128 * 1024);
		Mirrors.slow("union.mirror.example", path, 128 * 1024);
		DownloadBean bean = bean("http://apka.mirror.example" + path, "102");
		Recorder first = start(bean);
		long deadline = System.currentTimeMillis() + 30000;
		// Polls until more than 500000 bytes are reported, failing the test after 30 s. The
		// full-speed third range alone is smaller than that, so the slow ranges have started too
		// when the pause comes.
		while (first.downSize < 500000) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
		service.pauseDown(bean);
		// A cancel with a non-null task counts this latch down, so the pause reached the running
		// task and didn't merely drop a queued request.
		await(first.canceled);
		// The resume has to wait until no downloader holds the bean any more; otherwise the new
		// start could be dropped while the paused task is still winding down.
		idle(bean);
		assertFalse(first.verified);

		// A throttle of 0 lifts the limit, so the resumed ranges finish quickly.
		Mirrors.slow("apka.mirror.example", path, 0);
		Mirrors.slow("union.mirror.example", path, 0);
		// Marks where the served-range log stands, so the check below sees only requests made by
		// the resumed run.
		int before = Mirrors.served.size();
		// Started again on the same downloader with a new listener, as the update dialog's down() does.
		Recorder second = start(bean);
		await(second.done);

		assertTrue(second.verified);
		assertArrayEquals(content, Files.readAllBytes(bean.getFile().toPath()));
		List<String> again = new ArrayList<String>(Mirrors.served.subList(before, Mirrors.served.size()));
		// Only two ranges are fetched again: the third range had already finished at full speed
		// before the pause.
		assertEquals(again.toString(), 2, again.size());
		for (String range : again) {
			// Takes the start offset out of a logged range header, so an entry holding
			// bytes=400000-733334 yields 400000.
			long from = Long.parseLong(range.replaceAll(".* bytes=(\\d+)-.*", "$1"));
			// The first mirror served the block starting at 0 and the second the block starting at
			// 366668. A resumed start past those offsets shows that the bytes written before the
			// pause were kept.
			long blockStart = range.startsWith("apka.") ? 0 : 366668;
			assertTrue(range, range.startsWith("apka.") || range.startsWith("union."));
			assertTrue(range, from > blockStart);
		}
	}

	@Test
	public void fileNotMatchingItsMd5IsReportedAsFailed() throws Exception {
		String path = "/games/broken.apk";
		byte[] content = content(64 * 1024, 3);
		Mirrors.put(path, content);
		byte[] broken = content.clone();
		// Flips one bit in a copy served only by the first mirror host; every other host keeps the
		// true bytes.
		broken[1000] ^= 1;
		Mirrors.put("apka.mirror.example", path, broken);
		DownloadBean bean = bean("http://apka.mirror.example" + path, "103");
		Recorder recorder = start(bean);
		await(recorder.done);
		assertFalse(recorder.verified);

		// Started again, the file on disk is checked again and still not taken as good.
		idle(bean);
		// The bytes left on disk are checked again on restart rather than fetched anew, and they
		// still fail the check.
		recorder = start(bean);
		await(recorder.done);
		assertFalse(recorder.verified);

		// An empty expected MD5 doesn't let it pass when the MD5 service knows the file's.
		Mirrors.slow("apka.mirror.example", path, 32 * 1024);
		// A new id gives a separate file and key, so this case doesn't reuse the broken file from
		// the first two runs.
		DownloadBean unchecked = bean("http://apka.mirror.example" + path, "105");
		unchecked.setMd5("");
		recorder = start(unchecked);
		await(recorder.done);
		assertFalse(recorder.verified);
	}

	@Test
	public void cancelOfAWaitingOrUnknownRequestIsReportedOnce() throws Exception {
		Recorder recorder = new Recorder();
		service.setDownLoadListener(recorder);
		DownloadBean[] beans = new DownloadBean[5];
		for (int i = 0; i < beans.length; i++) {
			// Three downloaders busy with slow files, the last two requests wait.
			String path = "/games/busy" + i + ".apk";
			Mirrors.put(path, content(64 * 1024, 10 + i));
			Mirrors.slow("apka.mirror.example", path, 4 * 1024);
			beans[i] = bean("http://apka.mirror.example" + path, "11" + i);
			// The throttle at 4*1024 keeps the first three downloads running for the whole test,
			// so the queue doesn't drain.
			service.startDown(beans[i]);
		}
		long deadline = System.currentTimeMillis() + 10000;
		while (service.findIndexOf(beans[2].getName()) == -1) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
		DownloadBean unknown = bean("http://apka.mirror.example/games/unknown.apk", "120");
		// Pausing a request the service never received must still report a cancel with a null
		// task.
		service.pauseDown(unknown);
		awaitDropped(recorder, unknown);
		service.pauseDown(beans[3]);
		awaitDropped(recorder, beans[3]);
		service.pauseDown(beans[4]);
		awaitDropped(recorder, beans[4]);
		Thread.sleep(500);
		// Exact equality after half a second of quiet proves each drop was reported once and in
		// the order of the pauses.
		assertEquals(Arrays.asList(unknown, beans[3], beans[4]), recorder.dropped);
		// Ends the three throttled downloads that are still running.
		service.stopDownload();
	}

	@Test
	public void redirectOutsideTheMirrorsIsRefusedAndTheFallbackMirrorUsed() throws Exception {
		final String path = "/games/hijacked.apk";
		byte[] content = content(64 * 1024, 4);
		Mirrors.put(path, content);
		// The redirect target serves different bytes (seed 5), so taking them would fail the MD5
		// set on the bean.
		Mirrors.put("cache.isp.example", path, content(64 * 1024, 5));
		// Every request to this path on this host answers with a 302 that points off the mirror
		// set.
		server.route("union.mirror.example" + path, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				StandInServer.Reply reply = StandInServer.Reply.status(302);
				reply.headers.put("Location", "http://cache.isp.example" + path);
				return reply;
			}
		});
		DownloadBean bean = bean("http://union.mirror.example" + path, "104");
		bean.setMd5(Mirrors.md5(content));
		Recorder recorder = start(bean);
		await(recorder.done);

		assertTrue(recorder.hijacked);
		assertTrue(recorder.verified);
		assertArrayEquals(content, Files.readAllBytes(bean.getFile().toPath()));
		// The redirect target is never fetched; the redirect is reported through onRequestHijacked
		// and not followed.
		assertTrue(server.logged("GET http://cache.isp.example").isEmpty());
		// The bytes come from another mirror host in the set instead.
		assertFalse(server.logged("GET http://apkegg.mirror.example" + path).isEmpty());
	}

	/** A download as DevLoader builds it for a recommended game. */
	private static DownloadBean bean(String url, String id) {
		DownloadBean bean = new DownloadBean();
		bean.setType("1");
		bean.setAppId(id);
		// The key and file name both include the id, so beans with different ids never share a
		// file.
		bean.setKey("com.example.game" + id);
		bean.setExtension(".apk");
		// All beans save under the app's files directory, so a repeated id reuses the file left on
		// disk from an earlier run.
		bean.setSavePath(RuntimeEnvironment.getApplication().getFilesDir() + "/download/");
		bean.setFileName("game_" + id);
		bean.setTitle(url);
		return bean;
	}

	private Recorder start(DownloadBean bean) {
		Recorder recorder = new Recorder();
		// Swapping the listener before startDown keeps callbacks from an earlier run out of the
		// new Recorder's state.
		service.setDownLoadListener(recorder);
		service.startDown(bean);
		return recorder;
	}

	/** Waits until no downloader runs the bean any more. */
	private void idle(DownloadBean bean) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// findIndexOf returns -1 once no downloader holds this name. The poll runs every 50 ms and
		// fails after 10 s.
		while (service.findIndexOf(bean.getName()) != -1) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}

	private static void awaitDropped(Recorder recorder, DownloadBean bean) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!recorder.dropped.contains(bean)) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}

	private static void await(CountDownLatch latch) throws Exception {
		// A 30 s limit for each latch, so a callback that never comes fails the test instead of
		// hanging it.
		assertTrue(latch.await(30, TimeUnit.SECONDS));
	}

	private static byte[] content(int size, long seed) {
		byte[] content = new byte[size];
		new Random(seed).nextBytes(content);
		return content;
	}

	/**
	 * Records only the callbacks the tests check. Fields are volatile or synchronized because the
	 * engine calls back from its own threads while the test thread polls them.
	 */
	static class Recorder extends DownLoadListener {
		final CountDownLatch done = new CountDownLatch(1);
		final CountDownLatch canceled = new CountDownLatch(1);
		final List<DownloadBean> dropped = Collections.synchronizedList(new ArrayList<DownloadBean>());
		volatile boolean verified;
		volatile boolean hijacked;
		volatile boolean partSeen;
		volatile int downSize;
		volatile int fileSize;

		public void onDownProgressChange(DownloadTask task, int speed, int downSize, int fileSize) {
			this.downSize = downSize;
			this.fileSize = fileSize;
			// Latches true once any report shows progress strictly between zero and the total;
			// later reports can't clear it.
			partSeen |= downSize > 0 && downSize < fileSize;
		}

		public void onDownCanceled(DownloadTask task, DownloadSpec spec) {
			// A null task means the request was dropped before any downloader ran it; a real task
			// means a running download was canceled.
			if (task != null) {
				canceled.countDown();
			} else {
				dropped.add(spec.getBean());
			}
		}

		public void onVerifyMd5Success(DownloadTask task) {
			verified = true;
			done.countDown();
		}

		public void onVerifyMd5Fail(DownloadTask task) {
			// Failure counts the same latch down as success, so done fires either way and verified
			// tells which one happened.
			done.countDown();
		}

		public void onRequestHijacked(DownloadTask task) {
			hijacked = true;
		}

		public void onAppDownFirst(DownloadTask task) {
		}

		public void onDownStart(DownloadTask task) {
		}

		public void onDownError(DownloadTask task, int retryCount, int errorType) {
		}

		public void onDownQueueOffer(DownloadSpec spec) {
		}

		public void onVerifyMd5(DownloadTask task) {
		}

		public void onHijackedIsGood(DownloadTask task) {
		}
	}
}
