/*
 * Animates a TextView so it counts up from 0.00 to a given number. setValue resets the current
 * value, sets the step to one twentieth of the target rounded to two decimals, and posts a REFRESH
 * message to the view's handler. The handler shows the current value, adds the step and reposts
 * itself every 50 ms until the target is reached, then prints the target exactly. The view and its
 * handler share the mCurValue, mGoalValue, mRate and rate fields.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ScrollTextView extends TextView {
	private static final int REFRESH = 1;
	Handler mHandler;
	private double mValue;
	private int mHeight;
	private int locHeight;
	int rate = 1;
	double mRate;
	double mCurValue;
	double mGoalValue;
	boolean refreshing = false;
	DecimalFormat fnum = new DecimalFormat("0.00");

	public ScrollTextView(Context context) {
		super(context);
		mHandler = new MyHandler(this);
	}

	public ScrollTextView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		mHandler = new MyHandler(this);
	}

	public ScrollTextView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new MyHandler(this);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.mHeight = getMeasuredHeight();
	}

	public void setLocHeight(int h) {
		this.locHeight = h;
	}

	public void setValue(double value) {
		this.mCurValue = 0.00;
		if (isShown()) {
			this.mGoalValue = value;
		} else {
			this.mGoalValue = 0.00;
		}
		this.mValue = value;
		this.mRate = (this.mValue / 20);
		BigDecimal bigDecimal = new BigDecimal(this.mRate);
		// Example: a value of 100 gives a step of 5.00, so about twenty ticks of 50 ms. A value
		// below 0.005, such as 0.004, rounds to a step of 0.00, which the handler treats as no
		// animation and shows the target at once.
		mRate = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		this.rate = 1;
		this.mGoalValue = this.mValue;
		this.mHandler.sendEmptyMessage(REFRESH);
	}

	static class MyHandler extends Handler {

		private final ScrollTextView scrollView;

		MyHandler(ScrollTextView view) {
			this.scrollView = view;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// Step the displayed value towards the target every 50 ms
				if (this.scrollView.mRate > 0
						&& this.scrollView.rate * this.scrollView.mCurValue < this.scrollView.mGoalValue) {
					this.scrollView.refreshing = true;
					this.scrollView.setText(this.scrollView.fnum
							.format(this.scrollView.mCurValue));
					this.scrollView.mCurValue += this.scrollView.mRate
							* this.scrollView.rate;
					this.scrollView.mHandler.sendEmptyMessageDelayed(REFRESH, 50L);
					break;
				}
				// Reached when the step is not positive or the count has reached the target.
				// Printing mGoalValue keeps the final text exact even when the summed steps
				// overshoot.
				this.scrollView.refreshing = false;
				this.scrollView.setText(scrollView.fnum
						.format(this.scrollView.mGoalValue));
				break;
			default:
				break;
			}
		}
	}
}
