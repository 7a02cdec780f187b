/*
 * Background thread that requests a gift code for one GiftBean on behalf of the current login user
 * and reports the result to a Handler. The status field of the response JSON picks the message
 * code: 0 carries a card code, 4 carries the server's info text, and 1 means failure.
 */
package com.zalvazo.sdk.adapter;

import android.os.Handler;
import android.os.Message;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.bean.GiftBean;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GiftClaimThread extends Thread {

	final GiftAdapter adapter;

	private final Handler handler;
	private final GiftBean bean;

	GiftClaimThread(GiftAdapter adapter, Handler handler, GiftBean bean) {
		this.adapter = adapter;
		this.handler = handler;
		this.bean = bean;
	}

	@Override
	public void run() {
		// The message is obtained up front, so every branch that reaches the final send fills and
		// sends this same object.
		Message msg = handler.obtainMessage();
		try {
			User user = AppConfig.getLoginUser();
			if (user == null) {
				return;
			}
			// The request carries the bean's ctyple id and the user's id and game id as query
			// values.
			String url = String.format(
					"http://sdk.app.example/Api_sdk/api_sdk?act=lqcard&ctyple_id=%s&user_id=%s&game_id=%s",
					bean.getCtyple_id(), user.getUser_id(), user.getGameid());
			String data = HttpUtil.get(url);
			Logger.logInfo("data=" + data + "aaaaa");
			// A null response is reported as code 1 straight away through an empty message, and
			// the prepared message is not sent.
			if (data == null) {
				handler.sendEmptyMessage(1);
				return;
			}
			try {
				JSONObject dataObject = new JSONObject(data);
				String status = dataObject.optString("status");
				// Statuses "1" and "0" both deliver card_code with code 0. optString yields an
				// empty string when the key is absent.
				if ("1".equals(status)) {
					msg.obj = dataObject.optString("card_code");
					msg.what = 0;
				} else if ("0".equals(status)) {
					msg.obj = dataObject.optString("card_code");
					msg.what = 0;
				} else if ("2".equals(status)) {
					msg.obj = dataObject.optString("info");
					msg.what = 4;
				} else {
					msg.what = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 1;
			}
		} catch (Exception e) {
			msg.what = 1;
		}
		handler.sendMessage(msg);
	}
}
