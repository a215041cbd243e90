/*
 * Restores a logged-in user on a background thread by trying user stores in a fixed order and
 * taking the first one whose first record is usable. It queries the DAOs that UserDaoSelector
 * returns for 0, then 1, then 3, then 2. The first hit becomes PaymentConstants.NOW_LOGIN_USER
 * with login type "loginin", its whole list becomes PaymentCenterLogin.ALL_LOGIN_ACCOUNT, and the
 * list goes to UserDataBiz.insertMissingUsers with a code that depends on the source. If no store
 * qualifies nothing is changed, and an exception opens the PaymentCenterLogin screen instead.
 */
package com.pelvodex.paymentcenter.business.account;

import android.content.Intent;

import com.pelvodex.paymentcenter.dao.selector.UserDaoSelector;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.List;

/**
 * special for Background thread execution task ,no return value used.
 */
class UserAutoLoginTask implements Runnable {
   final UserDataBiz userBiz;

    UserAutoLoginTask(UserDataBiz userBiz) {
        this.userBiz = userBiz;
    }

    public void run() {
        try {
            // UserDataBiz.context is read statically and must be set before run, both for the DAO
            // lookups and for the fallback activity start.
            List<UserBean> userList = UserDaoSelector.createUserDao(0,
                    UserDataBiz.context).queryAllUser();
            PaymentLog.getInstance().d("在我自己的内存中找.");
            // A store qualifies only when its first record has a non-empty name and token. Later
            // records are not examined, so a valid user at index 1 behind an incomplete first
            // record does not count.
            if (userList != null && userList.size() > 0
                    && userList.get(0) != null
                    && userList.get(0).getName() != null
                    && !userList.get(0).getName().equals("")
                    && userList.get(0).getToken() != null
                    && !userList.get(0).getToken().equals("")) {
                PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在sd卡");
                PaymentLog.getInstance().d(
                        "username:" + userList.get(0).getName());
                PaymentLog.getInstance().d(
                        "userid:" + userList.get(0).getUid());
                // The record is changed in place, so the login type is also set on the same object
                // inside ALL_LOGIN_ACCOUNT.
                PaymentConstants.NOW_LOGIN_USER = userList.get(0);
                PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
                PaymentCenterLogin.ALL_LOGIN_ACCOUNT = userList;
                // A hit in the first store passes code 5 with the list.
                userBiz.insertMissingUsers(userList, 5);
            } else {
                PaymentLog.getInstance().d("内存中没有,在SD卡里面去找.");
                // 内存里面没有找到，去SD卡找
                userList = UserDaoSelector.createUserDao(1,
                        UserDataBiz.context).queryAllUser();
                if (userList != null && userList.size() > 0
                        && userList.get(0) != null
                        && userList.get(0).getName() != null
                        && !userList.get(0).getName().equals("")
                        && userList.get(0).getToken() != null
                        && !userList.get(0).getToken().equals("")) {
                    // 内存中备份一份
                    PaymentLog.getInstance().d("找到了! 数据给出去并把数据保存在内存");
                    PaymentConstants.NOW_LOGIN_USER = userList.get(0);
                    PaymentConstants.NOW_LOGIN_USER.setLoginType("loginin");
                    PaymentCenterLogin.ALL_LOGIN_ACCOUNT = userList;
                    // A hit in the second store passes code 4.
                    userBiz.insertMissingUsers(userList, 4);
                } else {
                    PaymentLog.getInstance().d("sd卡也没有，找电子市场把.");
                    // SD卡中也没有就从电子市场中找
                    userList = UserDaoSelector.createUserDao(3,
                            UserDataBiz.context).queryAllUser();
                    if (userList != null && userList.size() > 0
                            && userList.get(0) != null
                            && userList.get(0).getName() != null
                            && !userList.get(0).getName().equals("")
                            && userList.get(0).getToken() != null
                            && !userList.get(0).getToken().equals("")) {
                        // 保存一份到内存中和SD卡
                        PaymentLog.getInstance().d(
                                "找到了! 数据给出去并把数据保存在sd卡和内存中");
                        PaymentConstants.NOW_LOGIN_USER = userList.get(0);
                        PaymentConstants.NOW_LOGIN_USER
                                .setLoginType("loginin");
                        PaymentCenterLogin.ALL_LOGIN_ACCOUNT = userList;
                        // A hit in the third store passes code 6, as does the last store below.
                        userBiz.insertMissingUsers(userList, 6);
                    } else {
                        PaymentLog.getInstance().d(
                                "电子市场也没有,去找其它应用要.");
                        // 电子市场中也没有就从别的应用中找
                        userList = UserDaoSelector.createUserDao(2,
                                UserDataBiz.context).queryAllUser();
                        // If this last store also fails, run ends with the earlier globals
                        // untouched and no notification to anyone.
                        if (userList != null && userList.size() > 0
                                && userList.get(0) != null
                                && userList.get(0).getName() != null
                                && !userList.get(0).getName().equals("")
                                && userList.get(0).getToken() != null
                                && !userList.get(0).getToken().equals("")) {
                            // 保存一份到内存中和SD卡
                            PaymentLog.getInstance().d(
                                    "找到了! 数据给出去并把数据保存在sd卡和内存中");
                            PaymentConstants.NOW_LOGIN_USER = userList
                                    .get(0);
                            PaymentConstants.NOW_LOGIN_USER
                                    .setLoginType("loginin");
                            PaymentCenterLogin.ALL_LOGIN_ACCOUNT = userList;
                            userBiz.insertMissingUsers(userList, 6);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("UserDataBiz", e);
            // Any exception from a query or insert stops the search at once, so later stores are
            // not tried and the login screen is opened instead.
            UserDataBiz.context.startActivity(new Intent(
                    UserDataBiz.context, PaymentCenterLogin.class));
        }
    }
}
