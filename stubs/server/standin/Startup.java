package standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the server calls the SDK makes as it starts: the update check (a=increment, on the URL the URL
 * table hands out), the activation count (a=statistical), the cancel-reason flag (a=payleaveflag) and the
 * coin URLs (a=getcoinurl, whose hash is checked with the coin key). The update check answers "no update"
 * with the coin key {@link #COIN_KEY} unless a test sets {@link #update}; the coin calls carry names and
 * values DES-encrypted with that key, which {@link #decrypt} reverses.
 */
public final class Startup {

	/** The update check, handed out as the URL table's "increment". */
	public static final String INCREMENT_API = "pay.paycenter.example/user/increment.php";
	/** The statistics and cancel-reason calls (literal http://pay.example/user/ in the code). */
	public static final String PAY_USER_API = "pay.example/user/";

	/** The coin key the update check hands out. */
	public static final String COIN_KEY = "k" + Long.toHexString(System.nanoTime() & 0xffffffffL) + "mmy";
	/** The coin action names the coin-URL call hands out (they are sent encrypted as the field a). */
	public static final Map<String, Object> COIN_ACTIONS = new LinkedHashMap<String, Object>();
	/** The update check's reply when an update is offered; null answers "no update". */
	public static volatile Map<String, Object> update;
	/** Whether the cancel-reason survey is enabled. */
	public static volatile boolean cancelReasons = true;

	static {
		COIN_ACTIONS.put("get_coin", "getcoin");
		COIN_ACTIONS.put("use_coin", "usecoin");
		COIN_ACTIONS.put("add_coin", "addcoin");
		COIN_ACTIONS.put("set_coin_pass", "setcoinpass");
		COIN_ACTIONS.put("get_order", "getorder");
		COIN_ACTIONS.put("confirm_pay_result", "confirmpay");
		COIN_ACTIONS.put("mayi_card", "mayicard");
		COIN_ACTIONS.put("coin_rate", 10);
		COIN_ACTIONS.put("pay_pass_is_set", "0");
		COIN_ACTIONS.put("recommend_game", "goodgame");
		COIN_ACTIONS.put("bind_phone", "bindphone");
	}

	private Startup() {
	}

	static void install(StandInServer server) {
		Accounts.URLS.put("increment", "http://" + INCREMENT_API);
		StandInServer.Call increment = new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				Map<String, Object> reply = update;
				if (reply == null) {
					reply = new LinkedHashMap<String, Object>();
					reply.put("status", "0");
					reply.put("coin_pri_key", COIN_KEY);
				}
				return StandInServer.Reply.text(Accounts.json(reply));
			}
		};
		Accounts.action(server, INCREMENT_API, "increment", increment);
		Accounts.action(server, Accounts.USER_API, "increment", increment);
		Accounts.action(server, PAY_USER_API, "statistical", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return StandInServer.Reply.text("{\"status\":\"1\"}");
			}
		});
		Accounts.action(server, PAY_USER_API, "payleaveflag", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return StandInServer.Reply.text("{\"status\":\"" + (cancelReasons ? "1" : "0") + "\"}");
			}
		});
		StandInServer.Call coinUrls = new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				String hash = request.get("hash");
				if (hash == null || !decrypt(hash).endsWith("/pay")) {
					return StandInServer.Reply.text("{\"status\":\"0\",\"message\":\"hash error\"}");
				}
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("status", "1");
				reply.putAll(COIN_ACTIONS);
				return StandInServer.Reply.text(Accounts.json(reply));
			}
		};
		Accounts.action(server, "pay.example/", "getcoinurl", coinUrls);
		Accounts.action(server, "pay.market.example/", "getcoinurl", coinUrls);
	}

	/** Reverses the SDK's encryption of a coin call's name or value with {@link #COIN_KEY}. */
	public static String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(COIN_KEY.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
	}
}
