/*
 * Starts a payment by showing a progress dialog, finding the pay channel and then opening
 * MMYPayMain for a result. pay() must be called first, because it stores the context and creates
 * the Handler that every later step posts to. getPayType() reuses the saved channel response when
 * it was stored on the same day of the month, and otherwise calls requestAllPayType() to fetch and
 * save it. Both paths continue to getMayiCoin() when MMY_IS_UCENTER_PAY is set, or else close the
 * dialog and launch the pay screen directly. Every path ends with either that launch or a
 * GET_PAY_TYPE_ERROR toast.
 */
package com.pelvodex.paymentcenter.ui.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.business.factory.RequestFactory;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class MMYInstance {
    /**
     * Created lazily by getMMYInstance(), and then shared by every caller of pay().
     */
    private static MMYInstance mayiPayInstance = null;
    Context context = null;
    // pay()传进来的context，供Handler处理UI使用
    MyHandler mHandler = null;
    /**
     * Created by SHOW_DIALOG and set back to null by closeDialod(), so a repeated close does
     * nothing.
     */
    ProgressDialog dialog = null;
    /** 弹出框，必定要用到Handler跟Message **/
    public static final int SHOW_DIALOG = 199;
    /**
     * MyHandler acts only on SHOW_DIALOG, CLOSE_DIALOG and GET_PAY_TYPE_ERROR, and passes any
     * other code straight to the base Handler.
     */
    public static final int CLOSE_DIALOG = 200;
    public static final int GET_PAY_TYPE_SUCCESS = 201;
    public static final int GET_PAY_TYPE_ERROR = 202;
    public static final int GET_MAYI_COIN = 203;
    public static final int GO_TO_PAY = 204;

    // 支付返回码
    /** 支付失败 **/
    public static final int PAY_RESULT_FAILED = 0;
    /** 支付成功 **/
    public static final int PAY_RESULT_SUCCESS = 1;
    /** 支付结果查询 **/
    public static final int PAY_RESULT_REQUEST = 100;

    private MMYInstance() {
    }


    /**
     * 单例模式
     */
    public static MMYInstance getMMYInstance() {
        if (mayiPayInstance == null) {
            mayiPayInstance = new MMYInstance();
        }
        return mayiPayInstance;
    }

    /**
     * 获得蚂蚁币
     */
    final void getMayiCoin(final Context context, final Intent intent) {
        // Without a logged-in uid there is nothing to look up, so the balance defaults to 0.0 and
        // the pay screen opens at once.
        if (PaymentConstants.NOW_LOGIN_USER != null && PaymentConstants.NOW_LOGIN_USER.getUid() != null) {
            final AccountFactory af = AccountFactory.createFactory(context);
            af.getMayiCoint(PaymentConstants.NOW_LOGIN_USER.getUid(), new ResponseCallBack() {

                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        PaymentLog.getInstance().d("获取蚂蚁币失败");
                    } else {// 获取成功
                        PaymentLog.getInstance().d("获取蚂蚁币:" + result);
                        // The callback is expected to deliver a Double, and the cast throws if any
                        // other type arrives.
                        double r = (Double) result;

                        // A negative balance is passed on as 0.0, and the cached user balance is
                        // left unchanged.
                        if (r >= 0.0) {
                            // 保存用户蚂蚁币
                            PaymentConstants.NOW_LOGIN_USER.setCoinBalance(String.valueOf(r));
                            intent.putExtra("mayi_coin", r);
                            PaymentLog.getInstance().d("mayicoin:" + r);
                        } else {
                            intent.putExtra("mayi_coin", 0.0);
                            PaymentLog.getInstance().d("获取蚂蚁币失败");
                        }
                    }
                    // CLOSE_DIALOG goes through the Handler so the dialog is dismissed on the main
                    // looper, whatever thread runs this callback.
                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                    // 跳转支付界面
                    Activity ac = (Activity) context;
                    ac.startActivityForResult(intent, PAY_RESULT_REQUEST);
                }

                @Override
                public void onFail(Object result) {
                    PaymentLog.getInstance().d("获取蚂蚁币失败");
                    intent.putExtra("mayi_coin", 0.0);
                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                    // 跳转支付界面
                    Activity ac = (Activity) context;
                    ac.startActivityForResult(intent, PAY_RESULT_REQUEST);
                }
            });
        } else {
            intent.putExtra("mayi_coin", 0.0);
            mHandler.sendEmptyMessage(CLOSE_DIALOG);
            // 跳转支付界面
            Activity ac = (Activity) context;
            ac.startActivityForResult(intent, PAY_RESULT_REQUEST);
        }

    }

    /**
     * 获得支付方式
     */
    private void getPayType(final Context context, final Intent intent) {
        try {
            int day;
            Calendar cal = Calendar.getInstance();
            day = cal.get(Calendar.DAY_OF_MONTH);
            final String key = "payTypeRequestTime";
            PaymentSharedPerferenceUtil shared = new PaymentSharedPerferenceUtil(context, key);

            // The stored value is the day of the month of the last successful fetch, and 0 means
            // nothing has been stored yet. For example, a stored 15 with today as the 15th reads
            // the cache, while today as the 16th triggers a new request.
            int isTodayFirst = shared.getInteger("isTodayFirst", 0);
            if (isTodayFirst == 0 || day != isTodayFirst) {// 如果日期不相等，重新网络请求
                requestAllPayType(context, "isTodayFirst", "payType", day, shared, intent);
            } else {// 本地获取，
                String paytype = shared.getString("payType", "");
                if (paytype == null || paytype.trim().equals("")) {
                    // 如果从本地XML获取到的话， 为空，重新网络请求
                    requestAllPayType(context, "isTodayFirst", "payType", day, shared, intent);
                } else {
                    String pay_type;

                    PaymentLog.getInstance().d("pay_type:" + paytype);

                    // The cached text is the full JSON response, so it is parsed the same way as a
                    // fresh one. A parse error is caught below and reported as GET_PAY_TYPE_ERROR.
                    JSONObject jsobjAll = new JSONObject(paytype);
                    pay_type = jsobjAll.getString("pay_channel");
                    intent.putExtra("payType", pay_type);

                    if (PaymentConstants.MMY_IS_UCENTER_PAY) {// 开启了用户中心支付,需要请求蚂蚁币
                        getMayiCoin(context, intent);
                    } else {// 直接调用支付
                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                        Activity ac = (Activity) context;
                        ac.startActivityForResult(intent, PAY_RESULT_REQUEST);
                    }
                }
            }
        } catch (Exception e) {
            PaymentLog.getInstance().E("MMYInstance", e);
            mHandler.sendEmptyMessage(GET_PAY_TYPE_ERROR);
        }

    }

    /**
     * 订单支付
     */
    public void pay(final Context context, String userArea, String userName, String mmy_productName,
                    String mmy_productPrice, String mmy_productDesc) {
        // Kept for MyHandler, which needs it to build the dialog and the toast.
        this.context = context;

        // 实例化
        mHandler = new MyHandler(context);

        // 记录下用户输入的区跟名字
        PaymentConstants.MMY_USER_AREA = userArea;
        PaymentConstants.MMY_USER_NAME = userName;
        // 弹出框
        PaymentLog.getInstance().d("支付");
        // SHOW_DIALOG is queued before getPayType runs. Because the queue keeps this order, a
        // CLOSE_DIALOG sent synchronously from the cached path is still handled after the dialog
        // is shown.
        mHandler.sendEmptyMessage(SHOW_DIALOG);

        // 是否支付成功
        MMYPayMain.payResult = false;

        Intent startPay = new Intent();
        startPay.setClass(context, MMYPayMain.class);
        // The app name is joined to the product name with a hyphen, so "Game" and "Gold" become
        // "Game-Gold".
        startPay.putExtra("productName", PaymentConstants.MMY_APP_NAME + "-" + mmy_productName);
        startPay.putExtra("productPrice", mmy_productPrice);
        startPay.putExtra("productDesc", mmy_productDesc);

        // 获取支付方式后启动支付界面
        getPayType(context, startPay);
    }

    /**
     * 全部支付类型请求
     */
    private void requestAllPayType(final Context context, final String isDay, final String payTypeId, final int day,
                                   final PaymentSharedPerferenceUtil shared, final Intent intent) {
        String url = "http://pay.pelvodex.com/payment/common/paytype.php";

        String[] params = new String[1];
        params[0] = "pay_channel";

        String[] keys = new String[1];
        keys[0] = "pay_channel";

        RequestFactory r = RequestFactory.createRequestFactory();
        r.request(context, url, params, keys, new ResponseCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    String pay_type = null;
                    String response = (String) result;

                    PaymentLog.getInstance().d("pay_type:" + response);

                    // The day and the raw response are written only after "pay_channel" parses. A
                    // bad or empty response therefore leaves the cache as it was, and the next
                    // call requests again.
                    if (response != null && !response.equals("") && response.trim().length() > 0) {
                        JSONObject jsobjAll = new JSONObject(response);
                        pay_type = jsobjAll.getString("pay_channel");
                        shared.putInteger(isDay, day);
                        shared.putString(payTypeId, response);// 保存到xml
                        intent.putExtra("payType", pay_type);

                        if (PaymentConstants.MMY_IS_UCENTER_PAY) {// 开启了用户中心支付,需要请求蚂蚁币
                            getMayiCoin(context, intent);
                        } else {// 直接调用支付
                            mHandler.sendEmptyMessage(CLOSE_DIALOG);
                            Activity ac = (Activity) context;
                            ac.startActivityForResult(intent, PAY_RESULT_REQUEST);
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_PAY_TYPE_ERROR);
                    }
                } catch (Exception e) {

                    PaymentLog.getInstance().E("MMYInstance", e);
                    mHandler.sendEmptyMessage(GET_PAY_TYPE_ERROR);

                }
            }

            @Override
            public void onFail(Object result) {
                mHandler.sendEmptyMessage(GET_PAY_TYPE_ERROR);
            }
        });
    }

    /**
     * 通过Handler发送消息
     */
    private void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    class MyHandler extends Handler {

        public MyHandler(Context context) {
            // Binding to the main looper lets network callbacks on any thread show and dismiss UI
            // safely through this Handler.
            super(context.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SHOW_DIALOG: {
                        dialog = new ProgressDialog(context);
                        dialog.setTitle("提示");
                        dialog.setMessage("正在加载支付插件..");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    }
                    case CLOSE_DIALOG: {
                        closeDialod();
                        break;
                    }
                    case GET_PAY_TYPE_ERROR:
                        Toast.makeText(context, "获取支付插件错误，请检查网络并稍后重试。。", Toast.LENGTH_SHORT).show();
                        closeDialod();
                        break;
                }
                // This runs for every message, including the unhandled codes. Any exception from
                // the dialog or toast is logged and swallowed.
                super.handleMessage(msg);
            } catch (Exception ex) {
                PaymentLog.getInstance().d(ex.getMessage());
            }
        }

        private void closeDialod() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * 格式化金额，小数点后保留两位
     */
    private String fomatAmount(String productPrice) {

        String mAmount = null;
        // Empty or null input returns null, and a string that is not numeric throws
        // NumberFormatException. For example, "12.5" is formatted as "000000012.50", with the
        // value padded to nine integer digits and two decimals.
        if (!TextUtils.isEmpty(productPrice)) {
            double price = Double.parseDouble(productPrice);
            // 小数点后只有两位
            DecimalFormat df = new DecimalFormat();
            String style = "000000000.00";// 定义要显示的数字的格式
            df.applyPattern(style);// 将格式应用于格式化器
            mAmount = df.format(price);
        }
        return mAmount;

    }

}
