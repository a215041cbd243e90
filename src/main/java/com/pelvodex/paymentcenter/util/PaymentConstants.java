/*
 * Holds process-wide payment settings in public static fields: fixed string codes for login state,
 * results and pay types, plus mutable flags, app identifiers, keys, the enabled channel list and
 * the current user. Any class can overwrite the non-final fields, and every later reader sees the
 * new value until the process ends.
 */
package com.pelvodex.paymentcenter.util;

import com.pelvodex.paymentcenter.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类，在该类里添加系统中需要的常量，如状态码等
 * 
 * 
 */
public class PaymentConstants {

	public static boolean MMY_TESTMODE = true; /* 支付接口运行模式是否为测试模式 */

	public static boolean MMY_ISPAY = false; /* 是否支付 */

	public static boolean MMY_IS_UCENTER_PAY = false;

	public static boolean MMY_IS_FLOAT_OPREATE = false;

	public static String USER_TYPE = "";

	public static final String LOGIN_STATE = "login_state";

	public static final String USER_LOGIN = "loginin";

	public static final String USER_LOGINOUT = "loginout";

	/** 帐号共享与支付结果广播的权限，只有同签名的应用持有 */
	public static final String MMY_BROADCAST_PERMISSION = "com.pelvodex.paycenter.permission.BROADCAST";

	/**
	 * Same text as STATE_SUCCESS and STATE_FAILED, so a string compare can't tell a logout result
	 * from a general state result.
	 */
	public static final String LOGINOUT_SUCCESS = "success";
	public static final String LOGINOUT_FAILED = "failed";

	public static String SDK_VERSIONNAME = "3.0";
	public static String SDK_VERSIONCODE = "15";

	public static String MMY_APPKEY = "";

	public static String MMY_APPID = "";

	public static String MMY_APP_NAME = "";

	public static String MMY_USER_AREA = "";

	public static String MMY_USER_NAME = "";

	/* 状态码 */
	public final static String STATE_SUCCESS = "success";

	public final static String STATE_FAILED = "failed";

	/* 木蚂蚁账号的兑换比率 */
	public static double PELVODEX_PAY_EXCHANGE_RATE = 100;

	/**
	 * These two int codes choose which login screen is shown first; only 0 and 1 are defined.
	 */
	public static final int SHOW_LOGIN_BY_PELVODEX = 0; // 默认展现木蚂蚁登陆方式

	public static final int SHOW_LOGIN_BY_DEVELOPER = 1; // 优先展现开发者登陆方式

	public static boolean MMY_FIND_PASSWORD_IS_CAN_USE = true; // 默认可以使用木蚂蚁找回密码

	public static boolean MMY_ACCOUNT_CANCEL_PAY_REASON_IS_CAN_USE = false; // 默认不可以取消原因

	public static boolean MMY_FORUM_IS_CAN_USE = false;

	public static String MMY_FORUM_URL = "";

	public static String PELVODEX_PAY_IS_SET_PAY_PASS = "0";

	/* 支付方式名称及类型 */
	public static final String MMY_PAY_NAME_19PAY = "充值卡";
	public static final String MMY_PAY_TYPE_19PAY = "4";

	public static final String MMY_PAY_NAME_MAYICOIN = "蚂蚁币支付";
	public static final String MMY_PAY_TYPE_MAYICOIN = "6";

	public static final String MMY_PAY_NAME_ALIX = "支付宝";

	public static final String MMY_PAY_TYPE_ALIX = "0";

	public static final String MMY_PAY_NAME_PAYEOC = "银联支付";

	public static final String MMY_PAY_TYPE_PAYEOC = "5";

	public static final String MMY_PAY_TYPE_EPAY = "1";

	public static final String MMY_PAY_TYPE_WPAY = "2";

	public static final String MMY_PAY_TYPE_MO9 = "3";

	public static final String MMY_PAY_TYPE_NEW_UNION = "8";

	public static final String MMY_PAY_TYPE_WECHAT = "10";

	public static String alixPartner = "";
	public static String alixSeller = "";
	public static String RSAPrivate = "";
	public static String RSAPublic = "";
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";

	/**
	 * A raw List with no element type, so any object can be added and readers must cast.
	 */
	public static List ENABLE_CHANNEL_ID = new ArrayList();

	/**
	 * Starts as an empty UserBean rather than null, so a read before any assignment gets an object
	 * with default fields.
	 */
	public static UserBean NOW_LOGIN_USER = new UserBean();

	/**
	 * "-1" matches none of the pay-type codes above, which run from "0" to "10";
	 * PaymentHttpRequestUtil sends this value inside mobileinfo.
	 */
	public static String MMY_PAY_TYPE = "-1";

}
