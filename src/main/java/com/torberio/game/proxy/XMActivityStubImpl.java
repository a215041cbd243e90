/*
 * Connects the payment center SDK to the game: login, logout and trade callbacks are passed on to
 * the game's user manager and charger, and a floating user-center menu is built. applicationInit
 * sets up the shared PaymentCenterInstance once, using gameName and appKey from config, and
 * registers this object as the login and trade listener. onCreate stores the activity and inflates
 * the left and right menu views. Both are needed before showFloat wires up their clicks and before
 * the callbacks, which use the stored activity to reach the UI thread.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvodex.paymentcenter.business.onLoginListener;
import com.pelvodex.paymentcenter.business.onTradeListener;
import com.pelvodex.paymentcenter.ui.PaymentCenterInstance;
import com.pelvodex.paymentcenter.ui.PaymentUsercenterContro;
import com.sydelia.p727.MMY.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付中心和用户中心从Application中初始化
 */
public class XMActivityStubImpl extends XMStatActivityStub implements onLoginListener, onTradeListener{
	public PaymentCenterInstance instance;
	private boolean inited;
    private Activity context;
    LinearLayout mFloatLeft;
    LinearLayout mFloatLeftStub;
    LinearLayout mFloatRight;
    LinearLayout mFloatRightStub;
	
	@Override
	public void applicationInit(Activity activity) {
		super.applicationInit(activity);
		// The inited flag limits SDK setup to the first call on this object; later calls only run
		// the superclass step.
		if (!inited) {
			inited = true;
			String gameName = XMUtils.getXMConfig(activity, "gameName");
            String appKey = XMUtils.getXMConfig(activity, "appKey");
            XMUtils.getXMConfig(activity, "color");

			instance = PaymentCenterInstance.getInstance(activity);
			Log.i("XM", "instance ="+instance);
			Log.i("XM", "context ="+activity);
			// Only the presence of appKey is logged; its value is masked as ***.
			Log.i("XM", "appKey ="+(appKey != null ? "***" : null));
			Log.i("XM", "gameName ="+gameName);
			instance.initial(activity, appKey,gameName);
			instance.setTestMode(true);
			// These two registrations route onLoginFinish, onLoginOut and onTradeFinish back to
			// this object.
			instance.setListeners(this);
			instance.setTradeListener(this);
		}
	}
	   @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        // The stored activity is what the login, logout and trade callbacks use later, so they
        // depend on onCreate having run first.
        this.context = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        mFloatLeft = (LinearLayout) inflater.inflate(R.layout.xm_float_left, null);
        mFloatLeftStub = (LinearLayout) mFloatLeft.findViewById(R.id.xm_float_left_stub);
        mFloatRight = (LinearLayout) inflater.inflate(R.layout.xm_float_right, null);
        mFloatRightStub = (LinearLayout) mFloatRight.findViewById(R.id.xm_float_right_stub);

        // Sizes of 45 and 90 dip are converted to pixels and passed with both inflated menus and
        // their stub containers; the callback given here does nothing.
        XMFloatButtonHelper.setSubMenuParams(XMUtils.dip2px(activity,45.0F),
                XMUtils.dip2px(activity,90.0F),
                mFloatLeft,
                mFloatRight,
                mFloatLeftStub,
                mFloatRightStub,
                false,
                new XMCallBack() {
                    @Override
                    public void onSetFloatButton() {
                    }
                }
        );
    }
    
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Login is checked again on resume only when a logged-in user is already known.
		XMUser u=XMUtils.getLoginedUser();
		if(null !=u){
			PaymentCenterInstance.getInstance(activity).getUsercenterApi().checkLogin();
		}
		
	}

	@Override
	public void applicationDestroy(Activity activity) {
		super.applicationDestroy(activity);
		instance.getUsercenterApi().finish();
	}

    private void showFloat(){
        //show float button
        final XMFloatButtonHelper xmFloatButtonHelper = XMFloatButtonHelper.getInstance();
        // Click handlers are attached inside the helper's callback; the left and right user-center
        // entries both open the same user center.
        xmFloatButtonHelper.showFloatButton(context, new XMCallBack() {
            //set click listener for views in float menu
            @Override
            public void onSetFloatButton() {
            		LinearLayout mCenterLeft = (LinearLayout) mFloatLeft.findViewById(R.id.xm_menu_user_center_left);
            		LinearLayout mCenterRight = (LinearLayout) mFloatRight.findViewById(R.id.xm_menu_user_center_right);
            		mCenterLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        	instance.getUsercenterApi().go2Ucenter();
                        }
                    });
            		mCenterRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        	instance.getUsercenterApi().go2Ucenter();
                        }
                    });
                }
        });
    }
    @Override
    public void onPause(Activity activity) {
    	super.onPause(activity);
    }
    
    
    
	/**
	 * Any broadcast delivered here shows the float button; the intent's contents are not read.
	 */
	private class FloatReceiver extends BroadcastReceiver{

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            showFloat();          
	        }
	}

	@Override
	public void onLoginFinish(Bundle bundle) {
		// A null bundle is ignored. Any login_state other than "success", including a missing one,
		// is reported as a login failure.
		if (bundle != null) {
            String state = bundle.getString("login_state");
            if (state!=null && state.equals("success")) {
               String name = bundle.getString("uname");
               final String uid = bundle.getString("uid");
               final String token = bundle.getString("token");
               bundle.getString("session");
               // The user combines the bundle's uid, token and name with the channel and product
               // code looked up from the stored activity.
               final XMUser user=new XMUser(uid, XMUtils.getChannel(context),
       				token, name, XMUtils.getProductCode(context));
               // Both the user manager update and the follow-up login check run on the activity's
               // UI thread.
               context.runOnUiThread(new Runnable() {
            	   public void run() {
                   	XMUserManagerImpl.getInstance().onSDKLoginSuccess(user);
                   	PaymentCenterInstance.getInstance(context).getUsercenterApi().checkLogin();
               }
            	   
               });
            }else{
            	XMUserManagerImpl.getInstance().onSDKLoginFail();
            }
        }
	}

	@Override
	public void onLoginOut(String logoutCode) {
		try {
            // The logout code is parsed as JSON. A parse error or a missing loginOutCode ends the
            // method with no action, and any value other than "success" also does nothing.
            JSONObject json = new JSONObject(logoutCode);
            String loginOutCode = json.getString("loginOutCode");
            if (loginOutCode.equals("success")) {
               json.getString("uid");
               json.getString("uname");
               Log.i("XM", "MMY logout Success");
               context.runOnUiThread(new Runnable() {
            	   public void run() {
            		   XMUserManagerImpl.getInstance().onSDKLogout();
					}
               });
               
            }
        } catch (JSONException e) {

        }
	}

	@Override
	public void onTradeFinish(String type, int code, Intent intent) {
		// Code 1 means success: order extras are read, the user state is checked again and the
		// charger is told the payment succeeded. Code 0 reports failure, and any other code is
		// ignored.
		if(code==1){
			Bundle bundle = intent.getExtras();
			bundle.getString("orderId");
			bundle.getString("productName");
			bundle.getString("productPrice");
			bundle.getString("productDesc");
			PaymentUsercenterContro ucApi=PaymentUsercenterContro.getInstance(context);
			ucApi.checkUserState(context);
			XMChargerImpl.getInstance().onSDKPaySuccess();
		}else if(code==0){
			XMChargerImpl.getInstance().onSDKPayFail();
		}
	}

}
