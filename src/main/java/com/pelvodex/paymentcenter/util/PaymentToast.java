/*
 * Toast helpers that post the toast to the context's main looper, so they can be called from
 * background threads. Each call creates a new Handler and shows the toast asynchronously once the
 * main thread reaches the posted Runnable.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class PaymentToast {
	
	public static final String PASS_LENGTH_ERROR = "密码长度";
	
	public  static void ToastLong(final Context context, final String message){
		// The Handler is bound to the main looper, so the Toast is created on the UI thread even
		// when the caller runs elsewhere.
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {  
	            @Override  
	            public void run() {  
	            	 Toast.makeText(context, message, Toast.LENGTH_LONG).show();  
	            }  
	        }); 
		
	}
	
	
	public  static void ToastShort(final Context context, final String message){
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {  
	            @Override  
	            public void run() {  
	            	 Toast.makeText(context, message, Toast.LENGTH_SHORT).show();  
	            }  
	        });
		
	}
}
