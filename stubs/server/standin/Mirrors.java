package standin;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the download mirrors (the hosts DownloaderFactory lists and the addresses the IP list gives),
 * the MD5 look-up service (md5service.example/md5.php) and the anti-hijack IP list
 * (xml.appmarket.example/v18/iplist_for_hijacking.php). A file put in with {@link #put(String, byte[])} is served
 * on every mirror host, answers HEAD with its Content-Length, and answers a Range request with 206 and
 * Content-Range; the MD5 service answers with the MD5 of the file it holds for the path of the URL asked about.
 * {@link #put(String, String, byte[])} gives one host its own copy, {@link #slow} sends one host's file at a
 * given rate so that a download can be stopped part way.
 */
public final class Mirrors {

	/** The addresses the IP list hands out (TEST-NET, reached only through the stand-in). */
	static final String[] IP_LIST = {"192.0.2.10", "192.0.2.11"};

	static final String[] HOSTS = {"t.short-link.example", "union.mirror.example", "www.mirror.example",
			"apk.mirror.example", "apka.mirror.example", "apkb.mirror.example", "apkc.mirror.example",
			"apkd.mirror.example", "apke.mirror.example", "apkegg.mirror.example", "apku.mirror.example",
			"apkuu.mirror.example", "down.mirror.example", "down.mirror-alt.example", "mpka.mirror.example",
			"mpkb.mirror.example", IP_LIST[0], IP_LIST[1]};

	/** The files by URL path, as the MD5 service knows them. */
	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** The copy each host serves, by host + path. */
	private static final Map<String, byte[]> copies = new ConcurrentHashMap<String, byte[]>();
	private static final Map<String, Integer> speeds = new ConcurrentHashMap<String, Integer>();
	/** Every file GET, as "host/path bytes=from-to" (the range sent back), in arrival order. */
	public static final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	static void install(StandInServer server) {
		server.route("md5service.example/md5.php", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				String url = request.get("url");
				byte[] content = url == null ? null : files.get(new URL(url).getPath());
				if (content == null) {
					return StandInServer.Reply.text("{\"status\":0}");
				}
				return StandInServer.Reply.text("{\"status\":1,\"data\":{\"md5\":\"" + md5(content) + "\"}}");
			}
		});
		server.route("xml.appmarket.example/v18/iplist_for_hijacking.php", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return StandInServer.Reply.text("{\"iplist\":[\"" + IP_LIST[0] + "\",\"" + IP_LIST[1] + "\"]}");
			}
		});
	}

	/** Puts a file on every mirror host under {@code urlPath} (for example "/games/2048.apk"). */
	public static void put(String urlPath, byte[] content) {
		files.put(urlPath, content);
		for (String host : HOSTS) {
			put(host, urlPath, content);
		}
	}

	/** Gives {@code host} its own copy of {@code urlPath}; the MD5 service still answers for the file of put(path, …). */
	public static void put(final String host, final String urlPath, byte[] content) {
		copies.put(host + urlPath, content);
		StandInServer.get().route(host + urlPath, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return serve(request, host + urlPath);
			}
		});
	}

	/** Sends {@code host}'s copy of {@code urlPath} at {@code bytesPerSecond}; 0 sends it at full speed. */
	public static void slow(String host, String urlPath, int bytesPerSecond) {
		speeds.put(host + urlPath, bytesPerSecond);
	}

	public static String md5(byte[] content) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static StandInServer.Reply serve(StandInServer.Request request, String key) {
		byte[] content = copies.get(key);
		int from = 0;
		int to = content.length - 1;
		StandInServer.Reply reply = new StandInServer.Reply();
		String range = request.header("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ends = range.substring(6).split("-", -1);
			from = Integer.parseInt(ends[0]);
			if (ends[1].length() > 0) {
				to = Math.min(to, Integer.parseInt(ends[1]));
			}
			if (from > to) {
				reply.status = 416;
				reply.headers.put("Content-Range", "bytes */" + content.length);
				return reply;
			}
			reply.status = 206;
			reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
		}
		reply.body = Arrays.copyOfRange(content, from, to + 1);
		reply.headers.put("Content-Type", "application/vnd.android.package-archive");
		reply.headers.put("Content-Length", String.valueOf(reply.body.length));
		reply.headers.put("Accept-Ranges", "bytes");
		Integer speed = speeds.get(key);
		reply.bytesPerSecond = speed == null ? 0 : speed;
		if ("GET".equals(request.method)) {
			served.add(key + " bytes=" + from + "-" + to);
		}
		return reply;
	}
}
