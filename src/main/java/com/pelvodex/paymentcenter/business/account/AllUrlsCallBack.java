/*
 * Relays the reply of a request for the interface URLs to the caller's ResponseCallBack and logs
 * each outcome. A non-null reply is passed through unchanged as success. A null reply, a transport
 * failure or an exception thrown while forwarding all reach the caller as failure with the
 * original message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

/**
 * 所有接口链接的回调
 */
class AllUrlsCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
     final AccountBiz biz;

    AllUrlsCallBack(AccountBiz biz, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        PaymentLog.getInstance().i("AccountBiz-->getAllUrls:" + msg);
        callBack.onFail(msg);

    }

    @Override
    public void onSuccess(Object msg) {

        try {
            // Null counts as failure, and the null itself is logged and forwarded as the failure
            // message.
            if (msg != null) {
                PaymentLog.getInstance().i("AccountBiz-->getAllUrls:" + msg);
                callBack.onSuccess(msg);
            } else {
                PaymentLog.getInstance().i("AccountBiz-->getAllUrls:" + msg);
                callBack.onFail(msg);
            }

        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz-->getAllUrls", e);
            callBack.onFail(msg);
        }

    }
}
