/*
 * Receives the logout result messages that UsercenterLayout.sendMessage posts, with the code in
 * msg.what and the text under the bundle key "mess". Both outcomes dismiss and clear the layout's
 * progress dialog and toast the text. Only success also opens the login screen and pops the
 * current activity from PaymentActivityManager. Any other code is ignored.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;

/**
 * 用于接收回调结果
 *
 */
class UsercenterHandler extends Handler {

    final UsercenterLayout layout;

    UsercenterHandler(UsercenterLayout layout) {
        // With no Looper argument, the handler binds to the looper of the thread that constructs
        // it (the thread building the UsercenterLayout), and handleMessage runs there.
        super();
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 获取消息
        String message;
        switch (msg.what) {
            case UsercenterLayout.LOGINOUT_SUCCESS:
                // The dialog is only set by a logout tap, so it may be null; clearing it
                // afterwards also stops a second dismiss of the same dialog.
                if (layout.dialog != null) {
                    layout.dialog.dismiss();
                    layout.dialog = null;
                }
                // 注销成功
                // 创建意图跳转到用户中心登陆窗口
                Intent it = new Intent(layout.context,
                        PaymentCenterLogin.class);
                // The login screen is started before the current activity is popped, so the user
                // always has a screen to land on.
                layout.context.startActivity(it);
                // 关闭当前触发事件的activity
                PaymentActivityManager.getActivityManager().popActivity(
                        (Activity) layout.context);

                // The key "mess" must match the one UsercenterLayout.sendMessage writes, or the
                // toast text is null.
                message = msg.getData().getString("mess");
                Toast.makeText(layout.context, message, Toast.LENGTH_SHORT).show();
                break;
            case UsercenterLayout.LOGINOUT_ERROR:
                // 注销失败
                if (layout.dialog != null) {
                    layout.dialog.dismiss();
                    layout.dialog = null;
                }
                message = msg.getData().getString("mess");
                Toast.makeText(layout.context, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
