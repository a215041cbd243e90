/*
 * Parses the reply to sending information to the server and forwards the JSONObject to the caller
 * when its "status" is "1". Any other status gives a maintenance message. A null reply, a
 * transport failure, a missing status or malformed JSON gives the network-trouble message, so the
 * server's own failure text is dropped in every case.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 发送相关信息到服务器
 */
class SendInfoCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
     final AccountBiz biz;

    SendInfoCallBack(AccountBiz biz, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");

    }

    @Override
    public void onSuccess(Object msg) {
        try {
            if (msg != null) {
                String mString = msg.toString();
                System.out.println("sendInfoToServer:" + mString);
                JSONObject jsb = new JSONObject(mString);
                String status = jsb.getString("status");
                // getString either returns a value or throws, so equals never sees null here, and
                // a throw ends in the network-trouble failure.
                if (status.equals("1")) {//成功
                    callBack.onSuccess(jsb);
                } else {
                    callBack.onFail("系统正在维护升级,稍等一下再试吧");
                }
            } else {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
        }
    }
}
