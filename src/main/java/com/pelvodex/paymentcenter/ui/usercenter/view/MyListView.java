/*
 * A ListView that adds a ListViewFooter and loads more items when the user pulls up past the end
 * or taps the footer. Touch moves at the bottom grow the footer's bottom margin. On release, a
 * margin over PULL_LOAD_MORE_DELTA calls startLoadMore, which switches the footer to its loading
 * state and calls the listener's onLoadMore. Callers must call stopLoadMore when loading ends,
 * because mPullLoading blocks any further load until then.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 底部上拉或点击加载更多的列表，底部为ListViewFooter
 */
public class MyListView extends ListView {
	/**
	 * Raw Y of the previous touch event. A value of -1 means no gesture is being tracked; it is
	 * reset whenever a gesture ends.
	 */
	private float mLastY = -1;
	private ListViewListener mListViewListener;
	private ListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Set once the footer has been added, so repeated setAdapter calls never add it twice. It also
	 * gates pull handling in onTouchEvent.
	 */
	private boolean mIsFooterReady = false;

	// 上拉超过该距离，松开后加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this ratio before it grows the footer: a 90 px upward drag adds
	 * 50 px of margin.
	 */
	private final static float OFFSET_RADIO = 1.8f;

	public MyListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mFooterView = new ListViewFooter(context);
		// 默认可以加载更多，页面在数据不足一页时关闭
		setPullLoadEnable(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部要在setAdapter之前加入
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears any pending-load flag, so the footer click works again even if
			// stopLoadMore was never called.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(ListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 加载更多完成
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(ListViewFooter.STATE_NORMAL);
		}
	}

	public void setListViewListener(ListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Taps and pulls are ignored while loading is disabled or a previous load is still
		// pending, so onLoadMore runs at most once per load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(ListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		// The ready or normal hint changes only while no load is running; during a load the footer
		// keeps its loading state. Example: a margin of 40 plus a delta of 20 gives 60, which is
		// above 50, so the footer shows ready.
		if (!mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(ListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(ListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers the case where this view never received ACTION_DOWN, so the first MOVE delta
		// starts from zero instead of jumping from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// True only when pulling is enabled, the footer has been added, and the last item counted
		// by the list, which is the footer, is on screen.
		boolean atBottom = mEnablePullLoad && mIsFooterReady
				&& getLastVisiblePosition() == getCount() - 1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down, so the footer is raised by the
			// negated, scaled delta.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在底部上拉时拉高底部
			if (atBottom && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and every other action end the gesture and clear the tracked position.
			mLastY = -1;
			if (atBottom) {
				if (mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// After release at the bottom the margin is always reset, whether or not a load
				// started.
				mFooterView.setBottomMargin(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 加载更多的监听
	 */
	public interface ListViewListener {
		public void onLoadMore();
	}
}
