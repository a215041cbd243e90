/*
 * Lists previously used login accounts, each row showing a UserBean's name and a delete icon. Both
 * actions report to PaymentCenterLogin through its static myHandler. Tapping the name posts
 * CHOICE_USER with the user. Tapping delete removes the user from the static ALL_LOGIN_ACCOUNT
 * list, posts DELETE_USER, and then deletes the stored record on a new background thread.
 */
package com.pelvodex.paymentcenter.ui.util;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.factory.UserDataFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.PaymentCenterLogin;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户历史登录帐号的适配器
 */
public class LoginUserNameAdapter extends BaseAdapter {

	private List userList = null;
	Context context = null;
	private LayoutInflater inflater = null;

	public LoginUserNameAdapter(Context context, List userList) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter keeps its own copy, so later changes to the caller's list do not change the
		// rows shown. Each element is cast to UserBean here, so a foreign element fails at
		// construction.
		this.userList = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			this.userList.add((UserBean) userList.get(i));
		}
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final UserBean user = (UserBean) userList.get(position);
		LoginUserNameViewHolder loginUserNameViewHolder = null;
		if (convertView == null) {
			loginUserNameViewHolder = new LoginUserNameViewHolder(this);
			convertView = (RelativeLayout) inflater.inflate(PaymentResourceFileUtil.GetXML(context, "layout",
					"paycenter_login_username_item"), null);
			loginUserNameViewHolder.tv_name = (TextView) convertView.findViewById(PaymentResourceFileUtil.GetXML(
					context, "id", "tv_item_username"));
			loginUserNameViewHolder.iv_delete_user = (ImageView) convertView.findViewById(PaymentResourceFileUtil
					.GetXML(context, "id", "iv_login_item_delete_user"));
			convertView.setTag(loginUserNameViewHolder);
		} else {
			loginUserNameViewHolder = (LoginUserNameViewHolder) convertView.getTag();
		}

		loginUserNameViewHolder.tv_name.setText(user.getName());

		// Listeners are reattached on every bind so that a recycled row acts on the user it now
		// shows, not the one it was created for.
		loginUserNameViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				// Only CHOICE_USER carries the chosen user in obj.
				msg.what = PaymentCenterLogin.CHOICE_USER;
				msg.obj = user;
				PaymentCenterLogin.myHandler.sendMessage(msg);
			}
		});

		loginUserNameViewHolder.iv_delete_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 从集合中移除帐号缓存
				PaymentCenterLogin.ALL_LOGIN_ACCOUNT.remove(user);

				// Only the shared ALL_LOGIN_ACCOUNT list changes here, not this adapter's
				// userList, and this message carries no user.
				Message message = Message.obtain();
				message.what = PaymentCenterLogin.DELETE_USER;
				PaymentCenterLogin.myHandler.sendMessage(message);

				// 在后台线程中移除选定的帐号记录
				new Thread(new Runnable() {
					public void run() {
						// This runs off the UI thread after the message is queued, so the handler
						// may react before the stored record is gone.
						UserDataFactory.createDataControllerFactory(context).deleteUser(user, 6);
					}
				}).start();

			}
		});

		return convertView;
	}
}
