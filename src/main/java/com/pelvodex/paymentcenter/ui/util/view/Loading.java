/*
 * Shows a spinner: it inflates a layout resource looked up by name, sets its logo image and spins
 * the circle image endlessly around its own centre. Construction starts the spin at once.
 * setVisibility restarts the spin when the view is shown and stops it when the view is hidden. On
 * API level 8 or higher the animation repeats by itself; below that level an end listener restarts
 * it for as long as the looper flag stays true.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class Loading extends RelativeLayout{
	/**
	 * API level, read by parsing the legacy string field; it picks which of the two animation
	 * methods runs at construction.
	 */
	public static final int SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
	private ImageView circle = null;
	/**
	 * Read by the end listener of the older path; setting it false lets the running pass finish
	 * and then stops the restarts.
	 */
	boolean looper = true;
	public Loading(Context context) {
		super(context);
		initView(context);
	}
	
	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Loading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {

		LayoutInflater.from(context).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_loading"), this);
		ImageView logo = (ImageView) findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"iv_logo"));
		logo.setImageResource(PaymentResourceFileUtil.GetXML(context, "drawable",
				"pay_center_loading_logo"));
        circle = (ImageView) findViewById(PaymentResourceFileUtil.GetXML(context, "id",
				"iv_loading_circle"));
        if (SDK_VERSION >= 8) {
        	startUpdateAnimation(circle);
        }else {
        	startAnimation(circle);
        }

	}
	
	private void startAnimation(final ImageView view) {
		looper = true;
		// Going from 0 to 3600 degrees in 6000 ms is ten turns, or 600 degrees per second. The
		// linear interpolator keeps the speed even, so no slowdown shows at each restart.
		final RotateAnimation animation = new RotateAnimation(0.0f, 3600.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(6000);
		animation.setInterpolator(new LinearInterpolator());
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// 手动循环播放，直到 looper 被置为 false
				if(looper){
					view.startAnimation(animation);
				}
			}
		});
	}
	
	private void startUpdateAnimation(ImageView view) {
		looper = true;
		RotateAnimation animation = new RotateAnimation(0.0f, 3600.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(6000);
		animation.setInterpolator(new LinearInterpolator());
		// Repeats forever, so it only stops through the cancel in setVisibility.
		animation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(animation);
	}
	
	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			// Starts a fresh spin when the circle has no animation attached, or when the attached
			// one has fill disabled.
			if (circle.getAnimation() == null || circle.getAnimation().isFillEnabled() == false) {
				startUpdateAnimation(circle);
			}
		}else {
			// Hiding cancels the repeating animation on newer API levels. Below level 8 it only
			// clears looper, so the current ten-turn pass runs out first.
			if (SDK_VERSION >= 8) {
				Animation animation = circle.getAnimation();
				if (animation != null) {
					animation.cancel();
				}
			}else {
				looper = false;
			}
		}
		super.setVisibility(visibility);
	}

}
