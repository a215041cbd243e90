/*
 * Pages its children horizontally. onMeasure gives each child the layout's own size, onLayout sets
 * visible children side by side from x = 0, and page n sits at scroll x = n × width. A drag is
 * claimed in onInterceptTouchEvent once it passes the slop and moved in onTouchEvent. On release,
 * snapToScreen picks a target page by fling speed or by nearest position and starts the Scroller.
 * computeScroll then steps the scroll each frame and, when the Scroller finishes, tells the change
 * listener which way and how far the page moved. mScrollX mirrors the real scroll position and
 * mCurrentScreen holds the target page; snaps compute their distance from mScrollX.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.pelvodex.paymentcenter.util.PaymentLog;

public class ScrollLayout extends ViewGroup {

	private ScreenScrollListener onScreenScrollListener;

	private ZDYOnScreenDownListener onScreenDownListener;
	private ZDYOnScreenChangeListener onScreenChangeListener;
	/**
	 * Pixels per second, since the tracker computes velocity over 1000 ms; a release faster than
	 * this turns the page even after a short drag.
	 */
	private static final int SNAP_VELOCITY = 500;
	private static final int TOUCH_STATE_REST = 0;

	private static final int TOUCH_STATE_SCROLLING = 1;
	// 用于计算滑动速度
	private VelocityTracker mVelocityTracker;
	// 累计X方向
	private int mScrollX = 0;
	private float mLastMotionX;
	private Scroller mScroller;
	private int totalScreenCount; // 表示有多少屏幕
	private int mPreScreen = 0;
	private int mCurrentScreen = 0; // 表示当前处于哪个屏幕
	/**
	 * Page reported when the last animated scroll finished; computeScroll compares against it to
	 * tell direction and distance.
	 */
	private int lastComputeScreen = 0;
	private int mTouchState = TOUCH_STATE_REST;

	private int mTouchSlop = 100; // 这个数是用来处理：你的单击事件何时才能被认为是滑屏。

	private MyHandler mHandler = null;

	/**
	 * Snaps to the page index carried in each message's arg1; only the two-argument constructor
	 * creates it.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			snapToScreen(msg.arg1);
			super.handleMessage(msg);
		}
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setmScroller(new Scroller(context));
		mContex = context;
		mHandler = new MyHandler();

		// 视图配置类：用于获得一些视图配置信息，比如滚动、淡入淡出视图的长短等
		// 它提供了一些方法，以及常量，比如表示系统在考虑触发一个“滚动”手势前可以滚动的最小距离，
		// 只要用户滚动的距离小于该常量，系统就不识别用户的触摸滚动事件
		ViewConfiguration configuration = ViewConfiguration.get(getContext());

		// Adds the system touch slop to the base 100 pixels, so a horizontal move must exceed both
		// before this layout takes the gesture.
		mTouchSlop += configuration.getScaledTouchSlop();

		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(params);
		// 初始布局自然是0号界面，也就是第一个界面
		mCurrentScreen = 0;
	}

	// 判断触摸点是否落在 view 上下范围之外
	private boolean isOutOfBounds(MotionEvent event, View view) {
		final int x = (int) event.getX();
		final int y = (int) event.getRawY();
		int[] ints = new int[2];
		// getLocationOnScreen overwrites the window values, so ints holds screen coordinates, as
		// the raw touch y is; with the top at 400 and a height of 200, only 400 < y < 600 counts
		// as inside.
		view.getLocationInWindow(ints);
		view.getLocationOnScreen(ints);
		return y <= ints[1]
				|| y >= (ints[1] + view.getHeight());
	}

	public ScrollLayout(Context context) {
		super(context);
		setmScroller(new Scroller(context));
		mContex = context;
		ViewConfiguration configuration = ViewConfiguration.get(getContext());

		mTouchSlop += configuration.getScaledTouchSlop();
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(params);
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page: with width 480, an mScrollX of 700 gives (700 + 240) / 480 =
		// 1, while 730 gives 2.
		int whichScreen = (mScrollX + screenWidth / 2) / screenWidth;
		snapToScreen(whichScreen);
	}

	// 刷新相关的调整。
	@Override
	public void computeScroll() {
		// 当用手势滑动时，我们自己要写一些方法来处理view的显示，而调用Scroller中的方法computeScrollOffset，
		// 会通过当前的时间自动判断view运动的位置，它返回的是boolean类型，true,表示还没有运动到停止位置，
		// 然后我们就通过getCurX和getCurY取得所表示的X坐标和Y坐标

		if (getmScroller().computeScrollOffset()) {

			// 将坐标设置到mScrollX 变量中
			mScrollX = getmScroller().getCurrX();
			// 将屏幕移动到 mScrollX 的位置坐标
			scrollTo(mScrollX, 0);

			postInvalidate();

			// computeScrollOffset still returns true on the final step while marking the Scroller
			// finished, so this block runs once per completed scroll. The change listener is
			// called here without a null check, so one must be registered before a scroll ends.
			if (mScroller.isFinished()) {

				// Status 2 means a higher page and 1 a lower one. A one-page move reports smooth
				// true with -1; a longer jump reports false with the page it left, e.g. a move
				// from 0 to 3 gives (3, 2, false, 0).
				if (mCurrentScreen > lastComputeScreen) {
					int temp = mCurrentScreen - lastComputeScreen;
					if (temp > 1) {
						onScreenChangeListener.OnScreenChange(mCurrentScreen,
								2, false, lastComputeScreen);
					} else {
						onScreenChangeListener.OnScreenChange(mCurrentScreen,
								2, true,-1);
					}
				} else if (mCurrentScreen < lastComputeScreen) {
					int temp = lastComputeScreen - mCurrentScreen;
					if (temp > 1) {
						onScreenChangeListener.OnScreenChange(mCurrentScreen,
								1, false, lastComputeScreen);
					} else {
						onScreenChangeListener.OnScreenChange(mCurrentScreen,
								1, true,-1);
					}
				} else {
					System.out.println("888");
				}
				mPreScreen = mCurrentScreen;
				lastComputeScreen = mCurrentScreen;
			}
		}
	}

	public void cook_check_item_detail(View view) {

	}

	/**
	 * 看啦有一些View已经有自己的OnTouch事件了 这样会导致本View的onTouch事件无效的
	 * 这里通过判断当前有getTag是RelationLayout且手指的触摸是在这个内部的就直接不处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// A RelativeLayout set through setTag keeps every touch whose raw y lies inside its
		// vertical span, so its own handlers get the gesture.
		if (tag != null && tag instanceof RelativeLayout
				&& !isOutOfBounds(ev, (RelativeLayout) tag)) {
			result = false;
		} else {
			final int action = ev.getAction();
			if ((action == MotionEvent.ACTION_MOVE)
					&& (mTouchState != TOUCH_STATE_REST)) {

				result = true;

			} else {
				final float x = ev.getX();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {

					mLastMotionX = x;
					// A down while a scroll is still animating is claimed at once, so the finger
					// can catch the moving page.
					mTouchState = getmScroller().isFinished() ? TOUCH_STATE_REST
							: TOUCH_STATE_SCROLLING;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final int xDiff = (int) Math.abs(x - mLastMotionX);
					// The distance is measured from the down point, not from the last move, so
					// slow drags still build up past the slop.
					boolean xMoved = xDiff > mTouchSlop;
					if (xMoved) {
						mTouchState = TOUCH_STATE_SCROLLING;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mTouchState = TOUCH_STATE_REST;
					break;
				}
				result = (mTouchState != TOUCH_STATE_REST);

			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Created lazily and recycled on ACTION_UP.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mPreScreen = mCurrentScreen;
			if (!getmScroller().isFinished()) {
				getmScroller().abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:

			int deltaX = (int) (mLastMotionX - x);

			// Updating the last x on each move makes deltaX the step since the previous event.
			mLastMotionX = x;

			// deltaX<0 表示手指向右拖动，deltaX>0 表示手指向左拖动
			if (deltaX < 0) {

				if (mCurrentScreen != 0) {

					if (mScrollX > 0) {
						// Clamps so the scroll never passes x = 0: with mScrollX at 30 and deltaX
						// at -50 it moves by -30. When mScrollX is at or below 0, the drag moves
						// at half speed.
						scrollBy(Math.max(-mScrollX, deltaX), 0);
					} else {
						scrollBy(deltaX / 2, 0);

					}
				}

				else {
					// On the first page a rightward drag is refused, and the mScrollX sync at the
					// end is skipped.
					return false;

				}

			} else if (deltaX > 0) {

				if (mCurrentScreen != getChildCount() - 1) {
					View lastView = getChildAt(getChildCount() - 1);
					if (lastView != null) {
						// How far the last child's right edge still extends past the visible area:
						// a right edge of 1440, mScrollX of 900 and width of 480 give 60, so a
						// step of 100 is cut to 60.
						int bound = lastView.getRight() - mScrollX - getWidth();
						if (bound > 0) {
							scrollBy(Math.min(bound, deltaX), 0);
						} else {
							// With nothing left to reveal, a scroll listener takes the drag
							// instead of moving the view; without one, the drag moves at half
							// speed.
							if (onScreenScrollListener != null) {
								onScreenScrollListener
										.onScroll(mCurrentScreen);

								return true;
							} else {
								scrollBy(deltaX / 2, 0);
							}
						}
					}

				} else {

					return false;
				}

			}

			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			// Positive when the finger moves right, which leads back to the previous page.
			int velocityX = (int) velocityTracker.getXVelocity();

			if ((velocityX > SNAP_VELOCITY) && mCurrentScreen > 0) {
				// Fling enough to move left
				snapToScreen(mCurrentScreen - 1);
			} else if ((velocityX < -SNAP_VELOCITY)
					&& mCurrentScreen < getChildCount() - 1) {
				// Fling enough to move right
				snapToScreen(mCurrentScreen + 1);
			} else {
				// 根据手机当前拖动到的对称轴来计算当前屏幕的位置

				snapToDestination();
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();

				mVelocityTracker = null;
			}

			mTouchState = TOUCH_STATE_REST;

			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture settles on the nearest page.
			snapToDestination();
			mTouchState = TOUCH_STATE_REST;
		}

		// 同步当前的滚动位置
		mScrollX = getScrollX();

		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private Context mContex;

	public int getCurScreen() {
		return mCurrentScreen;
	}

	public void setToScreen(int whichScreen) {
		mCurrentScreen = whichScreen;
		// Does not clamp the index. A zero-length scroll of 10 ms makes computeScroll jump
		// straight to whichScreen × width, and the finished scroll then reports the change.
		int dx = mCurrentScreen * getWidth();
		getmScroller().startScroll(dx, 0, 0, 0, 10); // 没有加动画效果
		invalidate();
	}

	/**
	 * According to the position of current layout scroll to the destination
	 * page.
	 */
	public void snapToScreen(int whichScreen) {
		// get the valid layout page

		if (whichScreen >= getChildCount()) {

			// Clamps into the child range; with no children the first branch yields -1.
			whichScreen = getChildCount() - 1;

		} else if (whichScreen < 0) {

			whichScreen = 0;

		}
		mCurrentScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		// Measured from mScrollX, so the distance is only right when mScrollX matches the real
		// scroll position.
		final int delta = newX - mScrollX;

		getmScroller().startScroll(mScrollX, 0, delta, 0);
		invalidate();

	}

	public Scroller getmScroller() {
		return mScroller;
	}

	public void setmScroller(Scroller mScroller) {
		this.mScroller = mScroller;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int curLeft = 0;

		int childCount = getChildCount();

		this.totalScreenCount = childCount;
		// Children marked GONE take no space, but totalScreenCount still counts them.
		for (int i = 0; i < childCount; ++i) {
			try {
				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {

				} else {
					continue;
				}

				int childWidth = childView.getMeasuredWidth();
				// Pages sit on the n × width grid only when each child's measured width equals the
				// layout width.
				childView.layout(curLeft, 0, curLeft + childWidth,
						childView.getMeasuredHeight());
				curLeft += childWidth;

			} catch (Exception e) {
				// A child that throws is logged and skipped, leaving curLeft unchanged for the
				// next child.
				PaymentLog.getInstance().E("ScrllLayout",e);
			}
		}
	}

	private Object tag = null;

	@Override
	public void setTag(Object tag) {
		// Stored in a field of this class instead of the View tag; onInterceptTouchEvent reads it.
		this.tag = tag;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	public void setOnScreenScrollListener(
			ScreenScrollListener onScreenScrollListener) {
		this.onScreenScrollListener = onScreenScrollListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the layout's own specs, so with exact specs every page is as wide as
			// this view.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

		}
		// Realigns the scroll to the current page on every measure, for example after a width
		// change.
		scrollTo(mCurrentScreen * width, 0);

	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
	}

	@Override
	public void removeViewInLayout(View view) {
		super.removeViewInLayout(view);
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		super.removeViewsInLayout(start, count);
	}

	public int getTotalScreenCount() {
		return totalScreenCount;
	}

	public void setOnScreenDowListener(
			ZDYOnScreenDownListener onScreenDownListener) {
		this.onScreenDownListener = onScreenDownListener;
	}

	public void setOnScreenChangeListener(
			ZDYOnScreenChangeListener mOnScreenChangeListener) {
		this.onScreenChangeListener = mOnScreenChangeListener;
	}

	public interface ZDYOnScreenDownListener {
		public void OnScreenDown(int index);
	}

	public int getMoveScreenWidth() {
		return getWidth();
	}

	public interface ZDYOnScreenChangeListener {
		/**
		 * status is 2 for a move to a higher page and 1 for a lower one; preScreen is -1 unless
		 * the move spanned more than one page.
		 */
		public void OnScreenChange(int targetPagerIndex, int status,
				Boolean smooth,int preScreen);
	}

	public interface ScreenScrollListener {
		/**
		 * Called while dragging toward later pages once the last child's right edge is already
		 * showing.
		 */
		public void onScroll(int currentScreen);
	}

	public void preScreen(int whichScreen) {
		// Same zero-length jump as setToScreen.
		mCurrentScreen = whichScreen;
		int dx = mCurrentScreen * getWidth();
		getmScroller().startScroll(dx, 0, 0, 0, 10); // 没有加动画效果
		invalidate();
	}

	public void nextScreen(int whichScreen) {
		// Same zero-length jump as setToScreen.
		mCurrentScreen = whichScreen;
		int dx = mCurrentScreen * getWidth();
		getmScroller().startScroll(dx, 0, 0, 0, 10); // 没有加动画效果
		invalidate();
	}

	public void initData() {
		// Resets page and gesture bookkeeping to page 0 without moving the current scroll or
		// notifying listeners.
		mScrollX = 0;
		mPreScreen = 0;
		mCurrentScreen = 0;
		lastComputeScreen = 0;
		mLastMotionX = 0;
		mTouchState = TOUCH_STATE_REST;
		mVelocityTracker = null;
	}

}
