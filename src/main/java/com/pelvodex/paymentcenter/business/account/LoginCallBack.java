/*
 * Turns the login reply into a small result JSON for the caller and, on success, records the user
 * in the static PaymentConstants.NOW_LOGIN_USER, the user database and the static
 * PaymentCenterLogin.ALL_LOGIN_ACCOUNT list. The reply's "xsta" field picks the path. "0" gives
 * loginCode "failed" with the server message, and any other value builds a UserBean from the
 * nested "xinfo" JSON. Both paths report through onSuccess; onFail is used only for null replies,
 * transport failures and exceptions such as a missing required key.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.dao.util.AccountEncryUtil;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDateParseUtil;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 登陆操作
 */
class LoginCallBack implements RequestCallBack {

    /**
     * The password the login was requested with; it is stored as the user's token below, not the
     * server's xtoken.
     */
    private final String password;
    private final ResponseCallBack callBack;

    final AccountBiz biz;

    LoginCallBack(AccountBiz biz, String password, ResponseCallBack callBack) {
        this.biz = biz;
        this.password = password;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail(msg);
    }

    @Override
    public void onSuccess(Object msg) {
        try {
            // A null reply means no response arrived, so it fails with a server-not-responding
            // message before any JSON parsing.
            if (msg == null) {
                callBack.onFail("服务器未响应，请稍后再试");
                return;
            }
            //返回结果，成功登录的时候，里面包含当前用户信息
            String result = (String) msg;
            // The reply must already be a String; any other type throws ClassCastException, which
            // the catch turns into the generic failure.
            JSONObject js = new JSONObject(result);

            String xsta = js.getString("xsta");
            JSONObject jo = new JSONObject();
            if (xsta.equals("0")) {
                //登录失败
                String message = js.getString("message");
                jo.put("loginCode", "failed");
                jo.put("message", message);
            } else {
                // xinfo is read as a string and parsed a second time, because the user fields
                // arrive as JSON text inside the reply.
                String xinfo = js.getString("xinfo");
                //用户信息
                JSONObject info = new JSONObject(xinfo);
                // These six fields are required: getString throws JSONException if any is missing,
                // and the whole login then fails through the catch.
                String uid = info.getString("xuid");
                String name = info.getString("xname");
                String session = info.getString("xsession");
                String avatar = info.getString("xavatar");
                String token = info.getString("xtoken");
                String phone = info.getString("xphone");
                System.out.println("phone:" + phone);
                // xuser_type and coin are optional and default to null and 0 when absent.
                String userType = null;
                if (info.has("xuser_type")) {
                    userType = info.getString("xuser_type");
                }
                System.out.println("userType:" + userType);
                double coinNum = 0;
                if (info.has("coin")) {
                    coinNum = info.getDouble("coin");
                }
                // Only the exact string "1" sets the modify-pass flag; any other value or a
                // missing key leaves it false.
                boolean xmodify_pass = false;
                if (info.has("xmodify_pass") && info.getString("xmodify_pass").equals("1")) {
                    xmodify_pass = true;
                }
                UserBean user = new UserBean();
                user.setUid(uid);
                user.setPhone(phone);
                user.setAvatar(avatar);
                user.setName(name);
                // The token field gets the password; the server token only goes into the result JSON.
                user.setToken(password);
                user.setSessionId(session);
                user.setUserType(userType);
                user.setModifyAutoPass(xmodify_pass);

                // The coin count is kept as text in the coin balance, e.g. 12.5 becomes "12.5"
                // and 0 becomes "0.0"; a negative count leaves it unset.
                if (coinNum >= 0) {
                    user.setCoinBalance(coinNum+"");
                }
                user.setLoginType("loginin");
                user.setLoginTime(PaymentDateParseUtil.getTimeString());
                PaymentLog.getInstance().d("登录之后的uid:"+uid);
                // 将正在登录的用户信息保存到静态用户实例中
                PaymentConstants.NOW_LOGIN_USER = user;


                //当次登陆成功，就写入到数据库
                String encryptedUid = AccountEncryUtil.getInstance().encrypt(user.getUid());
                // The uid is encrypted before the lookup, so stored rows are matched on encrypted
                // uids. A found row counts only if its name is non-blank; otherwise a new row is
                // inserted.
                UserBean savedUser = AccountBiz.userDao.queryUser("uid=?", new String[]{encryptedUid});
                if (savedUser != null && savedUser.getName()!= null && savedUser.getName().trim().length() > 0) {
                    //表明有了这个用户，进行更新操作
                    AccountBiz.userDao.updateUser(user);
                } else {
                    //没有这个用户，去添加
                    List<UserBean> userList = new ArrayList<UserBean>();
                    userList.add(user);
                    UserDataFactory.createDataControllerFactory(AccountBiz.context).insertUser(userList, 6);
                }

                //不在已登录列表中的用户放到最前面
                if (PaymentCenterLogin.ALL_LOGIN_ACCOUNT != null && PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size() > 0) {
                    // Accounts are matched by name only. A name already present leaves the list as
                    // it is, and a new one goes to index 0, e.g. [a, b] plus c becomes [c, a, b].
                    boolean isSet = false;
                    for (int i = 0; i < PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size(); i++) {
                        if (PaymentCenterLogin.ALL_LOGIN_ACCOUNT.get(i).getName().equals(user.getName())) {
                            isSet = true;
                        }
                    }
                    if (!isSet) {
                        PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(0, user);
                    }
                } else {
                    // A null or empty list is replaced by a fresh list holding only this user.
                    PaymentCenterLogin.ALL_LOGIN_ACCOUNT = new ArrayList<UserBean>();
                    PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(user);
                }

                jo.put("loginCode", "success");
                jo.put("uname", name);
                jo.put("uid", uid);
                jo.put("token", token);
                jo.put("session", session);
            }
            // Both login outcomes arrive here as onSuccess, so callers must check loginCode to
            // tell them apart.
            callBack.onSuccess(jo);
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
        }
    }
}
