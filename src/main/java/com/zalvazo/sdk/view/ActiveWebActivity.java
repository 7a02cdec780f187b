/*
 * Logs the intent's "url" extra and loads it into the inherited webView after the superclass
 * onCreate has run.
 */
package com.zalvazo.sdk.view;

import android.os.Bundle;

import com.zalvazo.sdk.image.Logger;

public class ActiveWebActivity extends ActiveWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String urlAddr=getIntent().getStringExtra("url");
		Logger.logInfo(urlAddr);
		loadUrl(webView,urlAddr);
	}

	
}
