/*
 * Shows a title-less dialog that either leads to the feedback screen or offers to write an e-mail,
 * chosen by the flag passed to the constructor. onCreate inflates the layout, finds the buttons
 * and text views by resource name, and then fills the title and tip from the flag. A click on OK
 * closes the dialog first and then starts either the feedback activity or a mail chooser, while
 * cancel only closes it.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterFeedBack;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class FQSDialog extends Dialog implements View.OnClickListener {

    private String tel = "01012345678";
    private String email = "contact@payment.example";
    private Button btn_cancel;
    private Button btn_ok;
    private TextView tv_tip;
    private TextView tv_title;
    
    // 0: feedback screen, otherwise: contact e-mail
    private int flag;

    private Context context;

    public FQSDialog(Context context, int flag) {

        super(context);
        this.context = context;
        this.flag = flag;
    }

    public FQSDialog(Context context, int theme, int flag) {

        super(context, theme);
        this.context = context;
        this.flag = flag;
    }


    private int getViewId(String type, String name) {
        return PaymentResourceFileUtil.GetXML(context, type, name);
    }
    
    /**
     * Reads tv_title and tv_tip, so it can only run after onCreate has found them.
     */
    private void initValue(){
    	if(flag==0){
    		tv_title.setText("问题反馈");
    		tv_tip.setText("给示例商店反馈问题");
    	}else{
    		tv_title.setText("联系邮箱");
    		tv_tip.setText("发送邮件到:"+email);
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast requires the layout's root to be a RelativeLayout; any other root throws
        // ClassCastException here.
        RelativeLayout view=(RelativeLayout) getLayoutInflater().inflate(getViewId("layout", "paycenter_fqs_dialog"), null);
        setContentView(view);

        btn_cancel = (Button) findViewById(getViewId("id", "btn_fqs_cancel"));
        btn_cancel.setOnClickListener(this);

        btn_ok = (Button) findViewById(getViewId("id", "btn_fqs_ok"));
        btn_ok.setOnClickListener(this);
        tv_tip = (TextView) findViewById(getViewId("id", "tv_tip"));
        tv_title = (TextView) findViewById(getViewId("id", "tv_dialog_title"));
        initValue();
    }

    @Override
    public void onClick(View v) {

        if (v == btn_cancel) {
            cancel();
        }

        if (v == btn_ok) {
           
            // Closing before starting the next screen means the dialog is gone whichever branch
            // runs, including when no mail app is found.
            cancel();
            
            if(flag==0){
            	Intent intent = new Intent(context, PaymentCenterFeedBack.class);
                context.startActivity(intent);
            	
            }else{
            	try {
                    // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle that
                    // scheme; the same address then fills the to, cc and bcc fields.
                    Uri uri = Uri.parse("mailto:" + email);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra(Intent.EXTRA_SUBJECT, "问题反馈"); // 主题
                    it.putExtra(Intent.EXTRA_TEXT, "这是内容");
                    String[] tos = { email };
                    it.putExtra(Intent.EXTRA_EMAIL, tos); // 收件人
                    String[] ccs = { email };
                    it.putExtra(Intent.EXTRA_CC, ccs); // 抄送
                    String[] bccs = { email };
                    it.putExtra(Intent.EXTRA_BCC, bccs); // 密送
                    context.startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                } catch (ActivityNotFoundException e) {
                    
                    // If no app can take the intent, the error is only logged and the user sees no
                    // message.
                    PaymentLog.getInstance().E("FQSDialog", e);
                }
            }
        }
    }
}
