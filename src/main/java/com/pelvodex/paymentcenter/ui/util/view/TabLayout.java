/*
 * Drives a row of up to seven tab TextViews that already exist in a given layout. init finds one
 * view per title, makes it visible and sets its text. restTabView then paints every tab as
 * unselected and attaches a click listener that carries the tab's index. A click calls setSeletc,
 * which repaints all tabs as unselected before highlighting the clicked one, and then passes the
 * index to the caller's OnClickListener. No tab is highlighted until setSeletc runs.
 */
package com.pelvodex.paymentcenter.ui.util.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.List;

public class TabLayout {
    /**
     * Static, so every instance shares it: the static block seeds it with Constants.TAB_PAY_FLAG,
     * and each constructor overwrites it with its own flag argument.
     */
    private static int flag;
    private TextView[] btnArray = null;
    /**
     * 监听器
     */
    OnClickListener onClickListener = null;
    private View contextView = null;
    private List title_list = null;
    private int selectedTextColor = -1;
    private int selectedBackground = -1;
    private int defaultTextColor = -1;
    private Context context = null;

    static {
        flag = Constants.TAB_PAY_FLAG;
    }

    /**
     * @param context     上下文Activity
     * @param contextView 本布局的View 主要用于对里面子view进行检测。一般为调用本ACtivity的setContantView
     * @param title_list  标题列表
     * @param flag        0为充值，1为消费
     */
    public TabLayout(Context context, View contextView, List title_list, int flag) {
        this.context = context;
        this.flag = flag;
        this.contextView = contextView;
        this.title_list = title_list;
        // Text colours are resolved to colour values here, while the selected background stays a
        // drawable resource id that is later passed to setBackgroundResource.
        selectedTextColor = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_green"));
        selectedBackground = PaymentResourceFileUtil.getIdentifier(context, "drawable", "pay_tab_pressed");
        defaultTextColor = context.getResources().getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_big_black"));
        init(context);
    }

    /**
     * @param context 上下文Activity
     * @param contextView 本布局的View 主要用于对里面子view进行检测。一般为调用本ACtivity的contentView
     * @param title_list    标题列表
     * @param defaultTextColor 默认字体颜色 未选中之前就是这个
     * @param selectedTextColor 选中模块的字体颜色
     * @param selectedBackground 选中时背景
     * @param flag        0为充值，1为消费
     */
    public TabLayout(Context context, View contextView, List title_list, int defaultTextColor, int selectedTextColor, int selectedBackground, int flag) {
        this.context = context;
        this.flag = flag;
        this.contextView = contextView;
        this.title_list = title_list;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;
        this.defaultTextColor = defaultTextColor;
        init(context);
    }

    private View findViewById(int id) {
        return contextView.findViewById(id);
    }

    /**
     * 初始化界面，数据
     */
    private void init(Context context) {
        // Tab i uses the view whose id name is rb_str[i], so title_list can hold at most seven
        // entries. An eighth entry would index past this array, and a view not found in
        // contextView would fail at setVisibility.
        String rb_str[] = new String[]{"rb_1", "rb_2", "rb_3", "rb_4", "rb_5", "rb6", "rb7"};
        btnArray = new TextView[title_list.size()];

        for (int i = 0; i < title_list.size(); i++) {
            int id = PaymentResourceFileUtil.GetXML(context, "id",rb_str[i] );
            btnArray[i] = (TextView) findViewById(id);
            btnArray[i].setVisibility(View.VISIBLE);
        }
        setTitle(title_list);
        restTabView();

    }

    /**
     * 重置tabView
     */
    private void restTabView() {
        for (int i = 0; i < btnArray.length; i++) {
            btnArray[i].setTextColor(defaultTextColor);
            int resid = PaymentResourceFileUtil.getIdentifier(context, "drawable", "pay_tab_unpress");
            btnArray[i].setBackgroundResource(resid);
            // Each reset installs a new listener on every tab, replacing the one set before.
            btnArray[i].setOnClickListener(new MyOnClickListener(i));
        }
    }

    private void setTitle(List title_list) {
        for (int i = 0; i < title_list.size(); i++) {
            btnArray[i].setText((CharSequence) title_list.get(i));
        }

    }

    class MyOnClickListener implements View.OnClickListener {
        private int position = 0;

        MyOnClickListener(int poistion) {
            this.position = poistion;
        }

        @Override
        public void onClick(View v) {
            // The tab is highlighted before the callback runs, so the callback sees it already
            // selected. A null callback only skips the notification.
            setSeletc(position);
            if (onClickListener != null) {
                onClickListener.onClick(position, v);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnClickListener(OnClickListener o) {
        this.onClickListener = o;
    }

    /**
     * 马上选中
     *
     * @param index
     */
    public void setSeletc(int index) {
        // Clearing every tab first leaves exactly one tab highlighted. An index outside the tab
        // count throws.
        restTabView();
        btnArray[index].setTextColor(selectedTextColor);
        btnArray[index].setBackgroundResource(selectedBackground);

    }

    public interface OnClickListener {
        public void onClick(int position, View v);
    }
}
