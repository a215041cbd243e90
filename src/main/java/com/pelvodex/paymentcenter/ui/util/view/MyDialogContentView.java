/*
 * Builds a dialog body from a layout resource: a top bar with icon and title, a content area and a
 * row of three buttons. Either constructor inflates the layout, adds it as this view's own child
 * and then looks up each part, so every later setter relies on those ids existing in the layout.
 * The one-argument addView is redirected into the content area, which is where callers place their
 * own views. Each button setter fills in the text, attaches a listener and makes the button
 * visible; negative maps to the first button and positive to the third.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

public class MyDialogContentView extends LinearLayout {

	private ImageView icon;
	private TextView title;
	/**
	 * Root of the inflated layout; it is the only view added directly to this LinearLayout.
	 */
	private View dialogView = null;
	private Button button_1;
	private Button button_2;
	private Button button_3 = null;
	private LinearLayout content_layout;
	private LinearLayout dialog_top;
	private LinearLayout dialog_bttom = null;
	private View button_layout = null;

	public MyDialogContentView(Context context) {
		super(context);
		dialogView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				PaymentResourceFileUtil.GetXML(context, "layout",
						"paycenter_dialog_framework"), null);
		// Uses the three-argument addView, which is not overridden, so the framework lands in this
		// view itself; content_layout is still null at this point.
		addView(dialogView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView(context);
	}
	
	/**
	 * Inflates a layout chosen by the caller instead. That layout must contain every id initView
	 * looks up. The three buttons start hidden, so only those later filled through a setter
	 * appear.
	 */
	public MyDialogContentView(Context context, int resource) {
		super(context);
		dialogView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				resource, null);
		addView(dialogView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView(context);
		button_1.setVisibility(View.GONE);
		button_2.setVisibility(View.GONE);
		button_3.setVisibility(View.GONE);
	}

	/**
	 * Each part is found by the id PaymentResourceFileUtil returns for the given type and name. If
	 * the layout lacks that id, findViewById returns null and the matching setter later throws
	 * NullPointerException.
	 */
	private void initView(Context context) {
		icon = (ImageView) findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "iv_paycenter_dialog_icon"));
		title = (TextView) findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "tv_paycenter_dialog_title"));

		content_layout = (LinearLayout) findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "la_paycenter_dialog_content"));

		button_1 = (Button) findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "btn_paycenter_dialog_button_1"));
		button_2 = (Button) findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "btn_paycenter_dialog_button_2"));
		button_3 = (Button) findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "btn_paycenter_dialog_button_3"));

		button_layout = findViewById(PaymentResourceFileUtil.GetXML(context,
				"id", "la_paycenter_dialog_button_layout"));

		dialog_top = (LinearLayout) findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "la_paycenter_dialog_top"));
		dialog_bttom = (LinearLayout)findViewById(PaymentResourceFileUtil
				.GetXML(context, "id", "la_paycenter_dialog_bttom"));

	}

	/**
	 * 将一个存在的视图显示到MyDialog主要区域，如果存在多个则加入叠加
	 * 
	 * @param child
	 *            要加入的试图
	 */
	@Override
	public void addView(View child) {
		// Every view passed here stacks inside content_layout in call order; the other addView
		// overloads still add to this view directly.
		content_layout.addView(child);
	}

	/**
	 * 将DialogView还原起初样式,对于扩展的特殊样式不要调用
	 */
	public void mangeSet() {
		// Hides the whole top bar and clears the backgrounds of the bottom and content areas; no
		// method here restores them.
		dialog_top.setVisibility(View.GONE);
		dialog_bttom.setBackgroundDrawable(null);
		content_layout.setBackgroundDrawable(null);
	}

	/**
	 * 设置按钮布局的显示方式
	 * 
	 * @param visibility
	 *            显示方式，可选值View.GONE、View.VISIBLE
	 */
	public void setAllButtonVisibility(int visibility) {
		// Hides or shows the row holding all three buttons, without changing each button's own
		// visibility.
		button_layout.setVisibility(visibility);
	}

	/**
	 * 设置btn_1,2,3中任意一个的样式
	 * 
	 * @param btn_index
	 *            btn的索引，可选值1,2,3
	 * @param style_id
	 *            样式的资源ID
	 */
	public void setButtonStyle(int btn_index, int style_id) {
		// Indexes other than 1, 2 and 3 are ignored; style_id is applied as a background resource.
		switch (btn_index) {
		case 1:
			button_1.setBackgroundResource(style_id);
			break;

		case 2:
			button_2.setBackgroundResource(style_id);
			break;

		case 3:
			button_3.setBackgroundResource(style_id);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置btn_1的按钮名称、监听,将显示Button_1
	 * 
	 * @param textReserId
	 *            按钮的名称资源ID
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_1(int textReserId, OnClickListener listionr) {
		// Has the same effect as setNegativeButton; whichever of the two runs later overwrites the
		// text and listener of button_1.
		button_1.setText(textReserId);
		button_1.setVisibility(View.VISIBLE);
		button_1.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_1的按钮名称、监听,将显示Button_1
	 * 
	 * @param text
	 *            按钮的名称
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_1(String text, OnClickListener listionr) {
		button_1.setText(text);
		button_1.setVisibility(View.VISIBLE);
		button_1.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_2的按钮名称、监听,将显示Button_2
	 * 
	 * @param textReserId
	 *            按钮的名称资源ID
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_2(int textReserId, OnClickListener listionr) {
		// The two setButton_2 overloads are the only way to fill and show the middle button.
		button_2.setText(textReserId);
		button_2.setOnClickListener(listionr);
		button_2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置btn_2的按钮名称、监听,将显示Button_2
	 * 
	 * @param text
	 *            按钮的名称
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_2(String text, OnClickListener listionr) {
		button_2.setText(text);
		button_2.setOnClickListener(listionr);
		button_2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置btn_3的按钮名称、监听,将显示Button_3
	 * 
	 * @param textReserId
	 *            按钮的名称资源ID
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_3(int textReserId, OnClickListener listionr) {
		button_3.setText(textReserId);
		button_3.setVisibility(View.VISIBLE);
		button_3.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_3的按钮名称、监听,将显示Button_3
	 * 
	 * @param text
	 *            按钮的名称
	 * @param listionr
	 *            按钮的监听
	 */
	public void setButton_3(String text, OnClickListener listionr) {
		button_3.setText(text);
		button_3.setVisibility(View.VISIBLE);
		button_3.setOnClickListener(listionr);
	}

	/**
	 * 设置标题图标的资源ID
	 * 
	 * @param resID
	 *            图标的资源ID
	 */
	public void setIcon(int resID) {
		icon.setImageResource(resID);
	}

	/**
	 * 设置标题的图标Drawable
	 * 
	 * @param drawable
	 *            图标的Drawable
	 */
	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	/**
	 * 设置标题图标的显示方式
	 * 
	 * @param visibility
	 *            显示方式，可选值View.GONE、View.VISIBLE
	 */
	public void setIconVisible(int visibility) {
		icon.setVisibility(visibility);
	}

	/**
	 * 设置btn_1的按钮名称、监听,将显示Button_1
	 * 
	 * @param textReserId
	 *            按钮的名称资源ID
	 * @param listionr
	 *            按钮的监听
	 */
	public void setNegativeButton(int textReserId, OnClickListener listionr) {
		// Alias of setButton_1: the negative button is the first one.
		button_1.setText(textReserId);
		button_1.setVisibility(View.VISIBLE);
		button_1.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_1的按钮名称、监听,将显示Button_1
	 * 
	 * @param text
	 *            按钮的名称
	 * @param listionr
	 *            按钮的监听
	 */
	public void setNegativeButton(String text, OnClickListener listionr) {
		button_1.setText(text);
		button_1.setVisibility(View.VISIBLE);
		button_1.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_3的按钮名称、监听,将显示Button_3
	 * 
	 * @param textReserId
	 *            按钮的名称资源ID
	 * @param listionr
	 *            按钮的监听
	 */
	public void setPositiveButton(int textReserId, OnClickListener listionr) {
		// Alias of setButton_3: the positive button is the third one.
		button_3.setText(textReserId);
		button_3.setVisibility(View.VISIBLE);
		button_3.setOnClickListener(listionr);
	}

	/**
	 * 设置btn_3的按钮名称、监听,将显示btn_3
	 * 
	 * @param text
	 *            按钮的名称
	 * @param listionr
	 *            按钮的监听
	 */
	public void setPositiveButton(String text, OnClickListener listionr) {
		button_3.setText(text);
		button_3.setVisibility(View.VISIBLE);
		button_3.setOnClickListener(listionr);
	}

	/**
	 * 设置标题文字的资源ID
	 * 
	 * @param textResId
	 *            文字的资源ID
	 */
	public void setTitle(int textResId) {
		title.setText(textResId);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param text
	 *            文字的字符串
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	/**
	 * 设置标题的显示方式
	 * 
	 * @param visibility
	 *            显示方式，可选值View.GONE、View.VISIBLE
	 */
	public void setTitleVisible(int visibility) {
		// Hides or shows the whole top bar, so the icon goes with the title.
		dialog_top.setVisibility(visibility);
	}
}
