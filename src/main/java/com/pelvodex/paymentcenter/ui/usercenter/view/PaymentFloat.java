/*
 * Shows a draggable floating logo in a PopupWindow over an Activity; tapping it expands a menu
 * that opens the user center or login screen, logs out to switch account, and, when enabled, opens
 * a forum page in an in-app browser. showFloat shows a toast-hosted anchor view and, 5 seconds
 * later, createPopWindow inflates the float layout, sizes it through initViewValue, wires the
 * touch and click listeners and anchors the popup under that view. The touch listener on the logo
 * drags the popup and, on release, either snaps it toward an edge or treats the gesture as a tap
 * and calls showMenu. showMenu toggles between staged open and close animations whose
 * MyAnimationListener callbacks switch entry visibility. Touch coordinates, the menu flags, the
 * dialog and the intent are shared fields changed by listeners and by runnables posted to
 * main-looper handlers.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.MiniBrowserActivity;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterMain;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentAnimation;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentListener;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

import org.json.JSONObject;

public class PaymentFloat {

	
	
	/**
	 * Must be an Activity: showFloat and createPopWindow cast it to Activity to read the display
	 * size, and it also starts activities and supplies the main looper.
	 */
	Context context = null;
	
	/**
	 * Inflated into a Toast by showFloat and then used as the anchor the popup is dropped below.
	 */
	View view_show_float = null;
	private View view_float = null;
	/**
	 * Outer circle behind the logo; its LayoutParams size switches between the collapsed size
	 * (measured size / 1.5) and the full measured size.
	 */
	View view_out_circle = null;
	/**
	 * Bar behind the menu entries, scaled in when the menu opens and scaled out after the entries
	 * have faded on close.
	 */
	View view_long_bg = null;
	ImageView ra_logo = null;
	RelativeLayout ra_ucenter = null;
	RelativeLayout ra_change_account = null;
	RelativeLayout ra_luntan = null;
	
	TextView tv_ucenter = null;
	TextView tv_change_account = null;
	private TextView tv_luntan = null;
	
	/**
	 * Natural size of view_out_circle in pixels, measured once by initViewValue.
	 */
	double view_out_height = 0;
	double view_out_width = 0;
	
	/**
	 * Collapsed circle size, the measured size / 1.5 truncated; a measured 90 px gives 60 px. Also
	 * used as the bottom drag margin and as the edge snap offset.
	 */
	double view_change_height = 0;
	double view_change_width = 0;
	
	/**
	 * Display size in pixels; screen_width is only read in showFloat, while createPopWindow
	 * rereads only the height.
	 */
	int screen_height = 0;
	int screen_width = 0;
	
	
	private boolean isFisrtShowMenu = true;
	/**
	 * Flipped on every showMenu call; true means the menu is open or opening, and while true
	 * ACTION_UP does nothing so the click listener handles closing.
	 */
	private boolean changeBgImage = false;
	/**
	 * Set once a drag passes the 15 px threshold; on ACTION_UP it decides between snapping to an
	 * edge and opening the menu.
	 */
	boolean isMoving = false;
	/**
	 * True only after the open animation has finished; cleared at the start of closing.
	 */
	boolean isShowMenu = false;
	
	/**
	 * Null before createPopWindow and after closeFloat dismisses it; isShow and showFloat check
	 * it.
	 */
	PopupWindow pop = null;
	/**
	 * Progress dialog shared by the user-center and logout paths and dismissed from posted
	 * runnables.
	 */
	MyProgressDialog dialog = null;
	
	/**
	 * Target size written into view_out_circle's LayoutParams after a scale animation ends.
	 */
	int initHeight = 0;
	int initWidth = 0;
	
	
	/**
	 * Raw-Y range, set in initViewValue, within which a drag is allowed to move the popup.
	 */
	int topLimit;
	int bottomLimit;
	
	RelativeLayout rl_inner = null;
	
	/**
	 * Chosen in the click handler and read about 500 ms later by the runnable that starts the
	 * activity.
	 */
	Intent intent = null;
	
	private int alph = 0;
	
	/**
	 * Identify which menu entry a MyAnimationListener drives; its switches have cases only for
	 * VIEW_UCENTER, VIEW_CHANGE_ACCOUNT and VIEW_LUNTAN.
	 */
	public final static int VIEW_UCENTER = 1;
	public final static int VIEW_SAVING_SETTING = 2;
	public final static int VIEW_CHANGE_ACCOUNT = 3;
	public final static int VIEW_LUNTAN = 4;
	
	
	/**
	 * Animation kinds; MyAnimationListener compares only against SHOW_ANIMATION and
	 * HIDE_ANIMATION.
	 */
	public final static int CHANGE_ALPHA = 100;
	public final static int SHOW_ANIMATION = 101;
	public final static int HIDE_ANIMATION = 102;
	
	
	/**
	 * orgX/orgY are the touch point inside the logo at ACTION_DOWN, lastX/lastY the raw screen
	 * point at ACTION_DOWN, and nowX/nowY the latest raw point during a move.
	 */
	int orgX, orgY;
	int offsetX, offsetY;
	int nowX, nowY;
	int lastX, lastY;
	
	Handler handler;
	
	/**
	 * context.getMainLooper() is called at once, so context must not be null.
	 */
	public PaymentFloat(Context context){
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
	}
	
	
	/**
	 * A show animation makes its entry VISIBLE when it starts; a hide animation makes it GONE only
	 * when it ends, so the fade stays visible. The user-center entry fades out last, so its hide
	 * end also chains the bar collapse and the circle shrink.
	 */
	class MyAnimationListener implements Animation.AnimationListener{
		
		final PaymentFloat owner = PaymentFloat.this;
		
		private int viewType = 0;
		private int animationType = 0;
		
		/**
		 * 根据某种类型，变化某种类型的控件
		 * 
		 * @param viewtype		需要执行动画的控件的类型，区分类型以便做出不同处理
		 * @param animationtype	执行动画的类型，区分类型以便做出不同处理
		 */
		public MyAnimationListener(int viewtype, int animationtype) {
			this.viewType = viewtype;
			this.animationType = animationtype;
		}

		public void onAnimationEnd(Animation animation) {
			
			switch (viewType) {
			case VIEW_UCENTER:
				if(animationType == HIDE_ANIMATION){
					owner.ra_ucenter.setVisibility(View.GONE);
					
					// Runs only after the user-center entry, the last one hidden, has faded out;
					// when the bar's own 350 ms animation ends, the circle returns to its
					// collapsed size.
					owner.view_long_bg.startAnimation(PaymentAnimation.getScaleHideAnimation(1f, 0.01f,1f,0.8f,0.12f,0.5f,350,new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							owner.view_long_bg.setVisibility(View.INVISIBLE);
							
							// Same collapsed size that initViewValue sets; a measured 90 px gives
							// 60 px.
							owner.initHeight = (int)(owner.view_out_height/1.5);
							owner.initWidth = (int)(owner.view_out_width/1.5);
							
							//动画结束后更新单个长按后的状态
							PaymentLog.getInstance().d("orgx:"+orgX+"     orgy:" + orgY);
							// offsetX and offsetY are reassigned on every ACTION_DOWN and
							// ACTION_MOVE, so this adjustment lasts only until the next touch.
							owner.offsetX = (int)(owner.offsetX - owner.view_change_width/3);
							owner.offsetY = (int)(owner.offsetY - owner.view_change_height/3);
	                       
	                       // 先设置再使用
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.view_out_circle.getLayoutParams();
							layoutParams.height = owner.initHeight;
							layoutParams.width = owner.initWidth;
							layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							owner.view_out_circle.setLayoutParams(layoutParams);
						}
					}));
				}
				break;

			case VIEW_CHANGE_ACCOUNT:
				if(animationType == HIDE_ANIMATION){
					owner.ra_change_account.setVisibility(View.GONE);
				}
				break;
				
			case VIEW_LUNTAN:
				if(animationType == HIDE_ANIMATION){
					owner.ra_luntan.setVisibility(View.GONE);
				}
				break;
				
			default:
				break;
			}
		}

		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			switch (viewType) {
			case VIEW_UCENTER:
				if(animationType == SHOW_ANIMATION){
					owner.ra_ucenter.setVisibility(View.VISIBLE);
					
				}
				break;
				
			case VIEW_CHANGE_ACCOUNT:
				if(animationType == SHOW_ANIMATION){
					owner.ra_change_account.setVisibility(View.VISIBLE);
				}
				break;
				
			case VIEW_LUNTAN:
				if(animationType == SHOW_ANIMATION){
					owner.ra_luntan.setVisibility(View.VISIBLE);
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Resolves a resource id at runtime from its type and name through PaymentResourceFileUtil,
	 * for both layouts and view ids.
	 */
	private int getViewId(String resType ,String resId){
		return PaymentResourceFileUtil.GetXML(context,resType, resId);
	}
	
	/**
	 * Attached only to the logo. onTouch returns false, so the view still runs its own touch
	 * handling and the click listener receives taps on the logo as well.
	 */
	class MyOnTouchListener implements View.OnTouchListener{
		
		final PaymentFloat owner = PaymentFloat.this;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.d("TestFloat", "ACTION_DOWN");
						//记录触摸开始时元素的位置
						owner.orgX = (int) event.getX();
						owner.orgY = (int) event.getY();
						
						//记录开始的触点
						owner.lastX = (int) event.getRawX();
						owner.lastY = (int) event.getRawY();
						
						// 计算需要移动的偏移量
						owner.offsetX = (int) event.getRawX() - owner.orgX;
						owner.offsetY = (int) event.getRawY() - owner.orgY;
						
						owner.isMoving = false;
						
						owner.view_out_circle.getBackground().setAlpha(255);
						owner.ra_logo.getBackground().setAlpha(255);
						owner.rl_inner.getBackground().setAlpha(255);
						
						break;
						
					case MotionEvent.ACTION_MOVE:
						
						Log.d("TestFloat", "orgX:"+owner.orgX+" rowX:"+event.getRawX());
						Log.d("TestFloat", "orgY:"+owner.orgY+" rowY:"+event.getRawY());
						// 计算需要移动的偏移量
						owner.offsetX = (int) event.getRawX() - owner.orgX;
						owner.offsetY = (int) event.getRawY() - owner.orgY;
						
						//更新位置
						owner.nowX = (int) event.getRawX();
						owner.nowY = (int) event.getRawY();
						
						// The distance is measured from the ACTION_DOWN point, not from the
						// previous move: a press at x=200 moved to x=217 gives 17 > 15 and starts
						// a drag, unless the menu is showing.
						int xShake = Math.abs(owner.nowX - owner.lastX);
						int yShake = Math.abs(owner.nowY - owner.lastY);
						
						// The move that crosses the threshold only hides the bar; the popup
						// follows the finger from the next MOVE event on.
						if (!owner.isMoving&&((xShake>15||yShake>15))&&!owner.isShowMenu) {
							owner.isMoving = true;
							//设置按下时隐藏长按
								owner.view_long_bg.setVisibility(View.GONE);
						}else{
							
							if(owner.isMoving){
								// The popup's x and y are set to the finger's raw position, and -1
								// keeps its size. With a 1920 px screen and a 60 px collapsed
								// size, Y must be above 0 and at most 1860.
								if(event.getRawY()>owner.topLimit && event.getRawY()<=owner.bottomLimit && !owner.isShowMenu){
									owner.pop.update(owner.nowX, owner.nowY, -1, -1, true);
									owner.isMoving = true;
								}
								owner.rl_inner.getBackground().setAlpha(255);
							}
						}
						
						break;
						
					case MotionEvent.ACTION_UP:
						
						Log.d("TestFloat", "ACTION_UP");
						// While the menu is open or opening, releasing does nothing here, and the
						// click listener decides what closes it.
						if (owner.isShowMenu || owner.changeBgImage) {
							Log.d("TestFloat", "to_onclick");
						}else{
							if(owner.isMoving){
								
								owner.logoFade();
								
								//当用户抬起手势时，牵引到一侧
								if(owner.nowX<=100){
									owner.pop.update(0, owner.nowY, -1, -1, true);
								}
								
								if(owner.nowY>=owner.screen_height-100){
									int tempNowY = (int) (owner.screen_height - owner.view_change_height);
									owner.pop.update(owner.nowX, tempNowY, -1, -1, true);
								}
								
								if(owner.nowX>=owner.screen_width-100){
									int tempnowX = (int) (owner.screen_width - owner.view_change_height);
									owner.pop.update(tempnowX,owner.nowY, -1, -1, true);
								}
							}else{
								// A tap near the bottom first lifts the popup to screen_height -
								// 1.5 × collapsed height (1920 - 90 = 1830) so the opened menu
								// fits, then opens the menu.
								int tempNowY = (int) (owner.screen_height - owner.view_change_height*1.5);
								
								if (owner.nowY>owner.screen_height-owner.view_change_height) {
									owner.pop.update(owner.nowX, tempNowY, -1, -1, true);
								}
								
								owner.showMenu();
								owner.rl_inner.getBackground().setAlpha(255);
							}
						}
						break;

					default:
						break;
					}
				} catch (Exception e) {
					PaymentLog.getInstance().E("PaymentUsercenterControl", e);
				}
				
				return false;
		}
	}
	
	/**
	 * Shared by the float root, the logo and each menu entry; the clicked view is found by
	 * identity comparison with the fields.
	 */
	class MyOnClickListener implements View.OnClickListener{
		
		final PaymentFloat owner = PaymentFloat.this;
		@Override
		public void onClick(View v) {
			try {
				Log.d("TestFloat", "onClick");
				if (v == owner.ra_ucenter) {
					owner.ra_ucenter.setPressed(true);
					owner.tv_ucenter.setClickable(true);
					Log.d("TestFloat", "進入用戶中心");
					
					UserBean user = PaymentConstants.NOW_LOGIN_USER;
					
					// Logged in means the global NOW_LOGIN_USER has a non-blank name and token;
					// otherwise the login screen opens with the isFloatLogin extra.
					if (user != null&&user.getName()!=null&&user.getName().trim().length()>0 
							&& user.getToken()!=null&&user.getToken().trim().length()>0) {
						owner.intent = new Intent(owner.context, PaymentCenterMain.class);
					}else{
						owner.intent = new Intent(owner.context, PaymentCenterLogin.class);
						owner.intent.putExtra("isFloatLogin", true);
					}
					
					if(owner.handler == null){
						owner.handler = new Handler(owner.context.getMainLooper());
					}
					// The dialog shows at once, a background thread waits 500 ms, then posts to
					// the main handler to restore the logo, start the chosen activity and dismiss
					// the dialog; the menu closes immediately below without waiting.
					owner.dialog = new MyProgressDialog(owner.context);
					owner.dialog.setMessage("跳转到个人中心...");
					owner.dialog.show();

					new Thread(){
						public void run() {
							try {
								Thread.sleep(500);
								// The runnable reads intent, tv_ucenter and dialog from the outer
								// instance when it runs, not when it was posted.
								handler.post(new Runnable() {
									public void run() {
										owner.logoFadeRightnow();
										owner.context.startActivity(intent);
										tv_ucenter.setClickable(false);
										if(dialog!=null){
											dialog.dismiss();
											dialog = null;
										}
									}
								});
							} catch (InterruptedException e) {}
						}
					}.start();
					// isShowMenu is cleared before showMenu so the toggle takes its closing
					// branch; the other branches do the same.
					owner.isShowMenu = false;
					owner.showMenu();
				}else if(v == owner.ra_change_account){
					owner.ra_change_account.setPressed(true);
					owner.tv_change_account.setClickable(true);
					Log.d("TestFloat", "去切换账号");
					
					UserBean user = PaymentConstants.NOW_LOGIN_USER;
					
					// When logged in, loginOut's callbacks dismiss the dialog opened here;
					// otherwise the login screen opens directly.
					if(user!=null&&user.getName()!=null&&user.getName().trim().length()>0 
							&&user.getToken()!=null&&user.getToken().trim().length()>0){
						
						owner.dialog = new MyProgressDialog(owner.context);
						owner.dialog.setMessage("正在注销。。");
						owner.dialog.show();
						
						owner.loginOut();
					}else{
						Intent intent = new Intent(owner.context, PaymentCenterLogin.class);
						intent.putExtra("isFloatLogin", true);
						owner.context.startActivity(intent);
					}
					owner.tv_change_account.setClickable(false);
					owner.isShowMenu = false;
					owner.showMenu();
				}else if(v == owner.ra_logo){
					
					// A logo click only closes an open menu; opening happens in the touch listener
					// on ACTION_UP.
					if(owner.isShowMenu){
						Log.d("TestFloat", "关闭选项");
						owner.isShowMenu = false;
						owner.showMenu();
						owner.logoFade();
					}
				}else if(v == owner.ra_luntan){
					PaymentLog.getInstance().d("暂时木有论坛相关");
					owner.isShowMenu = false;
					owner.showMenu();
					owner.logoFade();
					owner.gotoUrl(owner.context, PaymentConstants.MMY_FORUM_URL);
				}else{
					if(owner.isShowMenu){
						owner.isShowMenu = false;
						owner.showMenu();
						
					}
				}
			} catch (Exception e) {
				PaymentLog.getInstance().E("PaymentUsercenterControl", e);
			}
		}
		
	}
	
	
	/**
	 * A null or blank URL only shows a short toast; any exception from starting the browser
	 * activity is logged and also answered with a toast.
	 */
	final void gotoUrl(Context context,String url){
		try {
			if (url!=null&&url.trim().length()>0) {
				Intent intent = new Intent(context, MiniBrowserActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "游戏论坛");
				
				context.startActivity(intent);
			}else{
				PaymentToast.ToastShort(context, "论坛链接为空.");
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterContro", e);
			PaymentToast.ToastShort(context, "请检查是否已安装过浏览器app");
		}
	}
	
	/**
	 * 缩放外圈背景，结束后按新的宽高重设布局
	 */
	private void changeBgScale(boolean small2big){
        // Growing targets 1.15 × the measured size with a 50 ms scale to 1.15; shrinking targets
        // measured / 1.5 with a 100 ms scale to 0.7. A measured 90 px gives 103 or 60.
        if (small2big) {
        	//设置原始位置
			initHeight = 0;
			initWidth = 0;
			initHeight = (int)(view_out_height*1.15);
			initWidth = (int)(view_out_width*1.15);	
        }else{
        	initHeight = 0;
			initWidth = 0;
	    	initHeight = (int)(view_out_height/1.5);
	    	initWidth = (int)(view_out_width/1.5);
        }
    	
    	final boolean is_big = small2big;
    	float end_x = 0.7f;
    	float end_y = 0.7f;
    	
    	int duration = 100;
    	
    	if(small2big){
    		end_x = 1.15f;
    		end_y = 1.15f;
    		duration = 50;
    	}
    	
    	view_out_circle.startAnimation(PaymentAnimation.getScaleShowAnimation(1.0f,end_x,1f, end_y, 1f/2, 1f/2, duration,new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//动画结束后更新单个长按后的状态
				PaymentLog.getInstance().d("orgx:"+orgX+"     orgy:" + orgY);
				// The offsets are adjusted by a third of the collapsed size when shrinking and by
				// twice it when growing.
				if (!is_big) {
					offsetX = (int)(offsetX - view_change_width/3);
					offsetY = (int)(offsetY - view_change_height/3);
				}else{
					offsetX = (int)(offsetX - view_change_width*2);
					offsetY = (int)(offsetY - view_change_height*2);
				}
				
               // 先设置再使用
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_out_circle.getLayoutParams();
				layoutParams.height = initHeight;
				layoutParams.width = initWidth;
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				view_out_circle.setLayoutParams(layoutParams);
			}
		}));
		
	}
	
	/**
	 * Measuring with UNSPECIFIED specs gives the layout's natural size whatever the parent allows.
	 * Needs view_out_circle found and screen_height set first, and ends by shrinking the circle to
	 * its collapsed size.
	 */
	private void initViewValue(){
		int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		
		view_out_circle.measure(w, h);
		view_out_height = view_out_circle.getMeasuredHeight();
		view_out_width = view_out_circle.getMeasuredWidth();
		
		view_change_height = (int)(view_out_height/1.5);
		view_change_width = (int)(view_out_width/1.5);
		
    	//拖动时的上下边界
		bottomLimit = (int) (screen_height - view_change_height);
		topLimit = (int)(0 + view_change_height);
		// topLimit ends as 0, so the upper drag bound is just raw Y > 0.
		topLimit = 0;
		// 先设置再使用
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_out_circle.getLayoutParams();
		layoutParams.height = (int)view_change_height;
		layoutParams.width = (int)view_change_width;
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		view_out_circle.setLayoutParams(layoutParams);
    	
	}
	
	
	/**
	 * Does nothing when no user is logged in. The callback expects a JSONObject holding
	 * loginOutCode: "success" sets MMY_IS_FLOAT_OPREATE, opens the login screen and reports
	 * success, while any other code reports failure.
	 */
	final void loginOut() {
		
		final Context context = this.context;
		UserBean nowUser = PaymentConstants.NOW_LOGIN_USER;
		
		if (nowUser!=null) {
			AccountFactory.createFactory(context).loginOut(nowUser.getName(),new ResponseCallBack() {

				@Override
				public void onSuccess(Object result) {
					
					try {
						JSONObject returnResultObj = (JSONObject) result;
						// getString throws when the key is missing; that, or a failed cast, lands
						// in the catch below, which skips notifying the listener.
						String code = returnResultObj.getString("loginOutCode");
						if (code.equals("success")) {
							PaymentConstants.MMY_IS_FLOAT_OPREATE = true;
							// 打开登录界面
							Intent intent = new Intent(context, PaymentCenterLogin.class);
							context.startActivity(intent);
							
							
							// Dialog, logo and toast work is posted to the main looper so it runs
							// on the UI thread whichever thread delivers the callback.
							new Handler(context.getMainLooper()).post(new Runnable() {
								
								@Override
								public void run() {
									if(dialog!=null&&dialog.isShowing()){
										dialog.dismiss();
									}
									
									logoFadeRightnow();
									
									Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
								}
							});
						}else {
							new Handler(context.getMainLooper()).post(new Runnable() {
								
								@Override
								public void run() {
									if(dialog!=null&&dialog.isShowing()){
										dialog.dismiss();
									}
									Toast.makeText(context, "注销失败,请检查网络稍后重试", Toast.LENGTH_SHORT).show();
									logoFade();
								}
							});
						}
						
						// A registered PaymentListener receives the raw JSON whether or not the
						// code was success.
						if(PaymentListener.getListener() != null){
							PaymentListener.getListener().pushLoginOutListener(returnResultObj.toString());
						}
					} catch (Exception e) {
						PaymentLog.getInstance().E("PaymentCenter", e);
						
						new Handler(context.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								if(dialog!=null&&dialog.isShowing()){
									dialog.dismiss();
								}
								Toast.makeText(context, "注销失败,请检查网络稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

				@Override
				public void onFail(Object result) {
					new Handler(context.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							if(dialog!=null&&dialog.isShowing()){
								dialog.dismiss();
							}
							Toast.makeText(context, "注销失败,请检查网络稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}});
		}
		
	}
	
	/**
	 * Sets all three backgrounds fully opaque (alpha 255).
	 */
	final void logoFade(){
		view_out_circle.getBackground().setAlpha(255);
		ra_logo.getBackground().setAlpha(255);
		rl_inner.getBackground().setAlpha(255);
	}
	
	final void logoFadeRightnow(){
		view_out_circle.getBackground().setAlpha(255);
		ra_logo.getBackground().setAlpha(255);
		rl_inner.getBackground().setAlpha(255);
	}

	/**
	 * 这里加入了判断论坛是否可以显示的功能，如果可以显示则显示所有，不然只显示用户中心和切换账户
	 */
	final void showMenu(){
		// Open and close both pass through this toggle. Callers clear isShowMenu before calling to
		// close, and the touch handler only calls it to open when the menu is neither open nor
		// opening.
		changeBgImage = !changeBgImage;
		if (changeBgImage) {
			
			// 先设置再使用
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_out_circle.getLayoutParams();
			// Opening first restores the circle to its full measured size before the bar grows in.
			layoutParams.height = (int)(view_out_height);
			layoutParams.width = (int)(view_out_width);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			view_out_circle.setLayoutParams(layoutParams);
			
			view_long_bg.startAnimation(PaymentAnimation.getScaleShowAnimation(0,1.05f,1f/2, 1f, 0.1f,0.5f,250,new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					view_long_bg.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// isShowMenu turns true only after the 250 ms expand animation ends, so the tap
					// that opened the menu does not close it again through the click listener.
					isShowMenu = true;
					
					int time = 0;
					
					// The entries fade in over 300 ms each, staggered by the time values 0, 100
					// and 300; the forum entry only when the forum flag is set.
					ra_ucenter.startAnimation(PaymentAnimation.getAlphaShowAnimation(0,1, 300, time,new MyAnimationListener(VIEW_UCENTER, SHOW_ANIMATION)));
					
					ra_change_account.startAnimation(PaymentAnimation.getAlphaShowAnimation(0,1, 300, time+100,new MyAnimationListener(VIEW_CHANGE_ACCOUNT, SHOW_ANIMATION)));
					if (PaymentConstants.MMY_FORUM_IS_CAN_USE) {
						ra_luntan.startAnimation(PaymentAnimation.getAlphaShowAnimation(0,1, 300, time+300,new MyAnimationListener(VIEW_LUNTAN, SHOW_ANIMATION)));
					}
				}
			}));
		}else{
			// Closing clears isShowMenu at once, then fades the entries out over 50 ms in reverse
			// order, user center last, so its hide listener collapses the bar and circle only
			// after all entries are gone.
			isShowMenu = false;
			int time = 0;
			
			// ra_luntan is only looked up in createPopWindow when this flag is set, so the flag
			// must not change while the popup exists.
			if(PaymentConstants.MMY_FORUM_IS_CAN_USE){
				ra_luntan.startAnimation(PaymentAnimation.getAlphaHideAnimation(1, 0, 50, time,new MyAnimationListener(VIEW_LUNTAN, HIDE_ANIMATION)));
				ra_change_account.startAnimation(PaymentAnimation.getAlphaHideAnimation(1,0, 50, time+50,new MyAnimationListener(VIEW_CHANGE_ACCOUNT, HIDE_ANIMATION)));
				ra_ucenter.startAnimation(PaymentAnimation.getAlphaHideAnimation(1,0, 50, time+150,new MyAnimationListener(VIEW_UCENTER, HIDE_ANIMATION)));
			}else{
				ra_change_account.startAnimation(PaymentAnimation.getAlphaHideAnimation(1, 0, 50, time,new MyAnimationListener(VIEW_CHANGE_ACCOUNT, HIDE_ANIMATION)));
				ra_ucenter.startAnimation(PaymentAnimation.getAlphaHideAnimation(1,0, 50, time+50,new MyAnimationListener(VIEW_UCENTER, HIDE_ANIMATION)));
			}
		}
	}
	
	/**
	 * Dismisses and drops the popup only if it is showing; an existing popup that is not showing
	 * keeps its reference.
	 */
	public void closeFloat(){
		try {
			if (pop!=null && pop.isShowing()) {
				pop.dismiss();
				pop = null;
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterControl", e);
		}
	}
	
	/**
	 * Any failure, such as a missing resource or a context that is not an Activity, is logged and
	 * no popup is shown. Views must be found before initViewValue runs, and listeners are attached
	 * before the popup is shown.
	 */
	public void createPopWindow(Context context,View parent){
		try {
		    WindowManager vm = ((Activity)context).getWindowManager();
		    screen_height = vm.getDefaultDisplay().getHeight();
		    
		    LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		    View view = inflater.inflate(getViewId("layout","paycenter_layout_float"), null);
		    view_float = view.findViewById(getViewId("id","ra_ucenter_float"));
		    view_out_circle = view.findViewById(getViewId("id","ra_ucenter_float_circle"));
		    rl_inner = (RelativeLayout)view.findViewById(getViewId("id", "ra_ucenter_float_inner"));
		    
		    view_long_bg = view.findViewById(getViewId("id","ra_ucenter_float_long"));
		    ra_logo = (ImageView)view.findViewById(getViewId("id","iv_ucenter_float_logo"));
		    
		    ra_ucenter = (RelativeLayout)view.findViewById(getViewId("id","ra_ucenter_float_ucenter"));
		    ra_change_account = (RelativeLayout)view.findViewById(getViewId("id","ra_ucenter_float_change_account"));
		    
		    tv_ucenter = (TextView)view.findViewById(getViewId("id","tv_ucenter_float_ucenter"));
		    tv_change_account = (TextView)view.findViewById(getViewId("id","tv_ucenter_float_change_account"));
		    
		    if(PaymentConstants.MMY_FORUM_IS_CAN_USE){
		    	ra_luntan = (RelativeLayout)view.findViewById(getViewId("id","ra_ucenter_float_luntan"));
		    	tv_luntan = (TextView)view.findViewById(getViewId("id", "tv_ucenter_float_luntan"));
		    	ra_luntan.setVisibility(View.INVISIBLE);
		    }
		    
		    initViewValue();
		    
		    view_out_circle.getBackground().setAlpha(255);
		    ra_logo.getBackground().setAlpha(255);
		    rl_inner.getBackground().setAlpha(255);
		    
		    MyOnClickListener click = new MyOnClickListener();
		    MyOnTouchListener touch = new MyOnTouchListener();
		    // Only the logo gets the drag listener; the shared click listener goes on the root,
		    // the logo and each entry.
		    ra_logo.setOnTouchListener(touch);

		    view_float.setOnClickListener(click);
		    ra_ucenter.setOnClickListener(click);
		    ra_change_account.setOnClickListener(click);
		    ra_logo.setOnClickListener(click);
		    
		    if(PaymentConstants.MMY_FORUM_IS_CAN_USE){
		    	ra_luntan.setOnClickListener(click);
		    }
		    
		    // Not focusable, so the host Activity keeps input focus, yet the popup still receives
		    // touches; later moves go through pop.update.
		    pop = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    pop.setFocusable(false);
		    pop.setTouchable(true);
		    pop.setOutsideTouchable(true);
		    
		    // Dropped below the toast view, shifted 50 px right.
		    pop.showAsDropDown(parent, 50, 0);
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterControl", e);
		}

	}
	
	/**
	 * Reports true only when the popup exists and is showing; an exception is logged and yields
	 * false.
	 */
	public boolean isShow(){
		boolean temp = false;
		try {
			if (pop!=null && pop.isShowing()) {
				temp = true;
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterControl", e);
		}
		return temp;
	}
	

	/**
	 * Acts only when no popup is showing: it reads the display size, shows the anchor toast, then
	 * creates the popup 5000 ms later on the main looper.
	 */
	public void showFloat() {
		try {
			
			PaymentLog.getInstance().d("pop:"+pop);
			
			if(pop==null||!pop.isShowing()){
								
                WindowManager vm = ((Activity)context).getWindowManager();
                Display display = vm.getDefaultDisplay();
               // 获得当前屏幕的大小
                screen_height = display.getHeight();
                screen_width = display.getWidth();
				
                LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				view_show_float = inflater.inflate(
						PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_layout_float_tv"),
						null);
				
				TextView tv = (TextView)view_show_float.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_float"));
				tv.setText(" ");
				int screenHeight = PaymentScreenUtil.getScreenHeight(context);
				
				Toast toast = new Toast(context);
				toast.setView(view_show_float);
				// Vertically centered and then shifted down by half the screen height from
				// PaymentScreenUtil.
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, screenHeight/2);
				toast.setDuration(10*1000);

				toast.show();
				
		        // A new local Handler, not the handler field, schedules the delayed
		        // createPopWindow.
		        Handler handler=new Handler(context.getMainLooper());   
		        
		        Runnable r=new Runnable() {   
		               
		            public void run() {   
		            	PaymentLog.getInstance().d("显示浮动图标:"+context.getClass().getName());
		            	createPopWindow(context, view_show_float);
		            }   
		        }; 
		        // 延迟5秒后显示浮动图标
		        handler.postDelayed(r, 5000); 
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("PaymentUsercenterControl", e);
		}

	}
	
}
