/*
 * onCreate sets up a full-screen, titleless WebView with JavaScript on; subclasses load pages into
 * it through loadPage.
 */
package com.zalvazo.sdk.view;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面：全屏的WebView，页面内的链接也在其中打开
 */
public class BaseWebViewActivity extends SdkBaseActivity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because requesting a feature
		// after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
	}

	protected void loadPage(WebView view, String url) {
		view.loadUrl(url);
	}

}
