/*
 * Reads a "url" extra, logs it, and loads it into the inherited webView through
 * BaseWebViewActivity's loadPage.
 */
package com.zalvazo.sdk.view;

import android.os.Bundle;

import com.zalvazo.sdk.image.Logger;

/**
 * 易宝充值网页界面
 *
 */
public class YeePayWebViewActivity extends BaseWebViewActivity {
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 String url=getIntent().getStringExtra("url");
		 Logger.logInfo(url);
		 loadPage(webView, url);
	 }
}
