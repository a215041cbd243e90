/*
 * Turns the server's reply to an auto-registration request into a result for the caller's
 * ResponseCallBack. The reply is a JSON string. When its xsta status is anything but "0", the code
 * builds a UserBean from the nested xinfo object and makes it the global current user. It then
 * inserts or updates that user in local storage and adds it to
 * PaymentCenterLogin.ALL_LOGIN_ACCOUNT before reporting success. A "0" status, a null reply and
 * any exception each end in a different report, and transport failures pass straight through.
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
 * 自动注册请求的回调
 */
class AutoRegistCallBack implements RequestCallBack {

    /**
     * The caller's callback, which receives the translated outcome of the request.
     */
    private final ResponseCallBack callback;
    final AccountBiz biz;

    AutoRegistCallBack(AccountBiz accountBiz, ResponseCallBack c) {
        super();
        biz = accountBiz;
        this.callback = c;
    }

    public void onSuccess(Object result) {
        try {
            if (result != null) {
                // The cast expects the request layer to deliver a String; anything else throws
                // ClassCastException, which the catch below reports as a network error.
                String res = (String) result;
                JSONObject obj = new JSONObject();
                JSONObject rj = new JSONObject(res);
                // Only "0" counts as failure; any other status value takes the success branch, and
                // a missing xsta throws JSONException into the catch.
                String stat = rj.getString("xsta");
                if (stat.equals("0")) {
                    obj.put("autoRegistCode", "failed");
                    obj.put("message", rj.getString("message"));
                } else {
                    // xinfo holds a JSON-encoded string, so it is parsed a second time; each of
                    // the six fields read below is required, and a missing one throws.
                    JSONObject user = new JSONObject(rj.getString("xinfo"));
                    String uid = user.getString("xuid");
                    String name = user.getString("xname");
                    String sessionid = user.getString("xsession");
                    String token = user.getString("xpass");
                    String avatar = user.getString("xavatar");
                    String randtoken = user.getString("xtoken");
                    // coin is the only optional field, so when the server omits it the value stays
                    // 0.
                    double coin = 0;
                    if (user.has("coin")) {
                        coin = user.getDouble("coin");
                    }

                    // 1.生成用户对象插入缓存改变登录状态
                    UserBean u = new UserBean();
                    u.setUid(uid);
                    u.setAvatar(avatar);
                    u.setName(name);
                    u.setToken(token);
                    u.setSessionId(sessionid);
                    // "loginin", "auto" and modifyAutoPass false mark a logged-in auto-registered
                    // user; a confirmed password change moves the user to "normal" and true.
                    u.setLoginType("loginin");
                    u.setUserType("auto");
                    u.setModifyAutoPass(false);
                    u.setPhone("");
                    u.setLoginTime(PaymentDateParseUtil.getTimeString());
                    // 设置用户昵称用于存放金额
                    if (coin >= 0) {
                        u.setCoinBalance(String.valueOf(coin));
                    }
                    // The global current user is replaced before the storage steps, so it stays in
                    // place even if those steps throw and the caller gets onFail.
                    PaymentConstants.NOW_LOGIN_USER = u;

                    // 2.自动注册成功，将注册信息插入数据库
                    UserBean savedUser = AccountBiz.userDao.queryUser("uid=?", new String[]{AccountEncryUtil.getInstance()
                                    .encrypt(u.getUid())});
                    // The lookup matches the uid after AccountEncryUtil encryption; the user is
                    // inserted when no row is found or the stored name is null or blank, otherwise
                    // the row is updated.
                    if ((savedUser == null) || (savedUser.getName() == null)
                            || (savedUser.getName().trim().length() <= 0)) {
                        List<UserBean> users = new ArrayList<UserBean>();
                        users.add(u);
                        // insertUser takes a list, so the single user is wrapped; the type code 6
                        // is the same one passed to updateUser when logging out.
                        UserDataFactory.createDataControllerFactory(AccountBiz.context).insertUser(
                                users, 6);
                    } else {
                        AccountBiz.userDao.updateUser(u);
                    }
                    // 3.将生成的帐号加入登录过的帐号列表
                    if ((PaymentCenterLogin.ALL_LOGIN_ACCOUNT != null)
                            && (PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size() > 0)) {
                        // Accounts are compared by name only, so an account with the same name
                        // blocks the add even if its uid differs.
                        boolean contain = false;
                        for (int i = 0; i < PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size(); i++) {
                            if (PaymentCenterLogin.ALL_LOGIN_ACCOUNT.get(i).getName()
                                    .equals(u.getName())) {
                                contain = true;
                            }
                        }
                        if (!contain) {
                            // New accounts go to the front of the list, index 0.
                            PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(0, u);
                        }
                    } else {
                        // A null or empty list is replaced by a new list holding only this user.
                        PaymentCenterLogin.ALL_LOGIN_ACCOUNT = new ArrayList<UserBean>();
                        PaymentCenterLogin.ALL_LOGIN_ACCOUNT.add(u);
                    }
                    obj.put("autoRegistCode", "success");
                    obj.put("uname", name);
                    obj.put("uid", uid);
                    // The token returned to the caller is xtoken, while the UserBean keeps xpass
                    // as its token.
                    obj.put("token", randtoken);
                    obj.put("session", sessionid);
                }
                // A failed registration also arrives through onSuccess, so callers must check
                // autoRegistCode.
                callback.onSuccess(obj);
            } else {
                callback.onFail("服务器未响应，请稍后再试");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callback.onFail("网络出现异常，请稍后再试");
        }
    }

    /**
     * Transport-level failures are forwarded unchanged.
     */
    public void onFail(Object result) {
        callback.onFail(result);
    }
}
