/*
 * Shows a title-less dialog whose layout and cancel button are looked up by resource name at run
 * time. Pressing cancel closes this dialog, then opens a new one in the same context and shows a
 * toast, so that button never leaves the user without the dialog.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

public class BindPhoneDialog extends Dialog {
    private Button btn_cancel;
    Context context;

    public BindPhoneDialog(Context context) {

        super(context);
        this.context = context;
    }

    public BindPhoneDialog(Context context, int theme) {

        super(context, theme);
        this.context = context;
    }

    private int getViewId(String type, String name) {
        return PaymentResourceFileUtil.GetXML(context, type, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId("layout", "paycenter_dialog_bind_phone"));


        btn_cancel = (Button) findViewById(getViewId("id", "btn_phone_cancel"));

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancelling is not allowed: reopen the dialog and remind the user to bind a phone
                cancel();
                // The replacement is built with the one-argument constructor, so a theme given to
                // this instance is not carried over.
                new BindPhoneDialog(context).show();
                PaymentToast.ToastLong(context, "为确保账号安全,请一定要绑定手机号~");
            }
        });


    }


}
