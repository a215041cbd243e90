/*
 * Parses the reply of sendFQSToServer and passes the JSONObject to the caller when "status" is
 * "1"; any other status and any JSON error become a maintenance message. Transport failures are
 * forwarded unchanged and logged after the caller is notified. A null reply is reported as
 * onFail(null), so the caller's failure handler must accept a null message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sendFQSToServer 的回调
 */
class SendToServerCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
    final AccountBiz biz;


    SendToServerCallBack(AccountBiz biz, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;

    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail(msg);
        PaymentLog.getInstance().i("AccountBiz->sendFQSToServer-onFail:"+msg);
    }

    @Override
    public void onSuccess(Object msg) {
        if (msg != null) {
            // Only JSONException is caught here, so any other exception, including one thrown by
            // the caller's onSuccess, propagates to whoever invoked this callback.
            try {
                String mString = msg.toString();
                System.out.println("qus:" + mString);
                JSONObject jsb = new JSONObject(mString);
                String status = jsb.getString("status");
                if (status.equals("1")) {//成功
                    callBack.onSuccess(jsb);

                } else {
                    callBack.onFail("系统正在维护升级,稍等一下再试吧");

                }
            } catch (JSONException e) {
                callBack.onFail("系统正在维护升级,稍等一下再试吧");
                PaymentLog.getInstance().E("AccountBiz->sendFQSToServer",e);


            }
        } else {
            callBack.onFail(null);
        }
    }
}
