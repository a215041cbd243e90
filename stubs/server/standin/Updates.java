package standin;

import io.sigpipe.jbsdiff.Diff;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's release files and for the recommended-games list (a=goodgame on the base API).
 * {@link #offer} makes the next release from the APK the host has installed, a bsdiff patch (BSDIFF40, bzip2)
 * from the one to the other, puts both on the download mirrors ({@link Mirrors}) and sets the update check's
 * reply ({@link Startup#update}) to offer it, as a patch or as the full APK. Nothing is offered unless a test
 * calls it. The games list answers {@link #GAMES} a page at a time; each game's APK ({@link #gameApk}) is on
 * the mirrors and its icon is served as a PNG.
 */
public final class Updates {

	/** Mirror set 4 (the update dialog's and the games tab's) holds this host. */
	static final String MIRROR = "http://union.mirror.example";
	public static final String FULL_PATH = "/sdk/MMY_3.1.apk";
	public static final String PATCH_PATH = "/sdk/MMY_3.0_3.1.patch.apk";

	/** The release the host has installed, the next release, and the patch from the one to the other. */
	public static volatile byte[] oldApk;
	public static volatile byte[] newApk;
	public static volatile byte[] patch;

	/** The games list, as the server sends each entry. */
	public static final List<Map<String, Object>> GAMES = Collections
			.synchronizedList(new ArrayList<Map<String, Object>>());

	private static final String[][] GAME_DATA = {
			{"101", "星际矿工", "com.example.starminer", "在小行星带里采矿、造船、守卫基地", "/games/starminer.apk"},
			{"102", "方块迷城", "com.example.blockmaze", "推动方块，走出一层层迷宫", "/games/blockmaze.apk"},
			{"103", "海港厨房", "com.example.harbourkitchen", "经营一家港口小餐馆", "/games/harbourkitchen.apk"}};

	private Updates() {
	}

	static void install(StandInServer server) {
		for (int i = 0; i < GAME_DATA.length; i++) {
			final String[] game = GAME_DATA[i];
			byte[] apk = gameApk(game[0]);
			Mirrors.put(game[4], apk);
			final byte[] icon = icon(0xFF000000 | new Random(i).nextInt(0xFFFFFF));
			String iconPath = "/icons/" + game[0] + ".png";
			server.route("pay.paycenter.example" + iconPath, new StandInServer.Call() {
				public StandInServer.Reply answer(StandInServer.Request request) {
					StandInServer.Reply reply = new StandInServer.Reply();
					reply.body = icon;
					// Not image/png: the JVM's URL.getContent() would hand back an image source for that,
					// where Android hands back the stream the SDK reads.
					reply.headers.put("Content-Type", "application/octet-stream");
					return reply;
				}
			});
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("icon", "http://pay.paycenter.example" + iconPath);
			entry.put("recommend", game[3]);
			entry.put("title", game[1]);
			entry.put("downurl", "http://apka.mirror.example" + game[4]);
			entry.put("softsize", String.valueOf(apk.length));
			entry.put("downnum", 1200 * (i + 1) + 37);
			entry.put("id", Integer.parseInt(game[0]));
			entry.put("packagename", game[2]);
			GAMES.add(entry);
		}
		Accounts.action(server, Accounts.BASE_API, "goodgame", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				int size = Integer.parseInt(request.get("pagesize"));
				int page = Integer.parseInt(request.get("page"));
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				synchronized (GAMES) {
					for (int i = (page - 1) * size; i >= 0 && i < GAMES.size() && i < page * size; i++) {
						list.add(GAMES.get(i));
					}
				}
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("status", list.isEmpty() ? "0" : "1");
				reply.put("applist", list);
				return StandInServer.Reply.text(Accounts.json(reply));
			}
		});
	}

	/** The APK of the recommended game with that id, as the mirrors serve it. */
	public static byte[] gameApk(String id) {
		byte[] data = new byte[160 * 1024 + id.hashCode() % 1024];
		new Random(id.hashCode()).nextBytes(data);
		try {
			// An archive the package manager reads: the manifest of the resource APK the build packages, and
			// the game's data.
			Properties config = new Properties();
			config.load(Updates.class.getResourceAsStream("/com/android/tools/test_config.properties"));
			ZipFile resources = new ZipFile(config.getProperty("android_resource_apk"));
			ByteArrayOutputStream apk = new ByteArrayOutputStream();
			ZipOutputStream out = new ZipOutputStream(apk);
			entry(out, "AndroidManifest.xml", resources.getInputStream(resources.getEntry("AndroidManifest.xml"))
					.readAllBytes());
			resources.close();
			entry(out, "assets/game", data);
			out.close();
			return apk.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds an entry with a fixed time, so that the same game's APK has the same bytes each time. */
	private static void entry(ZipOutputStream out, String name, byte[] content) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(0);
		out.putNextEntry(entry);
		out.write(content);
	}

	/**
	 * Offers the release after {@code installed}: the update check answers status "1" with the full APK's URL
	 * and size, and the patch from {@code installed}, which the client is told to use when {@code increment}.
	 * The reply carries the coin key, as the "no update" reply does.
	 */
	public static void offer(byte[] installed, boolean increment) throws Exception {
		oldApk = installed;
		newApk = release(installed);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Diff.diff(oldApk, newApk, out);
		patch = out.toByteArray();
		Mirrors.put(FULL_PATH, newApk);
		Mirrors.put(PATCH_PATH, patch);

		Map<String, Object> part = new LinkedHashMap<String, Object>();
		part.put("is_increment", increment ? "1" : "0");
		part.put("increment_history_apkmd5", Mirrors.md5(oldApk));
		part.put("increment_softsize", String.valueOf(patch.length));
		part.put("increment_download", MIRROR + PATCH_PATH);
		part.put("increment_filemd5", Mirrors.md5(patch));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		reply.put("update_url", MIRROR + FULL_PATH);
		reply.put("apksize", String.valueOf(newApk.length));
		reply.put("close_status", "0");
		reply.put("increment", part);
		reply.put("coin_pri_key", Startup.COIN_KEY);
		Startup.update = reply;
	}

	/** The next release: the installed APK with some bytes changed and new content at its end. */
	private static byte[] release(byte[] installed) {
		byte[] next = Arrays.copyOf(installed, installed.length + 24 * 1024);
		for (int i = 0; i < installed.length; i += 4093) {
			next[i] ^= 0x5a;
		}
		byte[] added = new byte[24 * 1024];
		new Random(31).nextBytes(added);
		System.arraycopy(added, 0, next, installed.length, added.length);
		return next;
	}

	private static byte[] icon(int argb) {
		try {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < 48; y++) {
				for (int x = 0; x < 48; x++) {
					image.setRGB(x, y, argb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
