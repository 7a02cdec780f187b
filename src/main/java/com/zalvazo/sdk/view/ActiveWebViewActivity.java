/*
 * Loads a given URL through the base class's loadPage and adds nothing else.
 */
package com.zalvazo.sdk.view;

import android.webkit.WebView;

/**
 * 活动网页界面
 */
public class ActiveWebViewActivity extends BaseWebViewActivity {

	protected void loadUrl(WebView view, String url) {
		loadPage(view, url);
	}
}
