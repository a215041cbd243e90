package standin;

import com.alipay.android.app.AlixPayService;

import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the pay server's pay calls and for the 19pay card gateway: the pay channels (paytype.php), the
 * orders of the Alipay, UnionPay and 19pay channels (get_order.php) and their status (return_data.php), the
 * 19pay gateway (orderdirect.do), the coin calls on pay.payment-center.example/ (names and values encrypted
 * with the coin key, dispatched on the decrypted a: balance, pay with coins, coins for a card's excess, mayi
 * card charge) and the cancel-reason survey (a=stapayleave). Orders and the survey answers are kept in memory.
 *
 * Billing: it answers NOT PAID. An order's status answers "0" (not paid), the 19pay gateway only takes a
 * well-formed card order for processing ("P", never a payment), a mayi card charge is refused, and coins for
 * a card's excess are refused for an order that is not paid; unless a test's own call to setPaid(true) sets
 * paid, nothing else sets it. Coins are spent only from the balance the account holds (Accounts.Account.coin),
 * and refused when it is short. What is paid goes into the account's payRecords and chargeRecords.
 */
public final class Pay {

	/** The pay channels (literal in MMYInstance). */
	public static final String PAY_TYPES = "pay.pelvodex.com/payment/common/paytype.php";
	/** The orders and their status (PaymentServerInterface.PELVODEX_PAY_URL). */
	public static final String PAYMENT = "pay.paycenter.example/payment/";
	/** The 19pay card gateway (PaymentServerInterface.PELVODEX_19PAY_URL). */
	public static final String GATEWAY_19PAY = "change.19ego.cn/pgworder/orderdirect.do";
	/** The coin calls (literal in AccountBiz). */
	public static final String COIN_API = "pay.payment-center.example/";
	/** Coins a mayi card gives once a charge is paid. */
	public static final double MAYI_CARD_COINS = 100;

	/** The channels the stand-in enables: "0" Alipay, "8" UnionPay, "4" 19pay card. */
	public static volatile String channels = "0,8,4";
	/** Every order handed out, by order id. */
	public static final Map<String, Order> ORDERS = new ConcurrentHashMap<String, Order>();
	/** The cancel-reason survey answers received (their forms). */
	public static final List<Map<String, String>> LEAVE_REASONS = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());

	private static volatile boolean paid = false;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static int nextOrder = 1;
	private static String merchantPrivateKey;

	/** One order of a channel. */
	public static class Order {
		public final String id;
		public final String channel;
		public final String uid;
		public final String money;
		public final String productName;
		public String merchantId = "";
		public String merchantKey = "";
		/** The card the 19pay gateway took for this order: number, password, amount. */
		public String cardNumber;
		public String cardPassword;
		public String cardAmount;
		public boolean paid;
		/** A card's excess has been turned into coins. */
		public boolean credited;

		Order(String id, String channel, String uid, String money, String productName) {
			this.id = id;
			this.channel = channel;
			this.uid = uid;
			this.money = money;
			this.productName = productName;
		}
	}

	private Pay() {
	}

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	static void install(StandInServer server) {
		server.route(PAY_TYPES, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("pay_channel", channels);
				return StandInServer.Reply.text(Accounts.json(reply));
			}
		});
		server.route(PAYMENT + "alipay/get_order.php", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				Order order = newOrder("0", request);
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("alixPartner", "2088000000000001");
				info.put("alixSeller", "pay@pay.paycenter.example");
				info.put("RSAPrivate", merchantPrivateKey());
				info.put("RSAPublic", AlixPayService.getPublicKey());
				return orderReply(order, "pay_channel_info", Accounts.json(info));
			}
		});
		server.route(PAYMENT + "chinapay/get_order.php", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				Order order = newOrder("8", request);
				return orderReply(order, "tn", "tn" + order.id + randomDigits(6));
			}
		});
		server.route(PAYMENT + "19pay/get_order.php", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				Order order = newOrder("4", request);
				order.merchantId = "19" + randomDigits(8);
				order.merchantKey = randomDigits(24);
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("merchant_id", order.merchantId);
				info.put("merchant_key", order.merchantKey);
				return orderReply(order, "pay_channel_info", Accounts.json(info));
			}
		});
		StandInServer.Call status = new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				return status(request);
			}
		};
		server.route(PAYMENT + "alipay/return_data.php", status);
		server.route(PAYMENT + "chinapay/return_data.php", status);
		server.route(PAYMENT + "19pay/return_data.php", status);
		server.route(GATEWAY_19PAY, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				return gateway(request);
			}
		});
		server.route(COIN_API, new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) throws Exception {
				return coin(request);
			}
		});
		Accounts.action(server, Startup.PAY_USER_API, "stapayleave", new StandInServer.Call() {
			public StandInServer.Reply answer(StandInServer.Request request) {
				LEAVE_REASONS.add(new LinkedHashMap<String, String>(request.form));
				return StandInServer.Reply.text("{\"status\":\"1\"}");
			}
		});
	}

	private static Order newOrder(String channel, StandInServer.Request request) throws Exception {
		JSONObject info = mobileInfo(request);
		String id;
		synchronized (Pay.class) {
			id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrder++);
		}
		Order order = new Order(id, channel, info.optString("uid", ""), info.optString("money", ""),
				info.optString("productName", ""));
		ORDERS.put(id, order);
		return order;
	}

	private static StandInServer.Reply orderReply(Order order, String name, String value) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		reply.put("order_id", order.id);
		reply.put(name, value);
		return StandInServer.Reply.text(Accounts.json(reply));
	}

	private static JSONObject mobileInfo(StandInServer.Request request) throws Exception {
		String text = request.get("mobileinfo");
		return text == null || text.length() == 0 ? new JSONObject() : new JSONObject(text);
	}

	/** An order's status: "1" paid, else "0" with a message. */
	private static StandInServer.Reply status(StandInServer.Request request) throws Exception {
		Order order = ORDERS.get(mobileInfo(request).optString("orderId", ""));
		if (order == null) {
			return refusal("订单不存在");
		}
		if ("4".equals(order.channel) && order.cardNumber == null) {
			return refusal("充值卡未提交");
		}
		synchronized (order) {
			if (!order.paid && paid) {
				order.paid = true;
				recordPaid(order);
			}
		}
		if (!order.paid) {
			return refusal("4".equals(order.channel) ? "充值卡支付未成功" : "订单未支付");
		}
		return StandInServer.Reply.text("{\"status\":\"1\",\"message\":\"支付成功\"}");
	}

	private static void recordPaid(Order order) {
		Accounts.Account account = Accounts.byUid(order.uid);
		if (account == null) {
			return;
		}
		String money = order.money;
		String payname = "支付宝";
		if ("8".equals(order.channel)) {
			money = String.valueOf(Double.parseDouble(order.money) / 100);
			payname = "银行卡";
		} else if ("4".equals(order.channel)) {
			payname = "充值卡";
		}
		Map<String, Object> charge = record(order.id);
		charge.put("money", money);
		charge.put("payname", payname);
		account.chargeRecords.add(charge);
		account.payRecords.add(payRecord(order.id, money, order.productName));
	}

	/** The 19pay gateway: checks the order, its verify string and the encrypted card, then takes it ("P"). */
	private static StandInServer.Reply gateway(StandInServer.Request request) throws Exception {
		Order order = ORDERS.get(String.valueOf(request.get("order_id")));
		if (order == null || !order.merchantId.equals(request.get("merchant_id"))) {
			return gatewayReply("F", "10123");
		}
		String origin = "version_id=" + request.get("version_id") + "&merchant_id=" + request.get("merchant_id")
				+ "&order_date=" + request.get("order_date") + "&order_id=" + request.get("order_id") + "&amount="
				+ request.get("amount") + "&currency=" + request.get("currency") + "&cardnum1="
				+ request.get("cardnum1") + "&cardnum2=" + request.get("cardnum2") + "&pm_id=" + request.get("pm_id")
				+ "&pc_id=" + request.get("pc_id") + "&merchant_key=" + order.merchantKey;
		if (!Accounts.md5(origin).equals(request.get("verifystring"))) {
			return gatewayReply("F", "11111");
		}
		String amount = request.get("amount");
		if (amount == null || !amount.matches("\\d+\\.\\d\\d")) {
			return gatewayReply("F", "10014");
		}
		String number;
		String password;
		try {
			number = decrypt3Des(request.get("cardnum1"), order.merchantKey);
			password = decrypt3Des(request.get("cardnum2"), order.merchantKey);
		} catch (Exception e) {
			return gatewayReply("F", "82009");
		}
		synchronized (order) {
			if (order.cardNumber != null) {
				return gatewayReply("F", order.paid ? "10016" : "10120");
			}
			order.cardNumber = number;
			order.cardPassword = password;
			order.cardAmount = amount;
		}
		return gatewayReply("P", "0");
	}

	private static StandInServer.Reply gatewayReply(String result, String resultstr) {
		return StandInServer.Reply.text("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>" + result
				+ "</result><resultstr>" + resultstr + "</resultstr></response>");
	}

	private static String decrypt3Des(String text, String key) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] source = key.getBytes("UTF-8");
		System.arraycopy(source, 0, keyBytes, 0, Math.min(source.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
	}

	/** The coin calls: names and values decrypted with the coin key, dispatched on a. */
	private static StandInServer.Reply coin(StandInServer.Request request) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> field : request.form.entrySet()) {
			try {
				form.put(Startup.decrypt(field.getKey()), Startup.decrypt(field.getValue()));
			} catch (Exception e) {
				form.put(field.getKey(), field.getValue());
			}
		}
		String a = form.get("a");
		Accounts.Account account = Accounts.byUid(form.get("uid"));
		if (a == null || account == null) {
			return refusal("参数错误");
		}
		double rate = ((Number) Startup.COIN_ACTIONS.get("coin_rate")).doubleValue();
		synchronized (account) {
			if (a.equals(Startup.COIN_ACTIONS.get("get_coin"))) {
				return coinReply(account);
			} else if (a.equals(Startup.COIN_ACTIONS.get("use_coin"))) {
				double coins = Double.parseDouble(form.get("use_coin"));
				if (coins <= 0) {
					return refusal("支付金额不正确");
				}
				if (account.coin < coins) {
					return refusal("蚂蚁币余额不足");
				}
				account.coin -= coins;
				account.payRecords.add(payRecord(form.get("orderId"), form.get("productPrice"), form.get("productName")));
				return coinReply(account);
			} else if (a.equals(Startup.COIN_ACTIONS.get("add_coin"))) {
				// add_coin is the card's excess in yuan (card value - price), credited at the coin rate.
				Order order = ORDERS.get(String.valueOf(form.get("orderId")));
				if (order == null || !"4".equals(order.channel) || !order.uid.equals(account.uid) || !order.paid
						|| order.credited) {
					return refusal("订单未支付");
				}
				double yuan = Double.parseDouble(form.get("add_coin"));
				order.credited = true;
				account.coin += yuan * rate;
				Map<String, Object> charge = record(order.id);
				charge.put("money", String.valueOf(yuan));
				charge.put("payname", "充值卡余额");
				account.chargeRecords.add(charge);
				return coinReply(account);
			} else if (a.equals(Startup.COIN_ACTIONS.get("mayi_card"))) {
				if (!paid) {
					return refusal("蚂蚁卡无效或已使用");
				}
				account.coin += MAYI_CARD_COINS;
				Map<String, Object> charge = record("card" + randomDigits(10));
				charge.put("money", String.valueOf(MAYI_CARD_COINS / rate));
				charge.put("payname", "蚂蚁卡");
				account.chargeRecords.add(charge);
				return coinReply(account);
			}
		}
		return refusal("参数错误");
	}

	private static StandInServer.Reply coinReply(Accounts.Account account) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		reply.put("coin", Double.valueOf(account.coin));
		return StandInServer.Reply.text(Accounts.json(reply));
	}

	private static StandInServer.Reply refusal(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "0");
		reply.put("message", message);
		return StandInServer.Reply.text(Accounts.json(reply));
	}

	/** A record as UserCenter lists it: time (epoch millis) and order id; a charge adds money and payname. */
	private static Map<String, Object> record(String orderId) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("time", Long.valueOf(System.currentTimeMillis()));
		record.put("orderid", orderId);
		return record;
	}

	private static Map<String, Object> payRecord(String orderId, String money, String productName) {
		Map<String, Object> record = record(orderId);
		record.put("money", money);
		record.put("productName", productName);
		return record;
	}

	private static synchronized String merchantPrivateKey() throws Exception {
		if (merchantPrivateKey == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			merchantPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
		}
		return merchantPrivateKey;
	}

	private static String randomDigits(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append((char) ('0' + RANDOM.nextInt(10)));
		}
		return sb.toString();
	}
}
