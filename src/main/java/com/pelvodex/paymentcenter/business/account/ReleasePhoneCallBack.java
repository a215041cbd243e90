/*
 * Handles the reply to unbinding a phone number. On status "1" it rewrites the local user record
 * with a single-space phone through AccountBiz.updateLocalUser and then passes the parsed JSON to
 * the caller. Any other status yields a maintenance message. Null replies, transport failures and
 * exceptions yield the network-trouble message, so the server's own text never reaches the caller.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 解绑手机号
 */
class ReleasePhoneCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;
    final AccountBiz biz;
    private final UserBean userInfo;

    ReleasePhoneCallBack(AccountBiz biz, UserBean userInfo, ResponseCallBack callBack) {
        this.biz = biz;
        this.callBack = callBack;
        this.userInfo = userInfo;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧");
    }

    @Override
    public void onSuccess(Object msg) {
        try {
            if (msg != null) {
                //返回结果
                String result = msg.toString();
                System.out.println("releasePhone:" + result);
                JSONObject js = new JSONObject(result);
                String status = js.getString("status");
                if (status.equals("1")) {
                    //更新local中的手机号码
                    biz.updateLocalUser(userInfo.getName(), userInfo.getToken(), " ", userInfo);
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
