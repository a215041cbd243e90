/*
 * Builds the user-center screen. It inflates a layout resource looked up by name and stores its
 * child views in package-visible fields, fills in the current user's name, balance and avatar,
 * then wires click handlers. MyOnClickListener and UsercenterHandler read those fields and the
 * shared dialog. A logout tap calls loginOut, whose server callback turns the reply into messages
 * that sendMessage posts to the handler. The constructor's order matters, because initView must
 * fill the fields before initViewValue and setListener use them.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.MiniBrowserActivity;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterAboutUs;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.ui.util.view.ScrollTextView;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentDevice;
import com.pelvodex.paymentcenter.util.PaymentImageUtil;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentThreadPoolManager;
import com.pelvodex.paymentcenter.util.PaymentToast;

import org.json.JSONObject;

/**
 * 用户中心主布局类
 *
 */
public class UsercenterLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Codes carried in msg.what that UsercenterHandler switches on; the two only need to differ
     * from each other.
     */
    static final int LOGINOUT_ERROR = 0x81;

    static final int LOGINOUT_SUCCESS = 0x82;

    /**
     * 上下文对象，由外部传入
     */
    Context context = null;

    /**
     * 点击事件监听器
     */
    private MyOnClickListener onClickListener = null;

    /**
     * 主布局
     */
    private RelativeLayout ra_ucenter = null;
    /**
     * 充值记录布局
     */
    RelativeLayout ra_charge_record = null;
    /**
     * 支付记录
     */
    RelativeLayout ra_pay_record = null;
    /**
     * 修改密码
     */
    RelativeLayout ra_update_pass = null;
    /**
     * 绑定手机
     */
    RelativeLayout ra_saving_setting = null;
    /**
     * 关于我们
     */
    RelativeLayout ra_about_me = null;
    /**
     * 用户头像
     */
    ImageView iv_icon = null;

    /**
     * 充值记录箭头
     */
    ImageView iv_charge_record = null;
    /**
     * 支付记录箭头
     */
    ImageView iv_pay_record = null;
    /**
     * 修改密码箭头
     */
    ImageView iv_update_pass = null;
    /**
     * 绑定手机箭头
     */
    ImageView iv_saving_setting = null;
    /**
     * 关于我们箭头
     */
    ImageView iv_about_us = null;
    /**
     * 退出按钮
     */
    Button btn_login_out = null;
    /**
     * 用户名
     */
    private TextView tv_uname = null;

    /**
     * 余额文本
     */
    private TextView tv_mayi_coin_str = null;
    /**
     * 余额
     */
    ScrollTextView tv_mayi_coin = null;
    /**
     * Created in the constructor and used by sendMessage and loginOut; it delivers on the looper
     * of the thread that built this layout.
     */
    UsercenterHandler handler = null;
    /**
     * Set by MyOnClickListener when a logout starts and cleared by UsercenterHandler; null when no
     * logout is in progress.
     */
    MyProgressDialog dialog = null;

    public UsercenterLayout(Context context) {
        super(context);
        this.context = context;
        // 点击事件监听器
        onClickListener = new MyOnClickListener(this);
        // The listener and handler are created before initView, since both only keep a reference
        // to this layout and read its fields later, when events occur.
        handler = new UsercenterHandler(this);
        /**
         * 初始化界面
         */
        initView();
        /**
         * 初始化界面值
         */
        initViewValue();
        // 设置监听
        setListener();
    }

    /**
     * 显示浏览器连接
     *
     * @param url
     */
    final void gotoUrl(String url, String title) {
        System.out.println("url:" + url);
        // A null or empty url returns quietly, with no toast.
        if (url != null && !url.equals("")) {
            try {
                // The URL and title go to MiniBrowserActivity as the extras "url" and "title". If
                // no activity can handle the intent, the exception is caught, and the user sees a
                // toast while the error is logged.
                Intent it = new Intent(context, MiniBrowserActivity.class);
                it.putExtra("url", url);
                it.putExtra("title", title);
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                PaymentToast.ToastLong(context, "亲,你还没安装浏览器哦~");
                PaymentLog.getInstance().E("UsercenterLayout", e);
            }
        }
    }

    /**
     * 初始化view对象
     */
    private void initView() {
        // The view is inflated with a null root, so the XML root's own layout params are dropped;
        // addView then passes -1, -1 (MATCH_PARENT for width and height), which makes it fill this
        // FrameLayout.
        ra_ucenter = (RelativeLayout) LayoutInflater.from(context).inflate(
                PaymentResourceFileUtil.GetXML(context, "layout",
                        "paycenter_layout_usercenter"), null);
        this.addView(ra_ucenter, -1, -1);

        // Each id is resolved by name at runtime through PaymentResourceFileUtil.GetXML; the casts
        // assume each id names a view of the declared type, or a ClassCastException follows.
        ra_charge_record = (RelativeLayout) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "ra_usercenter_charge_record"));
        ra_pay_record = (RelativeLayout) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "ra_usercenter_pay_record"));
        ra_update_pass = (RelativeLayout) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "ra_usercenter_update_pass"));
        ra_saving_setting = (RelativeLayout) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "ra_usercenter_saving_setting"));
        ra_about_me = (RelativeLayout) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "ra_usercenter_about_us"));
        iv_icon = (ImageView) ra_ucenter.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "iv_usercenter_icon"));
        iv_about_us = (ImageView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "iv_usercenter_about_us_arrow"));
        iv_charge_record = (ImageView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "iv_usercenter_look_charge_record"));
        iv_pay_record = (ImageView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "iv_usercenter_look_pay_record"));
        iv_saving_setting = (ImageView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "iv_usercenter_save_setting_arrow"));
        iv_update_pass = (ImageView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "iv_usercenter_update_pass_arrow"));
        // The balance view is the custom ScrollTextView, which initViewValue fills through
        // setValue(double), not setText.
        tv_mayi_coin = (ScrollTextView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "tv_usercenter_mayi_coint"));
        tv_uname = (TextView) ra_ucenter.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "tv_usercenter_uname"));
        tv_mayi_coin_str = (TextView) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "tv_mayi_coint_str"));
        btn_login_out = (Button) ra_ucenter
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "btn_usercenter_loginout"));
    }

    /**
     * 初始化布页面加载数据
     */
    private void initViewValue() {
        // One try block covers fonts, name and balance, so any failure (a missing asset, a null
        // NOW_LOGIN_USER, an unparsable balance) skips the remaining steps of the block, is
        // logged, and is not rethrown.
        try {
            // face styles the balance number, and face_z styles the user name and the balance
            // label.
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/RobotoRegular.mp3");
            Typeface face_z = Typeface.createFromAsset(context.getAssets(),
                    "fonts/DroidSansFallback.mp3");
            tv_uname.setTypeface(face_z);
            // If NOW_LOGIN_USER is null, the NullPointerException here lands in the catch, and the
            // balance is then never set.
            tv_uname.setText(PaymentConstants.NOW_LOGIN_USER.getName());
            // 将用户余额默认为0
            double balance = 0;
            // The balance is parsed from getCoinBalance(). For example, "12.5" shows 12.5, while null
            // or blank text leaves 0. Text that Double.valueOf cannot parse throws
            // NumberFormatException, which the catch handles, so the coin view gets neither value
            // nor typeface.
            if (PaymentConstants.NOW_LOGIN_USER.getCoinBalance() != null
                    && PaymentConstants.NOW_LOGIN_USER.getCoinBalance().trim()
                    .length() > 0) {
                // 获取用户当前的余额
                balance = Double.valueOf(PaymentConstants.NOW_LOGIN_USER
                        .getCoinBalance());
            }
            // 设置用户余额显示
            tv_mayi_coin.setValue(balance);
            // 设置字体样式
            tv_mayi_coin.setTypeface(face);

            tv_mayi_coin_str.setTypeface(face_z);
        } catch (Exception e) {
            PaymentLog.getInstance().E("UsercenterLayout", e);
        }

        // 加载头像
        loadLogo();
    }

    /**
     * 加载头像
     */
    private void loadLogo() {
        // The image fetch runs on a pool thread, keeping network work off the thread that builds
        // the view.
        PaymentThreadPoolManager.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                try {
                    // The user is read on the worker thread; if it is null, the exception is
                    // caught and logged and the default icon stays.
                    final UserBean user = PaymentConstants.NOW_LOGIN_USER;
                    System.out.println("头像：" + user.getAvatar());
                    // The suffix is appended with no check for an existing query string; a null
                    // avatar produces "null&type=sdk".
                    String iconUrl = user.getAvatar()
                            + "&type=sdk";
                    final Bitmap bitmap = PaymentImageUtil.getInstance()
                            .getBitmap(iconUrl);

                    // When the fetch returns null, no update is posted and iv_icon keeps its image
                    // from the layout.
                    if (bitmap != null) {
                        // The new Handler targets the main looper because ImageView changes must
                        // happen on the UI thread, while this code runs on a pool thread.
                        Handler temphandler = new Handler(context.getMainLooper());
                        temphandler.post(new Runnable() {
                            public void run() {
                                Bitmap b = PaymentImageUtil
                                        .getRoundedCornerBitmap(bitmap, 90);
                                iv_icon.setImageBitmap(b);
                            }
                        });
                    }
                } catch (Exception e) {
                    PaymentLog.getInstance().E("UsercenterLayout", e);
                }
            }
        });
    }

    /**
     * 退出登陆
     */
    final void loginOut() {
        // 获取当前登陆的用户
        final UserBean user = PaymentConstants.NOW_LOGIN_USER;
        // With no logged-in user nothing is requested and no message is sent.
        if (user != null) {
            // 获取账号工厂
            AccountFactory af = AccountFactory.createFactory(context);
            // 取注销结果
            af.loginOut(user.getName(), new ResponseCallBack() {

                @Override
                public void onFail(Object response) {
                    // A transport failure always reports the same fixed text, whatever response is
                    // passed in.
                    sendMessage(LOGINOUT_ERROR, "注销失败，请检查网络稍后重试");

                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        // A response that is not a JSONObject, or lacks "loginOutCode", throws;
                        // the catch then sends LOGINOUT_ERROR with the exception text, and the
                        // listener below is skipped.
                        final JSONObject result = (JSONObject) response;
                        // Only the exact string "success" counts as success; any other code sends
                        // the error message.
                        if (result.getString("loginOutCode").equals("success")) {
                            sendMessage(LOGINOUT_SUCCESS, "注销成功");
                        } else {
                            sendMessage(LOGINOUT_ERROR, "注销失败，请检查网络稍后重试");
                        }
                        // The external logout listener gets the raw JSON for success and
                        // non-success codes alike, posted through handler after the result message
                        // was queued.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (PaymentListener.getListener() != null) {
                                    PaymentListener.getListener()
                                            .pushLoginOutListener(
                                                    result.toString());
                                }
                            }
                        });
                    } catch (Exception e) {
                        PaymentLog.getInstance().E("PaymentCenter", e);
                        sendMessage(LOGINOUT_ERROR, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Wraps the text in a Bundle under "mess" and sends it to handler with the code in msg.what;
     * Message.obtain reuses a pooled message instead of allocating one.
     */
    final void sendMessage(int message, String arg) {
        Bundle data = new Bundle();
        data.putString("mess", arg);
        Message msg = Message.obtain();
        msg.what = message;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 设置监听器对象
     */
    private void setListener() {
        // Rows and their arrow icons share one listener instance, which tells them apart by view
        // identity.
        iv_charge_record.setOnClickListener(onClickListener);
        iv_pay_record.setOnClickListener(onClickListener);
        iv_saving_setting.setOnClickListener(onClickListener);
        iv_update_pass.setOnClickListener(onClickListener);

        // The about-us row and arrow get their own anonymous listeners, which replace the shared
        // one for these two views.
        ra_about_me.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("aboutus");
                Intent intent = new Intent(context, PaymentCenterAboutUs.class);
                context.startActivity(intent);
                System.out.println("aboutus.......................................");
            }
        });

        iv_about_us.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("aboutus");
                Intent intent = new Intent(context, PaymentCenterAboutUs.class);
                context.startActivity(intent);
                System.out.println("aboutus.......................................");
            }
        });
        // 跳转到修改密码
        ra_update_pass.setOnClickListener(onClickListener);
        // 跳转到绑定手机
        ra_saving_setting.setOnClickListener(onClickListener);
        // 跳转到消费记录
        ra_pay_record.setOnClickListener(onClickListener);
        // 跳转到充值记录
        ra_charge_record.setOnClickListener(onClickListener);
        // 注销账号
        btn_login_out.setOnClickListener(onClickListener);
        // 跳转用户中心
        iv_icon.setOnClickListener(onClickListener);
        // 跳转充值页面
        tv_mayi_coin.setOnClickListener(onClickListener);

        // 长按注销按钮显示版本号与渠道信息
        btn_login_out.setOnLongClickListener(new OnLongClickListener() {

            // Returning true marks the long press as consumed, so releasing it does not also fire
            // the logout click.
            @Override
            public boolean onLongClick(View v) {
                // The channel and version lookups run on a pool thread, and the toast is requested
                // from there.
                PaymentThreadPoolManager.getInstance().addTask(new Runnable() {

                    @Override
                    public void run() {
                        String chanel = PaymentDevice.getChanelFromXml(context);
                        String adChanel = PaymentDevice.getAdChannel(context);
                        String market_chanel = PaymentDevice
                                .getMarketChannel(context);
                        // Empty or null channels are left out. For example, version "1.0", channel
                        // "a", no market channel and ad channel "b" give "版本号:1.0,渠道号:a,广告渠道号:b";
                        // the market segment is appended with no leading comma.
                        String message = "版本号:" + PaymentDevice.getVersionName(context);
                        if (chanel != null && !chanel.equals("")) {
                            message += ",渠道号:" + chanel;
                        }
                        if (market_chanel != null && !market_chanel.equals("")) {
                            message += "电子市场渠道号:" + market_chanel;
                        }
                        if (adChanel != null && !adChanel.equals("")) {
                            message += ",广告渠道号:" + adChanel;
                        }
                        PaymentToast.ToastLong(context, message);
                    }
                });
                return true;
            }
        });
    }

    /**
     * Returning false leaves touch events unconsumed, so they still go on to normal click
     * handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
