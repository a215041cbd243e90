/*
 * Feeds banks to a list view from two parallel arrays: bankName gives each row's label and item,
 * and bankIcon gives the drawable name at the same index. getView inflates a row once per new
 * view, keeps its three child views in a BankChoiceViewHolder stored as the view's tag, and
 * rebinds the text, icon and selection marker on every call. The public selectPosition field picks
 * the single row whose marker shows, and getView reads it at bind time.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentImageUtil;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 选择银行界面的适配器
 */
public class BankChoiceAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater inflater = null;

	/**
	 * The row count comes from bankName, so bankIcon needs at least as many entries, or getView
	 * throws ArrayIndexOutOfBoundsException for the extra rows.
	 */
	private String[] bankName = null;
	private String[] bankIcon = null;

	private PaymentImageUtil imageUtil = null;
	private Resources res = null;

	/**
	 * 当前选中的位置
	 */
	public int selectPosition = 0;

	public BankChoiceAdapter(Context context, String[] bankName,
			String[] bankIcon) {
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.bankName = bankName;
		this.bankIcon = bankIcon;

		imageUtil = PaymentImageUtil.getInstance();
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return bankName.length;
	}

	@Override
	public Object getItem(int position) {
		return bankName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankChoiceViewHolder bankChoiceViewHolder = null;
		// Only a new view pays for inflation and the id lookups by type and name strings; a
		// recycled view reuses the holder saved in its tag.
		if (convertView == null) {
			bankChoiceViewHolder = new BankChoiceViewHolder(this );
			convertView = (RelativeLayout) inflater.inflate(
					PaymentResourceFileUtil.GetXML(mContext, "layout",
							"paycenter_item_bank"), null);

			bankChoiceViewHolder.tv_bank = (TextView) convertView.findViewById(
					PaymentResourceFileUtil.GetXML(mContext, "id",
							"tv_pay_bank"));
			bankChoiceViewHolder.iv_bank_icon = (ImageView) convertView
					.findViewById(PaymentResourceFileUtil.GetXML(mContext,
							"id", "iv_pay_bank_icon"));
			bankChoiceViewHolder.ra_bank_select = (RelativeLayout) convertView
					.findViewById(PaymentResourceFileUtil.GetXML(mContext,
							"id", "ra_bank_select"));
			convertView.setTag(bankChoiceViewHolder );
		} else {
			bankChoiceViewHolder = (BankChoiceViewHolder) convertView
					.getTag();
		}

		bankChoiceViewHolder.tv_bank.setText(bankName[position]);
		int id = PaymentResourceFileUtil.getIdentifier(mContext, "drawable",
				bankIcon[position]);
		bankChoiceViewHolder.tv_bank.setText(bankName[position]);
		bankChoiceViewHolder.iv_bank_icon.setImageResource(id);
		// The marker is reset to GONE first because a recycled view keeps its visibility from its
		// previous row. For example, if row 0 was selected and its view is reused for row 7, row 7
		// would otherwise still show the marker.
		bankChoiceViewHolder.ra_bank_select.setVisibility(View.GONE);
		if (selectPosition == position) {
			bankChoiceViewHolder.ra_bank_select.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
