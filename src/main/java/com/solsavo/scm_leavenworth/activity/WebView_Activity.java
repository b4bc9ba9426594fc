package com.solsavo.scm_leavenworth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;

/**
 * Shows the page given in the WEBURL extra under the TITLE extra. A WEBURL that is no web address
 * is taken as the page's HTML itself (the terms and privacy texts the server sends).
 */
public class WebView_Activity extends Activity implements View.OnClickListener {

	private WebView webview;
	private TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		TextView tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		webview = (WebView) findViewById(R.id.webview);
		tv_back.setOnClickListener(this);

		String title = getIntent().getStringExtra("TITLE");
		String weburl = getIntent().getStringExtra("WEBURL");
		tv_modulename.setText(title == null ? "" : title);
		// With a client set, links open inside this view rather than a browser, which gives Back
		// pages to step through.
		webview.setWebViewClient(new WebViewClient());
		if (weburl == null) {
			weburl = "";
		}
		// Only http and https addresses are loaded as pages. Any other text, the empty string
		// included, is rendered as HTML.
		if (URLUtil.isNetworkUrl(weburl)) {
			webview.loadUrl(weburl);
		} else {
			// There is no base URL, so relative links in the HTML do not resolve to any server.
			webview.loadDataWithBaseURL(null, weburl, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_back) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through pages visited in the view before leaving the screen.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
