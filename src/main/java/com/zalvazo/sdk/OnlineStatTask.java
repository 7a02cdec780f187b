/*
 * Sends one online-count report as an HTTP GET on a background thread, with the URL built in the
 * constructor from a four-slot template. The reply is logged, but sendRequest returns null, so
 * onResult always receives null.
 */
package com.zalvazo.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.net.HttpUtil;

class OnlineStatTask extends AsyncTask {

	private String url = "";

	public OnlineStatTask(String url, String ml_mid, String ml_member_name, String ml_saveid1, String ml_saveid2) {

		// The member name is URL encoded; the ids are inserted as they are.
		this.url = String.format(url, ml_mid, Uri.encode(ml_member_name), ml_saveid1, ml_saveid2);
	}

	/**
	 * The request and both log calls run on the background thread through doInBackground.
	 */
	protected String sendRequest(Void... params) {
		Logger.logInfo(url);
		String result = HttpUtil.get(url);
		Logger.logInfo(result);
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendRequest((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onResult(String s) {

	}
}
