/*
 * Handles the server reply to binding a phone number. When the parsed status is "1", it first
 * updates the locally stored user with the new phone through AccountBiz.updateLocalUser and then
 * passes the parsed object to the caller. Any other status fails with the server's "result" text,
 * or with a wrong-verification-code message if that key is absent. Null replies, transport
 * failures and parse errors all fail with one fixed network-trouble message.
 */
package com.pelvodex.paymentcenter.business.account;

import com.pelvodex.paymentcenter.business.RequestCallBack;
import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
class BindPhoneCallBack implements RequestCallBack {

    private final ResponseCallBack callBack;

   final AccountBiz biz;
    /**
     * User whose name and token are reused when the local record is rewritten with the bound
     * phone.
     */
    private final UserBean userInfo;
    private final String phone;

    BindPhoneCallBack(AccountBiz biz, UserBean userInfo, String phone,ResponseCallBack callBack) {
        this.biz = biz;
        this.userInfo=userInfo;
        this.phone=phone;
        this.callBack = callBack;
    }

    @Override
    public void onFail(Object msg) {
        callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧~");

    }

    @Override
    public void onSuccess(Object msg) {
        try {
            if (msg != null) {
                //返回结果
                String result = msg.toString();
                System.out.println("bindphone:" + result);
                JSONObject js = new JSONObject(result);
                String status = js.getString("status");
                if (status.equals("1")) {

                    // The local update runs before the caller hears of success, so if it throws,
                    // the catch reports failure instead.
                    biz.updateLocalUser(userInfo.getName(), userInfo.getToken(), phone, userInfo);
                    callBack.onSuccess(js);

                } else {
                    String message = null;
                    if (js.has("result")) {
                        message = js.getString("result");
                    } else {
                        message = "验证码错误,请核对后重新验证~";
                    }

                    callBack.onFail(message);


                }

            } else {
                callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧~");
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("AccountBiz", e);
            callBack.onFail("网络不给力,检查一下网络或者一会儿再试吧~");
        }
    }
}
