/*
 * Receives the message codes that UnionPayLayout posts through sendMessage and runs the follow-up
 * work on this handler's thread. A success code launches the payment plugin from the parsed order,
 * and an error code shows a toast. Both paths close the order progress dialog, and any exception
 * is logged instead of being thrown.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.util.PaymentLog;

class MyHandler extends Handler 
{
	/**
	 * Shared with UnionPayLayout, whose package fields dialog_get_order and orderResult are read
	 * and changed here.
	 */
	final UnionPayLayout layout;
	MyHandler(UnionPayLayout unionPayLayout)
	{
		this.layout = unionPayLayout;
	}
	public void handleMessage(Message msg) 
	{
		try
		{
			switch (msg.what) 
			{
				case UnionPayLayout.PAY_UNION_REQUEST_SUCCESS://	进入插件支付
					// The dialog may already be gone; nulling it makes a repeat message skip the
					// dismiss.
					if(layout.dialog_get_order!=null && layout.dialog_get_order.isShowing())
					{
						layout.dialog_get_order.dismiss();
						layout.dialog_get_order = null;
					}
					// These two fields must be set before initYilianUpPay, which copies them from
					// orderResult into the plugin request.
					layout.orderResult.setMerchantOrderDesc(MMYPayMain.PRODUCT_DESC);
					layout.orderResult.setBackEndUrl("http://pay.example/payment/payeco/notify_url.php");
					layout.initYilianUpPay();
					
					break;
				case UnionPayLayout.REQUEST_ORDER_ERROR:// 请求订单失败
					Toast.makeText(layout.context, "获取订单失败，请稍后再试", Toast.LENGTH_SHORT).show();
					if(layout.dialog_get_order!=null && layout.dialog_get_order.isShowing())
					{
						layout.dialog_get_order.dismiss();
						layout.dialog_get_order = null;
					}
					PaymentLog.getInstance().d(""+msg.what+ "获取订单失败");
					break;				
			}
			super.handleMessage(msg);
		}
		catch(Exception ex)
		{
			PaymentLog.getInstance().E("UnionPayLayout", ex);
		}
	}
}
