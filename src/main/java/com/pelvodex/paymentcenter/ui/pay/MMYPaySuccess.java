/*
 * Shows the success screen with the order id and price, and marks MMYPayMain.payResult as true.
 * The back icon, the submit button and the Back key all call back(). back() broadcasts a "success"
 * state with the order id and then closes the screen. The layout and view ids are looked up by
 * name at runtime through PaymentResourceFileUtil.GetXML.
 */
package com.pelvodex.paymentcenter.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class MMYPaySuccess extends Activity {

    private RelativeLayout successMainView = null;
    private ImageView retSuccess=null;
    private TextView orderIdSuccess = null;
    private TextView payMoneySuccess = null;
    private Button submitSuccess = null;
    private String orderId="";
    private String productPrice = "";
    private String productName = "";
    private String productDesc = "";

    /**
     * 发送支付成功广播并关闭界面
     */
    final void back(){

        Intent intent=new Intent();
        intent.setAction("com.pelvodex.payment.pay.prepaid");
        // setPackage delivers the broadcast only inside this app's package, and the permission
        // argument limits it further to receivers that hold MMY_BROADCAST_PERMISSION.
        intent.setPackage(getPackageName());
        intent.putExtra("orderId",orderId);
        intent.putExtra("payState", "success");
        sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);

        finish();
    }

/**
 * 界面初始化
 */
    private void setMainView() {
        View mainView = View.inflate(this,
                PaymentResourceFileUtil.GetXML(this, "layout", "paycenter_acitivity_pay_success"), null);

        // The content view is this child, found by id inside the inflated layout, rather than the
        // inflated root itself.
        successMainView= (RelativeLayout) mainView.findViewById(PaymentResourceFileUtil.GetXML(this, "id", "rl_main_success"));

        retSuccess= (ImageView) mainView.findViewById(PaymentResourceFileUtil.GetXML(this, "id", "iv_ret_success"));
        retSuccess.setOnClickListener(new BackListener());

        orderIdSuccess= (TextView) mainView.findViewById(PaymentResourceFileUtil.GetXML(this, "id", "tv_order_id_success"));
        orderIdSuccess.setText(orderId);

        payMoneySuccess= (TextView) mainView.findViewById(PaymentResourceFileUtil.GetXML(this, "id", "tv_pay_money_success"));
        payMoneySuccess.setText(productPrice);

        submitSuccess= (Button) mainView.findViewById(PaymentResourceFileUtil.GetXML(this, "id", "btn_pay_submit_success"));
        submitSuccess.setOnClickListener(new BackListener());

        setContentView(successMainView);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, which is why this call
        // comes before setMainView().
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置窗口没有title
        //是否支付成功
        MMYPayMain.payResult=true;

        //接收传进来的产品名称，描述，价格
        Bundle bundle = getIntent().getExtras();
        // The extras are read before setMainView(), because it copies orderId and productPrice
        // into the text views.
        productPrice = bundle.getString("productPrice");
        orderId = bundle.getString("orderId");
        productName =bundle.getString("productName");
        productPrice = bundle.getString("productPrice");
        productDesc = bundle.getString("productDesc");
        setMainView();
    }



    /**
     * 监听返回键,监听点击退出事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:

                // Each Back press first sends the broadcast and finishes, and then falls through
                // to the default key handling.
                back();
                break;
        }
        return super.onKeyDown(keyCode, event);

    }





    /**
     * 监听各个按钮的事件
     *
     * **/
    class BackListener implements View.OnClickListener {

        public void onClick(View v) {
            back();
        }


    }

}
