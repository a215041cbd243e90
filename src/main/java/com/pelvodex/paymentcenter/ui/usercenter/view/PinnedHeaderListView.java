/*
 * A pull-to-load list that draws a section header pinned over its top row. The header view is
 * measured in onMeasure and laid out in onLayout. configureHeaderView then takes the first visible
 * position, asks the SectionListAdapter to fill in the header, and decides whether it sits at the
 * top or is pushed up by the next section. dispatchDraw paints it over the rows unless its state
 * is GONE. Callers must use the two-argument setAdapter, because only that method stores the
 * SectionListAdapter that configureHeaderView needs.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.pelvodex.paymentcenter.ui.usercenter.adapter.SectionListAdapter;

/**
 * 顶部固定显示当前分组标题的列表，底部可加载更多
 */
public class PinnedHeaderListView extends MyListView {
	// 分组标题不显示
	public static final int PINNED_HEADER_GONE = 0;
	// 分组标题固定在顶部
	public static final int PINNED_HEADER_VISIBLE = 1;
	// 分组标题被下一组推上去
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	// 最近一次滚动时列表的条目总数
	public static int mTotalItemCount;

	private View mHeaderView;
	private int mHeaderState = PINNED_HEADER_GONE;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private SectionListAdapter mAdapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param headerState 分组标题开始时的状态，PINNED_HEADER_GONE或PINNED_HEADER_VISIBLE
	 */
	public void setAdapter(SectionListAdapter adapter, int headerState) {
		mAdapter = adapter;
		mHeaderState = headerState;
		// Delegates to the parent so the inherited footer is still added before the adapter is
		// set.
		super.setAdapter(adapter);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// 有固定标题时不显示顶部渐变
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * 按第一个可见条目更新固定标题的文字和位置
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// An out-of-range position, such as any position in an empty adapter, hides the header on
		// the next draw.
		if (position < 0 || position >= mAdapter.getCount()) {
			mHeaderState = PINNED_HEADER_GONE;
			invalidate();
			return;
		}
		mAdapter.configurePinnedHeader(mHeaderView, position);
		mHeaderState = PINNED_HEADER_VISIBLE;
		int y = 0;
		// On a section's last row, the header slides up with that row's bottom edge. If the row
		// ends at 30 px and the header is 50 px tall, the header is laid out from -20 to 30.
		if (mAdapter.isSectionEnd(position)) {
			View firstView = getChildAt(0);
			if (firstView != null && firstView.getBottom() < mHeaderViewHeight) {
				y = firstView.getBottom() - mHeaderViewHeight;
				mHeaderState = PINNED_HEADER_PUSHED_UP;
			}
		}
		mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child of the list, so it must be measured here or its size stays
			// zero.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// The header is reset to the top before configureHeaderView may shift it for the
			// current position.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderState != PINNED_HEADER_GONE) {
			// Drawn after the list rows so it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
