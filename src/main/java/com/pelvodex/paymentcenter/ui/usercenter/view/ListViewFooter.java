/*
 * A footer for the pull-to-load list: it inflates its layout by resource name and exposes the
 * content area, spinner and hint text. setState switches between a hint and a spinner, while the
 * margin and height methods let the list move or collapse the footer.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class ListViewFooter extends LinearLayout {
	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	private Context mContext;

	/**
	 * States passed to setState; any value other than READY or LOADING shows the normal hint.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	/**
	 * 返回文件指定名称的view对象的ID
	 * 
	 * @param type
	 *            文件资源类型
	 * @param resourceName
	 *            文件资源名称
	 * @return
	 */
	private int getViewId(String type, String resourceName) {
		return PaymentResourceFileUtil.GetXML(mContext, type, resourceName);
	}
	public ListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public ListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext)
				.inflate(getViewId("layout",
						"paycenter_xlistview_footer"), null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		mContentView = moreView.findViewById(getViewId("id","xlistview_footer_content"));
		mProgressBar = moreView.findViewById(getViewId("id","xlistview_footer_progressbar"));
		mHintView = (TextView)moreView.findViewById(getViewId("id","xlistview_footer_hint_textview"));
	}
	
	
	/**
	 * Hides both children first so that exactly one of hint or spinner is visible afterwards.
	 */
	public void setState(int state) {
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText("松开加载更多");
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText("查看更多");
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin never goes below zero.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	
	/**
	 * Unlike setState, these use GONE and leave the hint text unchanged.
	 */
	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}
	

	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Collapses the content to zero height while keeping the footer in the list; show restores
	 * wrap_content.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}
	
	public void show() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
	
}
