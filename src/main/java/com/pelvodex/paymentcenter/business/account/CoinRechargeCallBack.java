/*
 * Interprets the server reply to a card recharge used during payment. A reply with status "1"
 * gives its "coin" value to the caller as a Double. A negative coin, any other status (with the
 * server's "message" text), a null reply or a JSON error is reported as failure, while transport
 * failures are forwarded unchanged.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 *支付的时候用到的
 */
class CoinRechargeCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
    final AccountBiz biz;

    CoinRechargeCallBack(AccountBiz biz, ResponseCallBack callBack) {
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
                System.out.println("蚂蚁卡充值：" + msg.toString());
                // The cast needs the reply to be a String; any other type throws
                // ClassCastException and ends in onFail with the exception message.
                String mString = (String) msg;
                JSONObject jsb = new JSONObject(mString);
                String status=jsb.getString("status");
                if (status!=null&&status.equals("1")) {
                    double coin = jsb.getDouble("coin");
                    if (coin >= 0) {
                        callBack.onSuccess(coin);
                    } else {
                        callBack.onFail("蚂蚁卡充值失败,请联系客服");
                    }
                } else {
                    String mess = jsb.getString("message");
                    callBack.onFail(mess);
                }

            } else {
                callBack.onFail("蚂蚁卡充值失败，服务器返回数据为空");
            }
        } catch (Exception e) {
            System.out.println("蚂蚁卡充值失败：" + e);
            PaymentLog.getInstance().E("AccountBiz", e);
            callBack.onFail(e.getMessage());
        }

    }
}
