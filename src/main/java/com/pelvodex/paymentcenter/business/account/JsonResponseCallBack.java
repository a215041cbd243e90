/*
 * Checks only the "status" field of a JSON reply and hands the parsed JSONObject itself to the
 * caller: through onSuccess when status is "1" and through onFail otherwise, so callers read the
 * fields themselves. A null reply fails with an empty-data message. A reply that is not valid JSON
 * or lacks "status" fails with the JSONException object, and transport failures pass through
 * unchanged.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *该回调只是验证web接口中的status，同时json不再转义
 */
class JsonResponseCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
     final AccountBiz accountBiz;

    JsonResponseCallBack(AccountBiz accountBiz, ResponseCallBack callBack) {
        this.accountBiz = accountBiz;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail(msg);

    }

        @Override
    public void onSuccess(Object msg) {
        if (msg==null) {
            callBack.onFail("服务器返回数据为空");
            return;
        }
        String ms = msg.toString();
        try {
            JSONObject ajs = new JSONObject(ms);
            String status = ajs.getString("status");
            if (status!=null&& status.equals("1")) {//验证成功
                callBack.onSuccess(ajs);
            }
            else {
                callBack.onFail(ajs);
            }

        } catch (JSONException e) {
            callBack.onFail(e);
            PaymentLog.getInstance().E("AccountBiz",e);

        }


    }
}
