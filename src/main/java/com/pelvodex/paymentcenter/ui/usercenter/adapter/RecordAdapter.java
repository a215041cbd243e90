/*
 * Adapter over a list of AccountResult objects that it shares by reference with the page that
 * created it. Records appended to that list therefore appear after notifyDataSetChanged, without
 * building a new adapter. SectionListAdapter wraps this adapter to add year headers. getView fills
 * five text fields on a reused or newly inflated row, taking them from each result's account
 * record.
 */
package com.pelvodex.paymentcenter.ui.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvodex.paymentcenter.model.AccountRecord;
import com.pelvodex.paymentcenter.model.AccountResult;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.List;

/**
 * 充值、消费记录的适配器，条目为AccountResult
 */
public class RecordAdapter extends BaseAdapter {
	// 与页面共用同一个列表，加载更多的记录直接加入该列表
	private List list = null;

	/**
	 * Keeps the caller's list object itself, not a copy, so later additions to that list show up
	 * here.
	 */
	public RecordAdapter(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		if (convertView == null) {
			// Inflated against the parent without attaching, so the parent's layout params apply
			// while the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					PaymentResourceFileUtil.GetXML(context, "layout", "paycenter_section_list_item"), parent, false);
		}
		// Each item must be an AccountResult. Its account field supplies every column, and the
		// getter-to-column mapping below is fixed, so change it together with the layout ids.
		AccountRecord record = ((AccountResult) list.get(position)).account;
		// 日期(月-日)
		((TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_date")))
				.setText(record.getSessionId());
		// 金额
		((TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_sum")))
				.setText(record.getName());
		// 时间
		((TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_chargetime")))
				.setText(record.getLoginType());
		// 充值方式或商品名称
		((TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_chargetype")))
				.setText(record.getLoginTime());
		// 订单号
		((TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_orderno")))
				.setText(record.getPhone());
		return convertView;
	}
}
