package com.pelvodex.paymentcenter.ui.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose touch scrolling can be switched off.
 */
public class ScrollTabView extends HorizontalScrollView {

	
	/**
	 * Scrolling is on until setIsScrollable(false) is called.
	 */
	private boolean mScrollable = true;

	/**
	 * Instantiates a new ScrollTabView.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ScrollTabView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Checks if is scrollable.
	 * 
	 * @return true, if is scrollable
	 */
	public boolean getIsScrollable() {
		return mScrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// When scrolling is off, this returns false and never intercepts, so children get every
		// touch.
		return mScrollable ? super.onInterceptTouchEvent(ev) : false;

	}

	/**
	 * Sets the scrollable.
	 * 
	 * @param isScrollable
	 *            the new scrollable
	 */
	public void setIsScrollable(boolean isScrollable) {
		this.mScrollable = isScrollable;

	}

}
