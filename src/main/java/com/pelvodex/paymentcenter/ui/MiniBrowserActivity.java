/*
 * Activity that shows a single page in a WebView, taking "url" and "title" from the intent that
 * launched it. The back control just finishes the activity. Views are found by resource name
 * through PaymentResourceFileUtil, not through generated ids.
 */
package com.pelvodex.paymentcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

/**
 * 内置浏览器，显示传入的url页面，标题为传入的title
 */
public class MiniBrowserActivity extends Activity {
	private WebView webView = null;
	private TextView tv_title = null;
	private View btn_back = null;

	private int getViewId(String type, String name) {
		return PaymentResourceFileUtil.GetXML(this, type, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requestWindowFeature throws once the content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getViewId("layout", "paycenter_activity_mini_browser_main"));

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		tv_title = (TextView) findViewById(getViewId("id", "mini_title"));
		tv_title.setText(title);
		btn_back = findViewById(getViewId("id", "mini_back"));
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(getViewId("id", "content_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
