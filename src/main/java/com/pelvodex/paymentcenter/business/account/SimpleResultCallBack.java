/*
 * Reduces a server reply to one string for the caller: the server's message on failure, or "OK" on
 * success. Both cases go through onSuccess. A null reply or any exception goes to onFail with a
 * fixed message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 成功时返回"OK"，失败时返回服务器的提示信息
 */
class SimpleResultCallBack implements RequestCallBack {

    private final ResponseCallBack callback;
    final AccountBiz biz;

    SimpleResultCallBack(AccountBiz accountBiz, ResponseCallBack c) {
        super();
        this.biz = accountBiz;
        this.callback = c;
    }


    public void onSuccess(Object result) {
        try {
            if (result != null) {
                String res = (String) result;
                JSONObject rj = new JSONObject(res);
                String resultobj;
                String stat = rj.getString("xsta");
                // For example, {"xsta":"0","message":"x"} yields onSuccess("x") and {"xsta":"1"}
                // yields onSuccess("OK"), so callers must compare the string with "OK".
                if (stat.equals("0")) {
                    resultobj = rj.getString("message");
                } else {
                    resultobj = "OK";
                }
                callback.onSuccess(resultobj);
            } else {
                callback.onFail("没有从服务器获取到数据");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callback.onFail("网络出现异常，请稍后再试");
        }
    }

    public void onFail(Object result) {
        callback.onFail(result);
    }
}
