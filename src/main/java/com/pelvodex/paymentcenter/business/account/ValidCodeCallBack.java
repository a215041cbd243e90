/*
 * Handles the reply to a verification-code request: a reply whose "status" is "1" reaches the
 * caller as the parsed JSONObject, and any other status becomes a maintenance message. Null
 * replies, transport failures and parse errors all give the same network-trouble message, so the
 * caller cannot tell them apart or see the server's own failure text.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 获取验证码
 */
class ValidCodeCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
     final AccountBiz biz;

    ValidCodeCallBack(AccountBiz biz, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        // The transport's own message is dropped and replaced by the fixed network-trouble text.
        callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
    }

    @Override
    public void onSuccess(Object msg) {
        try {
            if (msg != null) {
                //返回结果
                String result = msg.toString();
                System.out.println("getValidCode:" + result);
                JSONObject js = new JSONObject(result);
                String status = js.getString("status");
                if (status.equals("1")) {
                    //验证码获取成功
                    callBack.onSuccess(js);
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
