/*
 * Builds AnimationSets for fading and scaling views, each with the caller's listener attached. The
 * two alpha builders have the same body, so fromAlpha and toAlpha alone decide whether a view
 * fades in or out. The scale builders scale around a pivot given as a fraction of the view's own
 * size; only the hide version also fades to fully transparent.
 */
package com.pelvodex.paymentcenter.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * @Description:[支付中心动画类]
 */
public class PaymentAnimation {

	/**
	 * @Description:[隐藏 alpha 透明度动画]
	 * @Param @param fromAlpha 透明度的起始位置
	 * @Param @param toAlpha 透明度的终点位置
	 * @return AnimationSet
	 **/
	public static AnimationSet getAlphaHideAnimation(float fromAlpha, float toAlpha,final int duration,
			long startOffSet, AnimationListener animationListener) {
		// 合并动画对象
		AnimationSet animationSet = new AnimationSet(true);
		// alpha 透明度动画效果
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		// 动画运行的时间
		alphaAnimation.setDuration(duration);
		// 是否保持动画运行结束时的状态。
		alphaAnimation.setFillAfter(true);
		// 设置偏移
		alphaAnimation.setStartOffset(startOffSet);

		// AnimationSet(true) makes every child use the set's interpolator, not its own.
		animationSet.addAnimation(alphaAnimation);
		// 动画监听
		animationSet.setAnimationListener(animationListener);
		return animationSet;
	}

	/**
	 * @Description:[显示 alpha 透明度动画]
	 * @Param @param fromAlpha 透明度的起始位置
	 * @Param @param toAlpha 透明度的终点位置
	 * @Param @param duration 运行的时间
	 * @return AnimationSet
	 **/
	public static AnimationSet getAlphaShowAnimation(float fromAlpha, float toAlpha,final int duration,
			long startOffSet, AnimationListener animationListener) {
		// Same steps as getAlphaHideAnimation; for example, 0f to 1f with duration 500 fades a
		// view in over half a second after startOffSet.
		AnimationSet animationSet = new AnimationSet(true);
		// alpha 透明度动画效果
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		// 动画运行的时间
		alphaAnimation.setDuration(duration);
		// 是否保持动画运行结束时的状态。
		alphaAnimation.setFillAfter(true);
		// 设置偏移
		alphaAnimation.setStartOffset(startOffSet);
		// 添加动画效果
		animationSet.addAnimation(alphaAnimation);
		// 动画监听
		animationSet.setAnimationListener(animationListener);
		return animationSet;
	}

	/**
	 * @return AnimationSet
	 * @Description:[隐藏 按 X Y 轴 动画]
	 * @Param @param fromXScale
	 * @Param @param toXScale
	 * @Param @param fromYScale
	 * @Param @param toYScale
	 * @Param @param duration
	 **/
	public static AnimationSet getScaleHideAnimation(float fromXScale, float toXScale, float fromYScale,
			float toYScale, float pivotXValue, float pivotYValue, int duration,
			AnimationListener animationListener) {
		// Pivot values are fractions of the view's own size, so 0.5f and 0.5f scale around its
		// centre and 0f and 0f around its top-left corner.
		AnimationSet animationSet = new AnimationSet(true);
		// pivotXValue pivotYValue 是动画 原点的参数
		ScaleAnimation scaleHideAnimation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
		scaleHideAnimation.setDuration(duration);
		
		// A fixed 300 ms fade from opaque to transparent runs alongside the scale, whatever
		// duration the caller passes; with fillAfter the view stays invisible afterwards.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
		
		animationSet.addAnimation(scaleHideAnimation);
		animationSet.setAnimationListener(animationListener);
		return animationSet;
	}

	/**
	 * @return AnimationSet
	 * @Description:[显示 按 X Y 轴 动画]
	 * @Param @param fromXScale
	 * @Param @param toXScale
	 * @Param @param fromYScale
	 * @Param @param toYScale
	 * @Param @param duration
	 **/
	public static AnimationSet getScaleShowAnimation(float fromXScale, float toXScale, float fromYScale,
			float toYScale, float pivotXValue, float pivotYValue, int duration,
			AnimationListener animationListener) {
		// Unlike the hide version, no fade is added, and fillAfter is left unset, so the view
		// returns to its own size when the animation ends unless the caller sets it on the result.
		AnimationSet animationSet = new AnimationSet(true);
		// pivotXValue pivotYValue 是动画 原点的参数
		ScaleAnimation scaleHideAnimation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
		scaleHideAnimation.setDuration(duration);
		
		// With only one child, the set's listener gets the start and end events of this scale.
		animationSet.addAnimation(scaleHideAnimation);
		animationSet.setAnimationListener(animationListener);
		return animationSet;
	}
}
