/*
 * Turns account, profile, record and coin operations into form posts sent through one shared
 * IHttpRequest. Each post gets its own response handler, which receives this instance and the
 * caller's ResponseCallBack, so every result arrives asynchronously through that callback.
 * getInstance must run first: it stores the Context, and on the first call it also creates the
 * request provider. Field names and values travel as parallel arrays whose entries pair by index.
 * Coin operations encrypt both arrays with PayDes under a key read from shared preferences. The
 * logged-in user is shared state kept in PaymentConstants.NOW_LOGIN_USER.
 */
package com.pelvodex.paymentcenter.business.account;

import android.content.Context;
import android.content.Intent;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.dao.IAccountDao;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.dao.dao.IHttpRequest;
import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.selector.HttpRequestProvider;
import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentServerInterface;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.payutil.PayDes;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends AccountFactory and serves as the IAccountDao implementation; every public operation
 * returns before its reply arrives.
 */
public class AccountBiz extends AccountFactory implements IAccountDao {

	/**
	 * Private, so the only instance is the one built by getInstance.
	 */
	private AccountBiz() {
	}

	/**
	 * Created lazily by getInstance and never reset afterwards.
	 */
	private static AccountBiz instance = null;
	/**
	 * Overwritten on every getInstance call, so requests, preferences and broadcasts all use the
	 * most recently passed Context.
	 */
	static Context context = null;

	static IUserDao userDao = null;
	/**
	 * Set together with the instance on the first getInstance call and reused by every request.
	 */
	private static IHttpRequest httpRequest = null;

	public static AccountBiz getInstance(Context context) {
		AccountBiz.context = context;

		// Only the first call builds the instance, user DAO and request provider; later calls just
		// replace the Context.
		if (instance == null) {
			instance = new AccountBiz();
			userDao = UserDaoSelector.createUserDao(0, context);
			httpRequest = HttpRequestProvider.getHttpRequest();
		}
		return instance;
	}

	/**
	 * 修改本地账号资料，并广播用户信息更新。
	 * */
	final void updateLocalUser(String username, String password, String phonenum, UserBean loginUser) {
		// A null or empty phone or password leaves that part unchanged, so a call with both empty
		// only rebroadcasts the current user.
		if (phonenum != null && !phonenum.equals("")) {
			loginUser.setPhone(phonenum);
			PaymentConstants.NOW_LOGIN_USER.setPhone(phonenum);
		}
		// A non-empty password marks the account as normal and stores the password as the token,
		// together with the name, on both the passed user and the global current user.
		if (password != null && !password.equals("")) {
			loginUser.setUserType("normal");
			loginUser.setToken(password);
			loginUser.setName(username);

			PaymentConstants.NOW_LOGIN_USER.setUserType("normal");
			PaymentConstants.NOW_LOGIN_USER.setName(username);
			PaymentConstants.NOW_LOGIN_USER.setToken(password);
			PaymentLog.getInstance().d("修改帐号名>> uname:" + username + "   uid:" + loginUser.getUid());
		}
		// The broadcast is sent on every call and carries the passed user's fields after the
		// updates above; only receivers holding MMY_BROADCAST_PERMISSION get it.
		Intent i = new Intent();
		i.putExtra("phone", loginUser.getPhone());
		i.setAction("com.pelvodex.paycenter.updateuser");
		i.putExtra("pkgname", context.getPackageName());
		i.putExtra("username", loginUser.getName());
		i.putExtra("logintype", loginUser.getLoginType());
		i.putExtra("usertype", loginUser.getUserType());
		i.putExtra("uid", loginUser.getUid());
		// userpass carries the password argument as given, which may be null or empty.
		i.putExtra("userpass", password);
		context.sendBroadcast(i, PaymentConstants.MMY_BROADCAST_PERMISSION);
		// Persists the updated user through the data controller after the broadcast has gone out.
		UserDataFactory.createDataControllerFactory(context).updateUser(loginUser, 6);
	}

	/**
	 * 完善信息后的处理：只修改手机号且失败时直接返回结果，否则用新密码重新登录。
	 */
	final void completeInfoAndLogin(String source_username, String source_pwd, String new_pwd,
			String new_phone, JSONObject resultObject, ResponseCallBack back) {
		// Only the phone-only branch fills and returns this object.
		JSONObject jsonObject = new JSONObject();
		// The first branch needs three things: a server result, no new password, and a new phone
		// that trims to exactly 11 characters. Its outcome is reported through onSuccess with
		// completeCode failed and the server message, not through onFail. If neither branch
		// matches, no request is made and back is never called.
		if (resultObject != null && new_pwd == null && new_phone != null && new_phone.trim().length() == 11) {
			PaymentLog.getInstance().d("完善信息失败，因为是只修改手机号，所以不做登录验证操作。");
			try {
				// getString throws when message is absent, which lands in the catch and reports
				// the exception text through onFail.
				String msg = resultObject.getString("message");
				jsonObject.put("completeCode", "failed");
				jsonObject.put("message", msg);
				back.onSuccess(jsonObject);
			} catch (Exception e) {
				PaymentLog.getInstance().E("AccountBiz", e);
				back.onFail(e.getMessage());
			}
		} else if (new_pwd != null) {
			// new_pwd is non-null here, so this always yields a value equal to new_pwd. A changed
			// password is used as is, and an unchanged one equals source_pwd anyway.
			String login_pwd = null != new_pwd && !new_pwd.equals(source_pwd) ? new_pwd : source_pwd;
			// Logs in again under the global user's current name. The result handler also gets
			// source_username, the new password, the new phone and back.
			login(PaymentConstants.NOW_LOGIN_USER.getName(), login_pwd,
					new LoginResultCallback(this, source_username, new_pwd, new_phone, back));
		}
	}

	/**
	 * Loads coin_pri_key from the mayi_coint_hash_shared preferences and encrypts every field name
	 * and value with PayDes under it. The uid value is taken from the global login user. If any
	 * encryption throws, the error is logged, the arrays stay null, and the post is still made
	 * with them.
	 */
	@Override
	public void addMayiCoint(String uid, String coins, String orderId, ResponseCallBack back) {
		PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared");
		String coin_pri_key = shared.getString("coin_pri_key", "");
		PayDes pay_des = new PayDes(coin_pri_key);
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { pay_des.encrypt("a"), pay_des.encrypt("uid"), pay_des.encrypt("add_coin"),
					pay_des.encrypt("orderId") };
			fieldValues = new String[] { pay_des.encrypt(PaymentServerInterface.PELVODEX_PAY_CHARGE_MAYI_COIN),
					pay_des.encrypt(PaymentConstants.NOW_LOGIN_USER.getUid()), pay_des.encrypt(coins),
					pay_des.encrypt(orderId) };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, "http://pay.payment-center.example/?s=Index/processcoin", fieldNames, fieldValues,
				new CoinFetchResponseHandler(this, back));
	}

	/**
	 * Posts a randreg request with the device's IMEI, WLAN MAC, version code, app key and channel;
	 * token and xequipment are sent empty.
	 */
	@Override
	public void autoRegist(ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);

		String fieldNames[] = { "a", "ximei", "xwifimac", "xversioncode", "token", "xequipment", "xappkey", "channelId" };
		String fieldValues[] = { "randreg", imei, wlan_mac_addr, version_code, "", "", PaymentConstants.MMY_APPKEY ,
				PaymentDevice.getChanelFromXml(context)};
		
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new AutoRegistCallBack(this, back));
	}

	/**
	 * The current user's token is MD5-hashed and then Base64-encoded before being sent as pwd.
	 * BindPhoneCallBack receives the global user object and the new phone.
	 */
	@Override
	public void bindPhoneWithValidCode(String uid, String phone, String valid_code, ResponseCallBack back) {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		String password = user.getToken();
		try {
			password = PayDes.string2MD5(password);
			password = PayDes.getBase64(password);
		} catch (Exception e) {
			user.getToken();
		}
		String fieldNames[] = new String[] { "a", "uid", "phone", "vercode", "pwd" };
		String fieldValues[] = new String[] { "bindphone", uid, phone, valid_code, password };
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new BindPhoneCallBack(this, user, phone, back));
	}

	/**
	 * Asks the user center about a name under action checkup, sending USER_TYPE as xpn along with
	 * the device fields.
	 */
	@Override
	public void checkUserName(String username, ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);
		String fieldNames[] = { "a", "xname", "xpn", "ximei", "xwifimac", "xversioncode", "token", "xappkey", "channelId" };
		String fieldValues[] = { "checkup", username, PaymentConstants.USER_TYPE, imei, wlan_mac_addr, version_code,
				"", PaymentConstants.MMY_APPKEY, PaymentDevice.getChanelFromXml(context) };
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new SimpleResultCallBack(this, back));
	}

	/**
	 * Posts a manage request carrying the old and new passwords; xname is always null. For the
	 * phone, source a and new a sends null, an empty new phone sends null, and new b sends b.
	 * CompleteInfoCallback receives the original name and password plus the new values.
	 */
	@Override
	public void completeInfo(final String source_username, String source_pwd, final String new_pwd,
			String source_phone, final String new_phone, final ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);
		String fieldNames[] = { "a", "xuid", "xname", "xoldpass", "xpass", "xphone", "ximei", "xpn", "xwifimac",
				"xversioncode", "token", "xequipment", "xappkey", "channelId"};
		// 手机号未变化时不提交
		String fieldValues[] = { "manage", PaymentConstants.NOW_LOGIN_USER.getUid(), null, source_pwd, new_pwd,
				(new_phone != null && !"".equals(new_phone) && !new_phone.equals(source_phone)) ? new_phone : null, imei,
				PaymentConstants.USER_TYPE, wlan_mac_addr, version_code, "", "", PaymentConstants.MMY_APPKEY,
				PaymentDevice.getChanelFromXml(context) };
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_COMPLETEINFO, fieldNames, fieldValues,
				new CompleteInfoCallback(this, source_username, new_pwd, new_phone, back, source_pwd));
	}

	@Override
	public void findUser(String type, String text, ResponseCallBack back) {
	}

	/**
	 * Builds a one-off key and token for the query string. key is Math.round of a random fraction
	 * times 1000000, giving an integer from 0 to 1000000 as text. For key 42, token is MD5 of u#i
	 * + MD5(42a*) + MD5(42). The body carries only the fixed key1 field.
	 */
	@Override
	public void getAllUrls(String usertype, ResponseCallBack back) {
		String key = String.valueOf(Math.round(Math.random()*1000000));
		String token = PayDes.string2MD5("u#i"
				+ PayDes.string2MD5(key + "a*") + PayDes.string2MD5(key));
		
		String url = "http://u.payment-center.example/api/api.php?key="+key+"&token="+token;

		String fieldNames[] = { "key1" };
		String fieldValues[] = { "123" };
		PaymentLog.getInstance().i("AccountBiz-->getAllUrls-->key&token:"+key+"&"+token);
		httpRequest.request(context, url, fieldNames, fieldValues, new AllUrlsCallBack(this, back));
	}

	/**
	 * Sends the charge-record action constant with uid, type, start and offset. Records come back
	 * only through back via ResultObjectResponseHandler, and the returned List is always null.
	 */
	@Override
	public List getChargeRecord(String uid, String type, String start, String offset, ResponseCallBack back) {
		System.out.println("uid:" + uid);
		String[] fieldNames = null;
		String[] fieldValues = null;
		try {
			fieldNames = new String[] { "a", "uid", "type", "start", "offset" };
			fieldValues = new String[] { PaymentServerInterface.PELVODEX_PAY_USER_CHARGE_RECORD, uid, type,
					start, offset };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new ResultObjectResponseHandler(this, back));
		return null;
	}

	/**
	 * Sends only the action, which is the FAQ constant, and hands the reply to
	 * QuestionListResponseHandler.
	 */
	@Override
	public void getFAQuestions(ResponseCallBack back) {
		String[] fieldNames = null;
		String[] fieldValues = null;
		try {
			fieldNames = new String[] { "a" };
			fieldValues = new String[] { PaymentServerInterface.PELVODEX_PAY_USER_FAQS_URL };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new QuestionListResponseHandler(this, back));
	}

	/**
	 * Sends the goodgame action with pagesize and page as plain text and returns null; the list
	 * arrives through AppListResponseHandler.
	 */
	@Override
	public List getFineGame(String uid, String pagesize, String page, ResponseCallBack back) {
		PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared");
		String coin_pri_key = shared.getString("coin_pri_key", "");
		PayDes pay_des = new PayDes(coin_pri_key);
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { "a", "pagesize", "page" };
			fieldValues = new String[] { "goodgame", pagesize, page };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new AppListResponseHandler(this, back));
		return null;
	}

	/**
	 * Sends only the about-us action constant; NoticeListResponseHandler receives the reply.
	 */
	@Override
	public void getInfoAboutUs(ResponseCallBack back) {
		String fieldNames[] = null;
		String fieldValues[] = null;
		try {
			fieldNames = new String[] { "a" };
			fieldValues = new String[] { PaymentServerInterface.PELVODEX_PAY_USER_ABOUT_US_URL };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new NoticeListResponseHandler(this, back));
	}

	/**
	 * Encrypts names and values with the stored coin key, as addMayiCoint does, but the uid value
	 * here is the uid argument. The balance reply goes to CoinBalanceResponseHandler.
	 */
	@Override
	public void getMayiCoint(String uid, ResponseCallBack back) {
		PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared");
		String coin_pri_key = shared.getString("coin_pri_key", "");
		PayDes pay_des = new PayDes(coin_pri_key);
		String mayi_coint_url = PaymentServerInterface.PELVODEX_PAY_GET_MAYI_COIN;
		System.out.println("mayiCointUrl:" + mayi_coint_url);
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { pay_des.encrypt("a"), pay_des.encrypt("uid") };
			fieldValues = new String[] { pay_des.encrypt(PaymentServerInterface.PELVODEX_PAY_GET_MAYI_COIN),
					pay_des.encrypt(uid) };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, "http://pay.payment-center.example/?s=Index/processcoin", fieldNames, fieldValues,
				new CoinBalanceResponseHandler(this, back));
	}

	/**
	 * Same shape as getChargeRecord but with the pay-record action. It returns null and delivers
	 * results through ConsumeRecordResponseHandler.
	 */
	@Override
	public List getPayRecord(String uid, String type, String start, String offset, ResponseCallBack back) {
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { "a", "uid", "type", "start", "offset" };
			fieldValues = new String[] { PaymentServerInterface.PELVODEX_PAY_USER_PAY_RECORD, uid, type,
					start, offset };

		} catch (Exception e2) {
			PaymentLog.getInstance().E("AccountBiz", e2);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new ConsumeRecordResponseHandler(this, back));
		return null;
	}

	/**
	 * Sends only the fixed mumayiurls action to the base API; UrlTestCallBack handles the reply.
	 */
	@Override
	public void getUserCenterUrl(String pay_userid, String usertype, String fromtype, ResponseCallBack back) {

		String fieldNames[] = { "a" };
		String fieldValues[] = { "mumayiurls"};

		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new UrlTestCallBack(this, back));
	}

	/**
	 * Posts a login action with the name and password as given, plus device fields. LoginCallBack
	 * receives the password along with back.
	 */
	@Override
	public void login(String userName, String password, ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);
		String fieldNames[] = { "a", "xname", "xpass", "ximei", "xpn", "xwifimac", "xversioncode", "token",
				"xequipment", "xappkey", "channelId"};
		String fieldValues[] = { "login", userName, password, imei, PaymentConstants.USER_TYPE, wlan_mac_addr,
				version_code, "", "", PaymentConstants.MMY_APPKEY , PaymentDevice.getChanelFromXml(context)};

		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new LoginCallBack(this, password, back));
	}

	/**
	 * The session is identified by the global user's session id, sent as xsession with the device
	 * fields.
	 */
	@Override
	public void loginOut(String pay_userid, ResponseCallBack back) {

		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);
		String session_id = PaymentConstants.NOW_LOGIN_USER.getSessionId();
		String fieldNames[] = new String[] { "a", "xsession", "ximei", "xwifimac", "xversioncode", "token", "xappkey",
				"channelId" };
		String fieldValues[] = { "loginout", session_id, imei, wlan_mac_addr, version_code, "",
				PaymentConstants.MMY_APPKEY, PaymentDevice.getChanelFromXml(context) };
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new LogoutCallBack(this, back));
	}

	/**
	 * Encrypts the action, the global user's uid and the card password with the stored coin key.
	 * The console line prints the card password only as asterisks.
	 */
	@Override
	public void mayiCardCharge(String uid, final String card_pwd, final ResponseCallBack back) {
		PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared");
		String coin_pri_key = shared.getString("coin_pri_key", "");
		PayDes pay_des = new PayDes(coin_pri_key);
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { pay_des.encrypt("a"), pay_des.encrypt("uid"),
					pay_des.encrypt("card_pass") };
			System.out.println(PaymentServerInterface.PELVODEX_PAY_CARD_CHARGE + ","
					+ PaymentConstants.NOW_LOGIN_USER.getUid() + "," + "******");
			fieldValues = new String[] { pay_des.encrypt(PaymentServerInterface.PELVODEX_PAY_CARD_CHARGE),
					pay_des.encrypt(PaymentConstants.NOW_LOGIN_USER.getUid()), pay_des.encrypt(card_pwd) };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, "http://pay.payment-center.example/?s=Index/processcoin", fieldNames, fieldValues,
				new CoinRechargeCallBack(this, back));
	}

	/**
	 * Encrypts eight names and eight values that pair by index, and pre_amount goes out as
	 * productPrice. Any field added must keep both arrays in the same order.
	 */
	@Override
	public void payMayiCoint(String uid, String coins, String pay_password, String pre_amount, String product_name,
			String product_desc, String order_id, ResponseCallBack back) {
		PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, "mayi_coint_hash_shared");
		String coin_pri_key = shared.getString("coin_pri_key", "");
		PayDes pay_des = new PayDes(coin_pri_key);
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { pay_des.encrypt("a"), pay_des.encrypt("uid"), pay_des.encrypt("use_coin"),
					pay_des.encrypt("pay_pass"), pay_des.encrypt("productName"), pay_des.encrypt("productDesc"),
					pay_des.encrypt("productPrice"), pay_des.encrypt("orderId") };
			fieldValues = new String[] { pay_des.encrypt(PaymentServerInterface.PELVODEX_PAY_USE_MAYI_COIN),
					pay_des.encrypt(uid), pay_des.encrypt(coins), pay_des.encrypt(pay_password),
					pay_des.encrypt(product_name), pay_des.encrypt(product_desc), pay_des.encrypt(pre_amount),
					pay_des.encrypt(order_id) };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, "http://pay.payment-center.example/?s=Index/processcoin", fieldNames, fieldValues,
				new PayMayiCoinResponseHandler(this, back));
	}

	/**
	 * Posts reg with name, password and phone plus device fields; RegisterResponseHandler receives
	 * the password as given.
	 */
	@Override
	public void regist(String userName, String source_pwd, String phone, ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);

		String fieldNames[] = new String[] { "a", "xname", "xpass", "xphone", "xpn", "ximei", "xwifimac",
				"xversioncode", "token", "xequipment", "xappkey", "channelId"};
		String fieldValues[] = new String[] { "reg", userName, source_pwd, phone, PaymentConstants.USER_TYPE, imei,
				wlan_mac_addr, version_code, "", "", PaymentConstants.MMY_APPKEY, PaymentDevice.getChanelFromXml(context) };
		
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new RegisterResponseHandler(this, source_pwd, back));
	}

	/**
	 * Hashes the token with MD5 and then Base64, as bindPhoneWithValidCode does, and sends
	 * unBindPhone. If hashing throws, the raw token is sent instead.
	 */
	@Override
	public void releasePhoneWithValidCode(String uid, String phone, String valid_code, ResponseCallBack back) {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		String password = user.getToken();
		try {
			password = PayDes.string2MD5(password);
			password = PayDes.getBase64(password);
		} catch (Exception e) {
			password = user.getToken();
		}
		String fieldNames[] = new String[] { "a", "uid", "phone", "vercode", "pwd" };
		String fieldValues[] = new String[] { "unBindPhone", uid, phone, valid_code, password };
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new ReleasePhoneCallBack(this, user, back));
	}

	/**
	 * The uid value comes from the global user, and the phone is sent under the field name dirt.
	 */
	@Override
	public void requestValidCode(String uid, String phone, ResponseCallBack back) {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		String fieldNames[] = new String[] { "a", "uid", "dirt" };
		String fieldValues[] = new String[] { "sendPhoneVerifyCode", user.getUid(), phone };
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_USER_BASE_API_URL, fieldNames, fieldValues,
				new ValidCodeCallBack(this, back));
	}

	/**
	 * contacttype picks the field name for contact: 0 gives qq, 1 gives phone and 2 gives email.
	 * Any other value, for example 3, leaves the name empty, so contact is sent under an empty
	 * field name.
	 */
	@Override
	public void sendFQSToServer(String uid, String content, int contacttype, String contact, ResponseCallBack back) {
		String appkey = PaymentConstants.MMY_APPKEY;
		String contactItemName = "";
		// 联系方式选项
		if (contacttype == 0) {
			contactItemName = "qq";
		} else if (contacttype == 1) {
			contactItemName = "phone";
		} else if (contacttype == 2) {
			contactItemName = "email";
		}
		// 打包数据
		String fieldNames[] = new String[] { "a", "uid", "appkey", "content", contactItemName };
		String fieldValues[] = new String[] { "sdkFeedback", uid, appkey, content, contact };
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_SEND_FQS_TO_SERVER, fieldNames, fieldValues,
				new SendToServerCallBack(this, back));
	}

	/**
	 * Only the card value is posted, as cardpass, and the console line masks it.
	 */
	@Override
	public void sendInfoToServer(String orderno, String money, String card, ResponseCallBack back) {
		System.out.println("开始发送：" + "******");
		String fieldNames[] = { "cardpass" };
		String fieldValues[] = { card };
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_GET_INFO_FROM_MAYI_CARD, fieldNames,
				fieldValues, new SendInfoCallBack(this, back));
	}

	/**
	 * Posts xuid and xphone with no action field to a fixed manage endpoint.
	 * SetPhoneNumberCallBack gets the global user object and the new phone.
	 */
	@Override
	public void setPhoneNumber(String uid, String pwd, String phone, ResponseCallBack back) {
		// 修改绑定手机号
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { "xuid", "xphone" };
			fieldValues = new String[] { uid, phone };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		UserBean loginUser = PaymentConstants.NOW_LOGIN_USER;
		httpRequest.request(context, "http://pay.payment-center.example/user/index.php?m=Person&a=manage", fieldNames,
				fieldValues, new SetPhoneNumberCallBack(this, loginUser, phone, back));
	}

	/**
	 * Posts the new password, old password and uid with no action field. ModifyPwdCallBack
	 * receives the global user and newPwd.
	 */
	@Override
	public void updatePassword(String uid, String oldPwd, String newPwd, ResponseCallBack back) {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { "xpass", "xoldpass", "xuid" };
			fieldValues = new String[] { newPwd, oldPwd, uid };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PELVODEX_PAY_PERSON_MANAGE, fieldNames, fieldValues,
				new ModifyPwdCallBack(this, user, newPwd,back));
	}

	/**
	 * Reports the package MD5, version code, version name and channel under action upstatistical;
	 * JsonResponseCallBack handles the reply.
	 */
	@Override
	public void updateStatistics(String apkmd5, String versionCode, String version, String channelId, ResponseCallBack back) {
		String fieldNames[] = null, fieldValues[] = null;
		try {
			fieldNames = new String[] { "a", "fileMd5", "versionCode", "versionName", "channel" };
			fieldValues = new String[] { "upstatistical", apkmd5, versionCode, version, channelId };
		} catch (Exception e1) {
			PaymentLog.getInstance().E("AccountBiz", e1);
		}
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new JsonResponseCallBack(this, back));
	}

	/**
	 * Sends the same fields as login, but hands the reply to StatusCallBack, which is not given
	 * the password.
	 */
	@Override
	public void validLogin(String userName, String pwd, ResponseCallBack back) {
		String imei = PaymentDevice.getImei(context);
		String wlan_mac_addr = PaymentDevice.getWlanMacAddress(context);
		String version_code = PaymentDevice.getVersionCode(context);
		String fieldNames[] = new String[] { "a", "xname", "xpass", "ximei", "xpn", "xwifimac", "xversioncode",
				"token", "xequipment", "xappkey", "channelId"};
		String fieldValues[] = new String[] { "login", userName, pwd, imei, PaymentConstants.USER_TYPE, wlan_mac_addr,
				version_code, "", "", PaymentConstants.MMY_APPKEY, PaymentDevice.getChanelFromXml(context) };
		httpRequest.request(context, PaymentServerInterface.PAYCENTER_USERCENTER_MAINURL, fieldNames, fieldValues,
				new StatusCallBack(this, back));
	}
}
