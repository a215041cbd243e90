/*
 * Shows a list of frequently asked questions fetched through AccountFactory, and offers back,
 * contact-form and mail-dialog actions. onCreate runs the steps in a fixed order: set the layout,
 * register with PaymentActivityManager, bind views, attach listeners, start the fetch, then create
 * MyHandler on the main looper. The fetch callback only stores the result in data and posts a
 * what-code. MyHandler then either builds a FAQSAdapter over that list or hides the list and shows
 * a failure tip. Every layout, view, colour and style is looked up by name through getViewId.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.TokenInfo;
import com.pelvodex.paymentcenter.ui.usercenter.view.FQSDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentCenterQuestion extends Activity implements View.OnClickListener {
	Context context;
	LinearLayout btnQuestionBack;
	private TextView tv_title;// 标题栏
	private TextView tv_dial_service;
	private TextView tv_send_mail;
	ListView lv_questions;
	List data;
	/**
	 * Message codes shared by the fetch callback, which sends them, and MyHandler, which switches
	 * on them.
	 */
	private static final int GET_FAQS_SUCCESS = 0;
	private static final int GET_FAQS_FAIL = 1;
	MyHandler handler;
	TextView tv_tip;
	FQSDialog fqsDialog;

	// 获取资源ID
	final int getViewId(String type, String value) {
		// Resolves a resource id from its type and name at runtime instead of generated R
		// constants, so the layouts and ids named in this class must exist under those exact
		// names.
		return PaymentResourceFileUtil.GetXML(this, type, value);
	}

	private void initListener() {
		tv_dial_service.setOnClickListener(this);
		tv_send_mail.setOnClickListener(this);
	}

	private void initValue() {
		tv_title.setText("常见问题");

		// The callback does not touch views; it records the result and posts a message, leaving
		// all list and tip updates to MyHandler on the main looper.
		AccountFactory.createFactory(context).getFAQuestions(new ResponseCallBack() {

			@Override
			public void onFail(Object o) {

				handler.sendEmptyMessage(GET_FAQS_FAIL);
			}

			@Override
			public void onSuccess(Object o) {

				// The result is expected to be a List of TokenInfo. The adapter shows getTip,
				// getTitle and getContent as each row's tip, title and message.
				data = (List) o;
				handler.sendEmptyMessage(GET_FAQS_SUCCESS);
			}
		});

	}

	private void initView() {
		btnQuestionBack = (LinearLayout) findViewById(getViewId("id", "la_top_title"));
		btnQuestionBack.setOnClickListener(this);
		tv_title = (TextView) findViewById(getViewId("id", "tv_top_title"));
		tv_dial_service = (TextView) findViewById(getViewId("id", "tv_dial_service"));
		tv_send_mail = (TextView) findViewById(getViewId("id", "tv_send_mail"));
		lv_questions = (ListView) findViewById(getViewId("id", "lv_q_questions"));
		tv_tip = (TextView) findViewById(getViewId("id", "tv_tip"));

	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs compared by identity, and a clicked view equals at most one
		// of these fields.
		if (v == btnQuestionBack) {
			PaymentActivityManager.getActivityManager().popActivity(this);
		}
		if (v == tv_dial_service) {
			Intent intent = new Intent(context, PaymentCenterFeedBack.class);
			context.startActivity(intent);
		}
		if (v == tv_send_mail) {
			// The dialog theme is resolved by name and passed to FQSDialog together with the fixed
			// argument 1.
			int val = getViewId("style", "paycenter_dialogstyle");
			fqsDialog = new FQSDialog(context, val, 1);
			fqsDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {

			setContentView(getViewId("layout", "paycenter_activity_question"));
			context = this;
			// Registering here lets the back row's popActivity call remove this activity from the
			// manager's stack.
			PaymentActivityManager.getActivityManager().pushActivity(PaymentCenterQuestion.this);
			// 初始化View组件
			initView();
			// 初始化监听器
			initListener();

			initValue();

			// The fetch callbacks post to this handler, so their UI work runs on the main thread.
			handler = new MyHandler(context.getMainLooper());
		} catch (Exception e) {
			// Any exception during setup is logged, and the activity stays open with whatever was
			// set up before the failure.
			PaymentLog.getInstance().E("PaymentCenterAboutUs", e);
		}
	}

	/**
	 * Rows are not clickable because isEnabled always returns false, so only links inside a
	 * message react to touch; getView inflates a fresh row on every call and ignores the recycled
	 * view.
	 */
	class FAQSAdapter extends BaseAdapter {
		private List data;
		private Context context;
		private LayoutInflater infalter;
		private String url = "";

		public FAQSAdapter(Context context, List data) {
			this.context = context;
			this.data = data;
			infalter = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public int getCount() {
			return this.data.size();
		}

		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View arg1, ViewGroup parent) {
			View view = infalter.inflate(getViewId("layout", "paycenter_question_item"), null);
			TextView tip = (TextView) view.findViewById(getViewId("id", "tv_q_tip"));
			EditText title = (EditText) view.findViewById(getViewId("id", "tv_q_title"));
			TextView msg = (TextView) view.findViewById(getViewId("id", "tv_q_msg"));

			String str = ((TokenInfo) data.get(position)).getContent();
			SpannableString sb;
			Spanned s = null;
			Pattern p = Pattern.compile("[a-zA-z]+://[a-zA-z./]*");
			Matcher m = p.matcher(str);
			if (m.find()) {
				// 将匹配到的链接替换为可点击的超链接
				int startPos = m.start();
				int endPos = m.end();
				sb = new SpannableString(str);
				int color = context.getResources()
						.getColor(PaymentResourceFileUtil.GetXML(context, "color", "paycenter_green"));
				url = str.substring(startPos, endPos);
				String a = "<font color=\"#99cc33\"><a href=\"" + url + "\">" + url + "</a></font>";
				// Every occurrence of the URL text is wrapped in a font-coloured anchor, and
				// Html.fromHtml then turns the href into a clickable link span in s.
				str = str.replace(url, a);
				sb = new SpannableString(str);
				sb.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				s = Html.fromHtml(sb.toString());

			}

			tip.setText(((TokenInfo) data.get(position)).getTip());
			title.setText(((TokenInfo) data.get(position)).getTitle());
			// 这样可以再TextView中实现超链接的点击响应
			if (s != null) {
				msg.setText(s);
			} else {
				// Content without a URL match is shown as plain text.
				msg.setText(str);
			}
			// LinkMovementMethod is what makes the link spans in msg respond to taps.
			msg.setMovementMethod(LinkMovementMethod.getInstance());
			return view;
		}

		public boolean isEnabled(int arg0) {
			return false;
		}

	}

	/**
	 * Runs on the looper passed in (the main looper from onCreate) and reads the activity's data
	 * field, which the fetch callback set before posting.
	 */
	class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);

		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_FAQS_SUCCESS:
				FAQSAdapter adapter = new FAQSAdapter(context, data);
				lv_questions.setAdapter(adapter);
				break;
			case GET_FAQS_FAIL:
				lv_questions.setVisibility(View.GONE);
				tv_tip.setVisibility(View.VISIBLE);
				tv_tip.setText(("数据加载失败!"));
				break;

			default:
				// Unknown codes fall through to Handler's default handling.
				super.handleMessage(msg);
				break;
			}

		}
	}

}
