/*
 * Routes taps on the user-center screen to their destinations by comparing the tapped view, by
 * identity, with the view fields of the shared UsercenterLayout. Rows and arrow icons start
 * activities through the layout's context, and the avatar and balance views open web pages through
 * gotoUrl. A logout tap shows a progress dialog, stores it on the layout, then calls loginOut;
 * UsercenterHandler later dismisses that dialog when the result arrives. A view that matches no
 * branch is ignored.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Intent;
import android.view.View;

import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterAboutUs;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterBindPhone;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterChargeRecord;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterConsumeRecord;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterModifyPwd;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.Constants;

/**
 * 监听器对象
 *
 */
class MyOnClickListener implements View.OnClickListener {
    /**
     * Layout that supplies both the view instances to compare against and the context used to
     * start activities.
     */
    final UsercenterLayout layout;

    MyOnClickListener(UsercenterLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // The == comparison is by identity, so only the exact view objects that initView looked up
        // will match; a row and its arrow icon lead to the same screen.
        if (v == layout.ra_about_me || v == layout.iv_about_us) {
            System.out.println("aboutus");
            Intent intent = new Intent(layout.context, PaymentCenterAboutUs.class);
            layout.context.startActivity(intent);
            System.out.println("aboutus.......................................");
        } else if (v == layout.btn_login_out) {
            // The dialog is kept on the layout, not in a local, so that UsercenterHandler can
            // dismiss it and set it to null once the logout message comes back.
            layout.dialog = new MyProgressDialog(layout.context);
            layout.dialog.setMessage("正在注销。。");
            layout.dialog.show();
            layout.loginOut();
        } else if (v == layout.ra_update_pass || v == layout.iv_update_pass) {
            // 如果当前点击的是“修改密码按钮”
            // 获取修改密码窗口
            Intent it = new Intent(layout.context, PaymentCenterModifyPwd.class);
            layout.context.startActivity(it);
        } else if (v == layout.ra_saving_setting || v == layout.iv_saving_setting) {
            // 如果用户点击的是“绑定手机”按钮
            // 打开绑定手机界面
            Intent it = new Intent(layout.context, PaymentCenterBindPhone.class);
            layout.context.startActivity(it);
        } else if (v == layout.ra_charge_record || v == layout.iv_charge_record) {
            // 如果用户点击的是“充值记录”
            // 打开充值记录界面
            Intent it = new Intent(layout.context,
                    PaymentCenterChargeRecord.class);
            layout.context.startActivity(it);
        } else if (v == layout.ra_pay_record || v == layout.iv_pay_record) {
            // 如果用户点击的是“消费记录”
            // 打开消费记录界面
            Intent it = new Intent(layout.context,
                    PaymentCenterConsumeRecord.class);
            layout.context.startActivity(it);
        } else if (v == layout.iv_icon) {
            // gotoUrl skips null or empty URLs, so an unset constant makes this tap do nothing.
            layout.gotoUrl(Constants.USER_CENTER_WEB_URL, "用户中心");
        } else if (v == layout.tv_mayi_coin) {
            layout.gotoUrl(Constants.CHARGE_CENTER_WEB_URL, "充值中心");
        }
    }

}
