/*
 * Converts a reply carrying an "xsta" flag into a small JSON result: loginCode "failed" with the
 * server message when xsta is "0", and "success" otherwise. Both cases are passed to the caller
 * through onSuccess. Only null replies, transport failures and exceptions reach onFail; transport
 * failures keep their message and the rest get the fixed network-trouble text.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 *返回是否登陆成功的回调，有的接口需要这样子写
 */
class StatusCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
     final AccountBiz biz;

    StatusCallBack(AccountBiz biz, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail(msg);

    }

    @Override
    public void onSuccess(Object msg) {
        try {
            if (msg != null) {
                // The reply must be a String; any other type throws ClassCastException and is
                // reported as failure by the catch.
                String result = (String) msg;
                JSONObject js = new JSONObject(result);
                String xsta = js.getString("xsta");
                JSONObject jo = new JSONObject();

                // Only "0" means failure; any other xsta value, including an unexpected one, is
                // reported as success.
                if (xsta.equals("0")) {
                    //登录失败
                    String message = js.getString("message");
                    jo.put("loginCode", "failed");
                    jo.put("message", message);
                } else {
                    jo.put("loginCode", "success");
                }
                callBack.onSuccess(jo);
            } else {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            if (e instanceof TimeoutException) {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
            } else {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
            }
        }

    }
}
