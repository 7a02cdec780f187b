/*
 * Sends one game log as an HTTP GET on a background thread. The constructor fills the URL
 * template, URL-encoding most text fields. doInBackground fetches the URL through HttpUtil.get and
 * logs both the URL and the reply, and onPostExecute hands the reply to onResult, which does
 * nothing here.
 */
package com.zalvazo.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.net.HttpUtil;

class GameLogTask extends AsyncTask {

	private String url = "";

	public GameLogTask(String url, String imsi, String user_id, String game_id, int server_id, String server_name,
			String advtype_id, String mac, String systemversion, String phonemodel, String imei, String role_name,
			String r_status, String user_name) {

		// A null mac becomes "" before encoding. imsi, user_id and r_status are inserted without
		// URL encoding.
		if (mac == null) {
			mac = "";
		}
		// The template's thirteen %s slots take the arguments in this order; the int server_id is
		// formatted through %s as well.
		this.url = String.format(url, imsi, user_id, game_id, server_id, Uri.encode(server_name), advtype_id, Uri.encode(mac),
				Uri.encode(systemversion), Uri.encode(phonemodel), Uri.encode(imei), Uri.encode(role_name), r_status,
				Uri.encode(user_name));
	}

	/**
	 * Runs on the background thread, and its reply string becomes the task result.
	 */
	protected String sendRequest(Void... params) {
		Logger.logInfo(url);
		String result = HttpUtil.get(url);
		Logger.logInfo(result);
		return result;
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
