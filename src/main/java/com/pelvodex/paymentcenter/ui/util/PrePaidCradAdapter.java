/*
 * Backs a list of single-choice rows, each showing one string next to a radio button, and reports
 * selections to a caller's Handler. The adapterType given at construction picks the message's
 * "what" code (card type, card price or contact), and obj carries the row's string. Layout and
 * view ids are resolved by name through PaymentResourceFileUtil, and a ViewHolder caches a row's
 * views for reuse. Both a row click and a change in the radio button's state post a message.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.List;

public class PrePaidCradAdapter extends BaseAdapter{
	/**充值卡类型*/
	public static final int ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE = 102;
	/**充值卡面值*/
	public static final int ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE = 103;
	/**常用联系人*/
	public static final int ADAPTER_TYPE_CONTACT = 104;
	private Context mContext = null;
	/**
	 * With a value other than the three constants, messages are sent with "what" 0.
	 */
	int adapterType = -1;
	/**
	 * Elements are cast to String in getView.
	 */
	private List list = null;
	Handler myhHandler = null;
	public PrePaidCradAdapter(Context context,int adapterType,List list,Handler myHandler){
		mContext = context;
		this.adapterType = adapterType;
		this.list = list;
		this.myhHandler = myHandler;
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
		// The row position doubles as the item id.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only when there is no recycled view; a recycled row keeps the ViewHolder stored
		// in its tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			/**注册布局文件到view*/
			RelativeLayout itemView = 
				(RelativeLayout)((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(PaymentResourceFileUtil.GetXML(mContext, "layout", "paycenter_item_choice"), null);
			/**获取充值卡单选按钮*/
			viewHolder.rb_prepaid_card = (RadioButton)itemView.findViewById(PaymentResourceFileUtil.GetXML(mContext, "id", "ck_prepaid_choice"));
			/**获取充值卡内容*/
			viewHolder.tv_prepaid_card = (TextView)itemView.findViewById(PaymentResourceFileUtil.GetXML(mContext, "id", "tv_prepaid_value"));
			/**将ViewHolder保存到当前view*/
			itemView.setTag(viewHolder);

			convertView = itemView;
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final String value = (String)list.get(position);
		viewHolder.tv_prepaid_card.setText(value);

		final RadioButton button = viewHolder.rb_prepaid_card;

		// The listener is set again on every bind, so a recycled button reports its current
		// position and value.
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// isChecked is ignored, so unchecking also posts a message. Only the contact type
				// puts the position in arg1.
				Message msgTmp = Message.obtain();
				if(adapterType == ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE){
					msgTmp.what = ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE;
				}else if(adapterType == ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE){
					msgTmp.what = ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE;
				} 
				else if(adapterType == ADAPTER_TYPE_CONTACT){
					msgTmp.what = ADAPTER_TYPE_CONTACT;
					msgTmp.arg1 = position;
				}

				msgTmp.obj=  value;
				myhHandler.sendMessage(msgTmp); 
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the button was unchecked, this fires the listener above first, so one click
				// posts two messages; this second one leaves arg1 at 0 for contacts.
				button.setChecked(true);

				Message msgTmp = Message.obtain();
				if(adapterType == ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE){
					msgTmp.what = ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE;
				}else if(adapterType == ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE){
					msgTmp.what = ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE;
				}else if(adapterType == ADAPTER_TYPE_CONTACT){
					msgTmp.what = ADAPTER_TYPE_CONTACT;
				}
				msgTmp.obj=  value;
				myhHandler.sendMessage(msgTmp); 
			}
		});
		return convertView;
	}


	/**
	 * Holds a row's radio button and text view so recycled rows skip findViewById.
	 */
	class ViewHolder {      
		RadioButton rb_prepaid_card=null;
		TextView tv_prepaid_card = null;

	}
}
