/*
 * Holds a signed-in user's profile and credentials and can persist them. saveToPreferences
 * encrypts each string with AccountEncryUtil and writes it to a preference store named after the
 * user's name. Getters return fields as set, except getLoginTime, which fills in a default.
 */
package com.pelvodex.paymentcenter.model;

import android.content.Context;

import com.pelvodex.paymentcenter.dao.util.AccountEncryUtil;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;

public class UserBean {
    private String uid;
    private String phone;
    private String name;
    private String token;
    private String loginTime;
    private String sessionId;
    private String loginType;// 登录类型

    private String userType;// 用户类型
    private String avatar;//头像URL
    private String coinBalance;// 蚂蚁币余额

    private boolean modifyAutoPass = false;

    /**
     * userType defaults to "auto", so an unset type is never null.
     */
    public UserBean() {
        this.userType = "auto";
    }

    public String getName() {
        return name;
    }

    /**
     * Reads every value from the userBean argument, not from this instance, and opens the store
     * named by that argument's name; keys differ from field names, e.g. avatar is saved as logo,
     * token as upass and sessionId as session_id.
     */
    public void saveToPreferences(Context context, UserBean userBean) {
        AccountEncryUtil encryUtil = AccountEncryUtil.getInstance();// 获取加密工具
        PaymentSharedPerferenceUtil util = new PaymentSharedPerferenceUtil(
                context, userBean.getName());
        // 加密后保存账号信息
        util.putString("uid", encryUtil.encrypt(userBean.getUid()));
        util.putString("name", encryUtil.encrypt(userBean.getName()));
        util.putString("userType", encryUtil.encrypt(userBean.getUserType()));
        util.putString("loginTime", encryUtil.encrypt(userBean.getLoginTime()));
        util.putString("loginType", encryUtil.encrypt((userBean.getLoginType())));
        util.putString("phone", encryUtil.encrypt(userBean.getPhone()));
        util.putString("session_id", encryUtil.encrypt(userBean.getSessionId()));
        util.putString("logo", encryUtil.encrypt(userBean.getAvatar()));
        util.putString("upass", encryUtil.encrypt(userBean.getToken()));
        // The flag is written as a plain boolean, unlike the encrypted strings above, and
        // coinBalance is not saved at all.
        util.putBoolean("modify_aotu_pass", userBean.isModifyAutoPass());
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModifyAutoPass(boolean modifyAutoPass) {
        this.modifyAutoPass = modifyAutoPass;
    }

    public String getLoginTime() {
        // A null, empty or whitespace-only value such as "  " is replaced by "0" and stored back
        // into the field, so this getter changes state.
        if (loginTime == null || loginTime.trim().equals("")) {
            loginTime = "0";
        }

        return loginTime;

    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginTpye) {
        this.loginType = loginTpye;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String logo) {
        this.avatar = logo;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(String coinBalance) {
        this.coinBalance = coinBalance;
    }

    public boolean isModifyAutoPass() {
        return modifyAutoPass;
    }

    @Override
    public String toString() {
        // The token, coin balance and modify flag are left out; loginTime is printed raw, so it
        // can still be null here.
        return "UserBean [uid=" + uid + ", name=" + name + ", logintime="
                + loginTime + ", phone=" + phone + ", sessionId=" + sessionId
                + ", userType=" + userType + ", loginType=" + loginType + ", avator=" + avatar + "]";
    }
}
