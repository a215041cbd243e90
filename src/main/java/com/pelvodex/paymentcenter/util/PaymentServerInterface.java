/*
 * Constants for the payment and user-centre server addresses the client calls. Most provider
 * endpoints are built by joining a path onto the payment root, so they move together if that root
 * changes. Java initializes static fields in textual order, so each root must be declared above
 * the fields that concatenate onto it. Many fields are non-final and can be reassigned at runtime.
 * Fields derived from them keep the value they had when the class was initialized.
 */
package com.pelvodex.paymentcenter.util;

/**
 * Every member is static, so callers read the addresses straight from the class without creating
 * an instance.
 */
public class PaymentServerInterface {
	
	// 支付接口根地址
	public static final String PELVODEX_PAY_URL = "http://pay.paycenter.example/payment/";
	
	/**
	 * 下单请求地址
	 */
	public static final String PELVODEX_PAY_MAYI_COIN_MAIN_URL = "http://pay.paycenter.example/?s=Index/processcoin";
	// 发送给支付系统的请求信息的地址 
	public static final String MYMAYI_PAY_MAYI_COIN_URL = "http://pay.paycenter.example/?s=/Index/getcoinurl";
	// 获取支付方式
	public static final String PELVODEX_ALL_PAYTYPE = PELVODEX_PAY_URL	+ "common/paytype.php";
	
	/**
	 * 用户服务器地址
	 */
	public static final String PELVODEX_REQUEST_SERVER_MAIN = "http://pay.paycenter.example/user/";

	
	/**
	 * Payeco支付下单地址
	 */
	public static final String PELVODEX_REQUEST_ORDER_PAYECO = PELVODEX_PAY_URL + "payeco/get_order.php";
	
	/**
	 * 支付宝异步回调地址
	 */
	public static final String PELVODEX_ALIXPAY_NOTIFY_URL = PELVODEX_PAY_URL + "alipay/notify_url.php";
	
	/**
	 * 19PAY异步回调地址
	 */
	public static final String PELVODEX_19PAY_NOTIFY_URL = PELVODEX_PAY_URL + "19pay/notify_url.php";
	
	/**
	 * 向Payeco发送请求支付结果的地址
	 */
	public static final String PELVODEX_REQUEST_PAYECO_PAY_STATUS = PELVODEX_PAY_URL + "payeco/return_data.php";
	
	/**
	 * Payeco异步回调地址
	 */
	public static final String PELVODEX_PAYECO_NOTIFY_URL = PELVODEX_PAY_URL + "payeco/notify_url.php";
	
	/**
	 * 向后台发送下单请求的地址,微信支付
	 */
	public static final String PELVODEX_REQUEST_ORDER_WECHAT = PELVODEX_PAY_URL + "wechat/get_order.php ";
	
	/**
	 * 微信支付结果状态更新提交地址
	 */
	public static final String PELVODEX_REQUEST_WECHAT_STATUS = PELVODEX_PAY_URL + "wechat/return_data.php";
	
	/**
	 * 找回密码地址 
	 */
	public static final String PELVODEX_FIND_PASS="http://u.paycenter.example/m/?a=retrievepass";
	
	/* 用户中心相关 Start */

	public static String PELVODEX_PAY_USER_FINE_GAME_URL = "recommendgame";
	
	/**
	 * These fields are public, static and non-final, so other code can assign them at runtime.
	 */
	public static String PELVODEX_PAY_USER_CHARGE_RECORD_URL = "";
	public static String PELVODEX_PAY_USER_UPDATE_PWD_URL = "";
	public static String PELVODEX_PAY_USER_BIND_PHONE = "";
	/**
	 * This holds a bare action word rather than a full URL, so whatever uses it must combine it
	 * with a base address.
	 */
	public static String PELVODEX_PAY_USER_CHARGE_RECORD = "getchargelist";

	/**
	 * This is also a bare action word, not an absolute URL.
	 */
	public static String PELVODEX_PAY_USER_PAY_RECORD = "getpaylist";

	/**
	 * This is a complete address with its own query string. It is not built from the payment root.
	 */
	public static String PELVODEX_PAY_USER_BASE_API_URL = "http://pay.paycenter.example/index.php?m=index&a=processcoin";

	/**
	 * This is a bare page name, not an absolute URL.
	 */
	public static String PELVODEX_PAY_USER_FAQS_URL = "question";

	public static String PELVODEX_PAY_USER_ABOUT_US_URL = "aboutus";
	
	/**
	 * 米卡支付
	 */
	public static String PELVODEX_PAY_MYCARD_URL = "http://pay.paycenter.example/payment/mycard/pay.php";
	/* 用户中心相关 END */
	
	
	/* *
	 * 帐号中心相关 
	* Start
	 * */
	// 向支付系统发送意见 
	public static String PELVODEX_PAY_SEND_FQS_TO_SERVER = "http://pay.paycenter.example/index.php?a=processcoin";
	// 帐号相关信息
	public static String PELVODEX_PAY_PERSON_MANAGE = "http://pay.paycenter.example/user/index.php?m=Person&a=manage";
	// 完善资料的页面
	private static final String PAYCENTER_MAIN = "http://pay.paycenter.example";
	/**
	 * This is non-final, but the completion-page address below is computed from it once, when the
	 * class is initialized.
	 */
	public static String PAYCENTER_USERCENTER_MAINURL = "http://pay.paycenter.example/user/index.php";
	/**
	 * This is final and concatenated at class initialization, so reassigning the user-centre main
	 * URL later leaves this value unchanged.
	 */
	public static final String PAYCENTER_COMPLETEINFO = PAYCENTER_USERCENTER_MAINURL + "?m=Person";
	// 米卡支付发送信息到服务器
	public static String PELVODEX_PAY_GET_INFO_FROM_MAYI_CARD = "http://pay.paycenter.example/payment/mycard/pay.php";
	// 增量升级服务器地址
	public static String PELVODEX_PAY_INCREMENT_UPDATE = "http://pay.paycenter.example/user/index.php?s=/Index/increment";
	/* *
	 * 帐号中心相关 
	* END
	 * */
	
	
	/***************** 米蚁币支付相关API Start *******************/
	public static String PELVODEX_PAY_GET_MAYI_COIN = "";
	/**
	 * These are non-final, so they can be assigned at runtime like the other user-centre entries.
	 */
	public static String PELVODEX_PAY_USE_MAYI_COIN = "";	
	public static String PELVODEX_PAY_CHARGE_MAYI_COIN = "";
	public static String PELVODEX_PAY_SET_MAYI_COIN_PASSWORD = "";
	public static String PELVODEX_PAY_GET_MAYI_ORDER = "";
	public static String PELVODEX_PAY_SUBMIT_PAY_RESULT = "";
	/*
	 * 卡充验证
	 * */	
	public static String PELVODEX_PAY_CARD_CHARGE = "";
	/***************** 米蚁币支付相关API END *******************/
	
	
	// 银联支付下单地址
	public static String PELVODEX_REQUEST_ORDER_NEW_UNION = PELVODEX_PAY_URL + "chinapay/get_order.php ";

	// 银联支付结果提交地址
	public static String PELVODEX_REQUEST_NEW_UNION_PAY_STATUS = PELVODEX_PAY_URL + "chinapay/return_data.php";


	// EP的支付需要的url
	public static String PELVODEX_19PAY_URL = "http://change.19ego.cn/pgworder/orderdirect.do";

	public static String PELVODEX_REQUEST_ORDER_19PAY = PELVODEX_PAY_URL + "19pay/get_order.php";

	// 向后台发送下单请求的地址
	public static String PELVODEX_REQUEST_ORDER_ALIPAY = PELVODEX_PAY_URL + "alipay/get_order.php";

	/**
	 * This is derived from the payment root, giving ".../payment/alipay/return_data.php".
	 */
	public static String PELVODEX_REQUEST_ALIPAY_PAY_STATUS = PELVODEX_PAY_URL + "alipay/return_data.php";
	
	// 19PAY支付结果提交地址
	public static String PELVODEX_REQUEST_19PAY_PAY_STATUS = PELVODEX_PAY_URL + "19pay/return_data.php";
}
