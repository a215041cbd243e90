/*
 * Shows a title-less dialog built from a layout found by resource name, with a cancel button that
 * only closes it. Layout and view IDs come from PaymentResourceFileUtil through getViewId, keyed
 * by the stored context.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class BindPhoneValidPWDDialog extends Dialog {

    private Button btn_cancel;
    Context context;

    public BindPhoneValidPWDDialog(Context context) {

        super(context);
        this.context = context;
    }

    public BindPhoneValidPWDDialog(Context context, int theme) {

        super(context, theme);
        this.context = context;
    }

    private int getViewId(String type, String name) {
        return PaymentResourceFileUtil.GetXML(context, type, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId("layout", "paycenter_dialog_bind_phone_validpassword"));

        // The layout must contain a Button with this ID name; otherwise findViewById returns null
        // and setting the listener throws.
        btn_cancel = (Button) findViewById(getViewId("id", "btn_phone_cancel"));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

}
