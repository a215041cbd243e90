/*
 * Parses a non-null reply to a URL check into a JSONObject and gives it to the caller without
 * reading any field, so the caller decides what counts as success. A null reply or a parse error
 * fails with the network-trouble message, and transport failures pass through unchanged.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 用户中心，对url的回复
 */
class UrlTestCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
    final AccountBiz biz;

    UrlTestCallBack(AccountBiz biz, ResponseCallBack callBack) {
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
                String mString = msg.toString();
                System.out.println("urltest:" + mString);

                JSONObject jsb = new JSONObject(mString);
                callBack.onSuccess(jsb);
            } else {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
        }
    }
}
