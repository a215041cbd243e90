package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the user server's user-center calls: password change and phone change (a=manage on the user
 * API), the phone validation code (a=sendPhoneVerifyCode; the code is made here, kept in {@link #CODES} and
 * printed), bind and unbind with that code (a=bindphone, a=unBindPhone), the charge and consume records
 * (a=getchargelist, a=getpaylist) from each account's {@link Accounts.Account#chargeRecords} and
 * {@link Accounts.Account#payRecords}, the FAQ (a=question), about us (a=aboutus), feedback (a=sdkFeedback,
 * kept in {@link #FEEDBACK}), the forum link (a=getApkUrl), the game notice (a=gamenotice, none unless
 * {@link #notice} is set) and the find-password flag (a=modifypass).
 * <p>
 * A record in chargeRecords is a map of "time" (Long, epoch millis), "orderid", "money" and "payname"; one in
 * payRecords has "productName" (optional) instead of "payname". Type "1" lists the last 7 days, any other
 * type the last 30, newest first, paged by start and offset.
 */
public final class UserCenter {

	/** The base API (Accounts.BASE_API), also the feedback URL's path. */
	public static final String BASE_API = Accounts.BASE_API;
	/** The notice and find-password calls (literal http://pay.vendor.example/user/ in the code). */
	public static final String VENDOR_USER_API = "pay.vendor.example/user/";

	/** The FAQ, each {"q", "a"}. */
	public static final List<Map<String, Object>> FAQ = new ArrayList<Map<String, Object>>();
	/** About us, each {"title", "content"}. */
	public static final List<Map<String, Object>> ABOUT_US = new ArrayList<Map<String, Object>>();
	/** The feedback received (their forms). */
	public static final List<Map<String, String>> FEEDBACK = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());
	/** The last validation code issued for each phone number, as "uid:code". */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** The game notice {"notice_content", "notice_url"}; null answers "no notice". */
	public static volatile Map<String, Object> notice;
	/** The forum address; null answers "no forum". */
	public static volatile String forumUrl = "http://bbs.paycenter.example/";

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final SecureRandom RANDOM = new SecureRandom();

	static {
		FAQ.add(entry("q", "忘记密码怎么办？", "a", "可以在登录页点击找回密码，或访问 http://u.paycenter.example/m/ 找回。"));
		FAQ.add(entry("q", "充值没有到账怎么办？", "a", "请在个人中心查看充值记录，仍未到账请反馈订单号。"));
		FAQ.add(entry("q", "如何绑定手机？", "a", "在个人中心点击绑定手机，填入收到的验证码即可。"));
		ABOUT_US.add(entry("title", "客服邮箱", "content", "contact@payment.example"));
		ABOUT_US.add(entry("title", "客服电话", "content", "01012345678"));
	}

	private UserCenter() {
	}

	static void install(StandInServer server) {
		Accounts.action(server, Accounts.USER_API, "manage", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return manage(request);
			}
		});
		Accounts.action(server, Accounts.USER_API, "getApkUrl", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				String url = forumUrl;
				reply.put("status", url == null ? "0" : "1");
				if (url != null) {
					reply.put("packageInfo", entry("bbs_url", url));
				}
				return json(reply);
			}
		});
		Accounts.action(server, VENDOR_USER_API, "gamenotice", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				Map<String, Object> now = notice;
				reply.put("status", now == null ? "0" : "1");
				if (now != null) {
					reply.putAll(now);
				}
				return json(reply);
			}
		});
		Accounts.action(server, VENDOR_USER_API, "modifypass", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return json(entry("status", "1"));
			}
		});
		Accounts.action(server, BASE_API, "sendPhoneVerifyCode", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return sendCode(request);
			}
		});
		Accounts.action(server, BASE_API, "bindphone", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				return bindPhone(request, true);
			}
		});
		Accounts.action(server, BASE_API, "unBindPhone", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				return bindPhone(request, false);
			}
		});
		Accounts.action(server, BASE_API, "getchargelist", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return records(request, true);
			}
		});
		Accounts.action(server, BASE_API, "getpaylist", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return records(request, false);
			}
		});
		Accounts.action(server, BASE_API, "question", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return json(entry("status", "1", "result", FAQ));
			}
		});
		Accounts.action(server, BASE_API, "aboutus", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				return json(entry("status", "1", "result", ABOUT_US));
			}
		});
		Accounts.action(server, BASE_API, "sdkFeedback", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				FEEDBACK.add(new LinkedHashMap<String, String>(request.form));
				return json(entry("status", "1"));
			}
		});
	}

	/** The validation code last issued for that phone, or null. */
	public static String code(String phone) {
		String issued = CODES.get(phone);
		return issued == null ? null : issued.substring(issued.indexOf(':') + 1);
	}

	/**
	 * Password change (xoldpass must be the password, xpass the new one) and phone change (xphone), for the
	 * account xuid.
	 */
	private static StandInServer.Reply manage(StandInServer.Request request) {
		Accounts.Account account = Accounts.byUid(request.get("xuid"));
		if (account == null) {
			return Accounts.refuse("该用户不存在");
		}
		String password = request.get("xpass");
		if (password != null) {
			if (!account.password.equals(request.get("xoldpass"))) {
				return Accounts.refuse("旧密码错误");
			}
			account.password = password;
			account.passwordChanged = true;
		}
		if (request.get("xphone") != null) {
			account.phone = request.get("xphone");
		}
		return json(entry("xsta", "1", "message", "修改成功"));
	}

	private static StandInServer.Reply sendCode(StandInServer.Request request) {
		Accounts.Account account = Accounts.byUid(request.get("uid"));
		String phone = request.get("dirt");
		if (account == null || phone == null || !phone.matches("1[3-9]\\d{9}")) {
			return json(entry("status", "0"));
		}
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		CODES.put(phone, account.uid + ":" + code);
		System.out.println("[stand-in] validation code for " + phone + " (uid " + account.uid + "): " + code);
		return json(entry("status", "1"));
	}

	/** Binds (or unbinds) the phone with the code issued for it; pwd is Base64 of the password's MD5. */
	private static StandInServer.Reply bindPhone(StandInServer.Request request, boolean bind) throws Exception {
		Accounts.Account account = Accounts.byUid(request.get("uid"));
		String phone = request.get("phone");
		if (account == null || phone == null) {
			return json(entry("status", "0", "result", "该用户不存在"));
		}
		String pwd = Base64.getEncoder().encodeToString(Accounts.md5(account.password).getBytes("UTF-8"));
		if (!pwd.equals(request.get("pwd"))) {
			return json(entry("status", "0", "result", "密码错误"));
		}
		if (!bind && !phone.equals(account.phone)) {
			return json(entry("status", "0", "result", "该手机号未绑定"));
		}
		String issued = CODES.get(phone);
		if (issued == null || !issued.equals(account.uid + ":" + request.get("vercode"))) {
			return json(entry("status", "0", "result", "验证码错误,请核对后重新验证~"));
		}
		CODES.remove(phone);
		account.phone = bind ? phone : "";
		return json(entry("status", "1"));
	}

	/** A page of the account's charge or consume records, newest first; status "0" with [] when empty. */
	private static StandInServer.Reply records(StandInServer.Request request, boolean charge) {
		Accounts.Account account = Accounts.byUid(request.get("uid"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (account != null) {
			long since = System.currentTimeMillis() - ("1".equals(request.get("type")) ? 7 : 30) * DAY;
			List<Map<String, Object>> ledger = charge ? account.chargeRecords : account.payRecords;
			synchronized (ledger) {
				for (Map<String, Object> record : ledger) {
					if (((Long) record.get("time")).longValue() >= since) {
						rows.add(record);
					}
				}
			}
			Collections.sort(rows, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return ((Long) b.get("time")).compareTo((Long) a.get("time"));
				}
			});
		}
		int start = number(request.get("start"), 0);
		int end = Math.min(rows.size(), start + number(request.get("offset"), 10));
		List<Object> result = new ArrayList<Object>();
		for (int i = start; i < end; i++) {
			result.add(row(rows.get(i), charge));
		}
		return json(entry("status", result.isEmpty() ? "0" : "1", "result", result));
	}

	private static Map<String, Object> row(Map<String, Object> record, boolean charge) {
		Date time = new Date(((Long) record.get("time")).longValue());
		Map<String, Object> row = entry("YEAR", new SimpleDateFormat("yyyy").format(time), "MONTH",
				new SimpleDateFormat("M").format(time), "DAY", new SimpleDateFormat("d").format(time), "TIME",
				new SimpleDateFormat("HH:mm").format(time), "orderid", record.get("orderid"));
		if (charge) {
			row.put("money", record.get("money"));
			row.put("payname", record.get("payname"));
		} else {
			Map<String, Object> mobileinfo = entry("money", record.get("money"));
			if (record.get("productName") != null) {
				mobileinfo.put("productName", record.get("productName"));
			}
			row.put("mobileinfo", mobileinfo);
		}
		return row;
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(0, Integer.parseInt(text));
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** A map of the given names and values, in order. */
	private static Map<String, Object> entry(Object... namesAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			map.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return map;
	}

	private static StandInServer.Reply json(Object value) {
		return StandInServer.Reply.text(Accounts.json(value));
	}
}
