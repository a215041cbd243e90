/*
 * Wraps a RecordAdapter and groups its rows by the year string in each AccountResult's message
 * field. Rows reuse the wrapped adapter's view, and a header inside the row is shown only on the
 * first row of each year. The class forwards the wrapped adapter's change notifications and labels
 * the amount and type titles by record kind. As the scroll listener, it asks a
 * PinnedHeaderListView to update its pinned header, and configurePinnedHeader supplies that
 * header's text.
 */
package com.pelvodex.paymentcenter.ui.usercenter.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvodex.paymentcenter.model.AccountResult;
import com.pelvodex.paymentcenter.ui.usercenter.view.PinnedHeaderListView;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 按年份分组显示RecordAdapter的记录，并为PinnedHeaderListView提供固定的分组标题
 */
public class SectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private LayoutInflater inflater;
	private RecordAdapter linkedAdapter;
	// Constants.CHARGE_RECORD_FLAG充值记录，Constants.CONSUME_RECORD_FLAG消费记录
	private int flag;

	public SectionListAdapter(LayoutInflater inflater, RecordAdapter linkedAdapter, int flag) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		this.flag = flag;
		// Without this observer, records added through the wrapped adapter would not refresh a
		// list bound to this adapter.
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	private int getViewId(String type, String name) {
		return PaymentResourceFileUtil.GetXML(inflater.getContext(), type, name);
	}

	// 分组名称为记录的年份
	private String getSectionName(int position) {
		return ((AccountResult) linkedAdapter.getItem(position)).message;
	}

	private boolean isSectionStart(int position) {
		// Each row is compared only with the row before it, so grouping relies on the list being
		// ordered by year. Example: messages "a","a","b","a" start sections at rows 0, 2 and 3, so
		// a year that appears again gets a second header.
		return position == 0 || !getSectionName(position).equals(getSectionName(position - 1));
	}

	/**
	 * 该条目是否为所在分组的最后一条
	 */
	public boolean isSectionEnd(int position) {
		// The last row always returns false, because no row follows it. Example: with messages
		// "a","a","b", row 1 is a section end and row 2 is not.
		return position + 1 < getCount() && isSectionStart(position + 1);
	}

	/**
	 * 固定的分组标题显示该条目所在的分组
	 */
	public void configurePinnedHeader(View header, int position) {
		TextView tv_header = (TextView) header.findViewById(getViewId("id", "header_text"));
		tv_header.setText(getSectionName(position) + "年");
	}

	@Override
	public int getCount() {
		return linkedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return linkedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return linkedAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = linkedAdapter.getView(position, convertView, parent);
		// The row layout must contain header_parent, header and both title views; otherwise
		// findViewById returns null and the calls on them throw.
		View header_parent = view.findViewById(getViewId("id", "header_parent"));
		if (isSectionStart(position)) {
			header_parent.setVisibility(View.VISIBLE);
			TextView header = (TextView) view.findViewById(getViewId("id", "header"));
			header.setText(getSectionName(position) + "年");
		} else {
			header_parent.setVisibility(View.GONE);
		}
		TextView tv_sum_title = (TextView) view.findViewById(getViewId("id", "example_text_chargesum"));
		TextView tv_type_title = (TextView) view.findViewById(getViewId("id", "example_text_chargetype"));
		// Any flag other than CONSUME_RECORD_FLAG, including CHARGE_RECORD_FLAG, gets the charge
		// titles.
		if (flag == Constants.CONSUME_RECORD_FLAG) {
			tv_sum_title.setText("消费金额:");
			tv_type_title.setText("消费项目:");
		} else {
			tv_sum_title.setText("充值金额:");
			tv_type_title.setText("充值方式:");
		}
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
		// Stores the total count in a static field of PinnedHeaderListView, so all such lists
		// share one value. The field is updated even when the view is not a PinnedHeaderListView.
		PinnedHeaderListView.mTotalItemCount = totalItemCount;
	}
}
