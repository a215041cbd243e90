package com.pelvodex.paymentcenter.business.dao;

import com.pelvodex.paymentcenter.business.ResponseCallBack;

import java.util.List;

/**
 * 账户信息的请求数据接口
 */

public interface IAccountDao {

	/**
	 * 获取所有URL
	 * 
	 * @param appId
	 * @param caller
	 */
	public void getAllUrls(final String appId, final ResponseCallBack caller);

	/**
	 * 设置手机号
	 * 
	 * @param uid
	 *            用户id
	 * @param token
	 * @param phone
	 *            手机号
	 * @param caller
	 *            回调对象
	 */
	void setPhoneNumber(String uid, String token, String phone, ResponseCallBack caller);

	/**
	 * 获取关于我们的信息
	 * 
	 * @param caller
	 */
	public void getInfoAboutUs(ResponseCallBack caller);

	/**
	 * 获取常见问题
	 * 
	 * @param caller
	 */
	public void getFAQuestions(ResponseCallBack caller);
	
	/**
	 * 获取美币
	 * @param userid
	 * @param caller
	 */
	public void getMayiCoint(String userid,ResponseCallBack caller);
	
	/**
	 * 美币充值
	 * @param uid
	 * @param coins
	 * @param orderId
	 * @param caller
	 */
	
	public void addMayiCoint(String uid, String coins, String orderId,
              ResponseCallBack caller);
	
	/**
	 * 美币支付
	 * @param uid
	 * @param coins
	 * @param pay_password
	 * @param pre_amount
	 * @param product_name
	 * @param product_desc
	 * @param order_id
	 * @param caller
	 */
	
	
	public void payMayiCoint(String uid, String coins, String pay_password,
                             String pre_amount, String product_name, String product_desc, String order_id,
                             ResponseCallBack caller);
    

	/**
	 * 上传常见问题
	 * 
	 * @param uid
	 * @param content
	 * @param contacttype
	 * @param contact
	 * @param caller
	 */
	public void sendFQSToServer(String uid, String content, int contacttype,String contact, ResponseCallBack caller);

	/**
	 * 向服务器发送信息
	 * 
	 * @param uid
	 * @param token
	 * @param question
	 * @param caller
	 */
	public void sendInfoToServer(String uid, String token, String question, ResponseCallBack caller);

	/**
	 * This returns nothing, so callers depend on the callback for the outcome.
	 */
	public void getUserCenterUrl(String uid, String token, String gameid,ResponseCallBack caller);

	/**
	 * 请求验证码
	 * 
	 * @param userid
	 *            用户id
	 * @param phone
	 *            手机号
	 * @param caller
	 *            回调对象
	 */
	public void requestValidCode(final String userid, final String phone, ResponseCallBack caller);

	/**
	 * 绑定手机号
	 * 
	 * @param userid
	 *            用户id
	 * @param phone
	 *            手机号
	 * @param validCode
	 *            验证码
	 * @param caller
	 *            回调对象
	 */
	public void bindPhoneWithValidCode(final String userid, final String phone,
                                       final String validCode, ResponseCallBack caller);

	/**
	 * 美码卡充值
	 * 
	 * @param uid
	 *            用户id
	 * @param card_pwd
	 *            密码
	 * @param caller
	 *            回调对象
	 */
	public void mayiCardCharge(final String uid, final String card_pwd,
			ResponseCallBack caller);

	/**
	 * 解绑
	 * 
	 * @param userid
	 *            用户id
	 * @param phone
	 *            手机号
	 * @param validCode
	 *            验证码
	 * @param caller
	 *            回调对象
	 */
	public void releasePhoneWithValidCode(final String userid, final String phone,
                                          final String validCode, ResponseCallBack caller);

	/**
	 * This takes the same username and password pair as login but is declared as a separate call.
	 */
	public void validLogin(String username, String password, ResponseCallBack caller);

	/**
	 * 注册新用户
	 * @param username
	 * @param password
	 * @param phone
	 * @param caller
	 */
	public void regist(String username, String password, String phone, ResponseCallBack caller);

	/**
	 * 找回密码
	 * @param username
	 * @param phone
	 * @param caller
	 */
	public void findUser(String username, String phone, ResponseCallBack caller);

	/**
	 * 通过用户名和密码登录
	 * @param username
	 * @param pwd
	 * @param caller
	 */
	public void login(String username, String pwd, ResponseCallBack caller);

	/**
	 * 修改密码：
	 * 用旧密码修改新密码
	 * 
	 * @param uid
	 * @param oldPasswrod
	 * @param newPassword
	 * @param caller
	 */
	public void updatePassword(String uid, String oldPasswrod, String newPassword, ResponseCallBack caller);

	/**
	 * 自动注册
	 * @param caller
	 */
	public void autoRegist(ResponseCallBack caller);

	/**
	 * 登出操作
	 * @param username
	 * @param caller
	 */
	public void loginOut(String username, ResponseCallBack caller);

	/**
	 * This returns a raw List and also takes a callback. The record type, start and offset are
	 * passed as strings.
	 */
	public List getChargeRecord(String uid, String type, String start, String offset, ResponseCallBack caller);

	/**
	 * 检查用户名的合法性
	 * @param username
	 * @param caller
	 */
	public void checkUserName(String username, ResponseCallBack caller);

	/**
	 * This has the same parameters and raw List return as getChargeRecord.
	 */
	public List getPayRecord(String uid, String type, String start, String offset, ResponseCallBack caller);

	/**
	 * The old and new password and phone are all passed as strings.
	 */
	public void completeInfo(String source_username, String source_pwd, String new_pwd, String source_phone, String new_phone, ResponseCallBack caller);

	/**
	 * The caller supplies the page size and page number along with uid.
	 */
	public List getFineGame(String uid, String pagesize, String page, ResponseCallBack caller);

	/**
	 * 更新统计数据
	 * 
	 * @param apkmd5
	 * @param versionCode
	 * @param version
	 * @param channelId
	 * @param callback
	 *            回调结果
	 */
	public void updateStatistics(String apkmd5, String versionCode, String version, String channelId,ResponseCallBack callback);

}
