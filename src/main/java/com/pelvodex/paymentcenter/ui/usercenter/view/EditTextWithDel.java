/*
 * Text field that shows a delete icon at its right edge while it contains text, and clears itself
 * when a touch is released over that icon. Every constructor runs init. init loads the icon by
 * resource name and installs a watcher, so the icon follows every text change.
 */
package com.pelvodex.paymentcenter.ui.usercenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 有内容时右侧显示删除图标，点击图标清空内容的输入框
 */
public class EditTextWithDel extends EditText {
	private Drawable imgDel = null;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		int id = PaymentResourceFileUtil.GetXML(getContext(), "drawable", "pay_usercenter_icon_delete");
		// An id of 0 means the resource was not found. imgDel then stays null, so no icon is drawn
		// and touches never clear the text.
		if (id != 0) {
			imgDel = getContext().getResources().getDrawable(id);
		}
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		setDrawable();
	}

	// 有内容时显示删除图标
	private void setDrawable() {
		// Sets all four compound drawables at once, so any left, top or bottom drawable set
		// elsewhere is removed.
		if (length() < 1) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, imgDel, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imgDel != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP) {
			// 点在删除图标上时清空
			int x = (int) event.getX();
			// The hit zone runs from the icon's left edge to the view's right edge, so it covers
			// the icon and the right padding. Example: with width 400, padding 20 and an icon 48
			// wide, any x above 332 clears the text.
			if (x > getWidth() - getPaddingRight() - imgDel.getIntrinsicWidth()) {
				setText("");
			}
		}
		// The event still goes to EditText, so cursor and focus handling continue after the text
		// is cleared.
		return super.onTouchEvent(event);
	}
}
