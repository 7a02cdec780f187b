package com.zalvazo.sdk.view;

import android.os.Handler;
import android.os.Message;

import com.zalvazo.sdk.net.HttpUtil;

import java.util.List;

import org.json.JSONException;

class MoreActivity$4 extends Thread {
	final MoreActivity activity;

	MoreActivity$4(MoreActivity act, Handler handler) {
		this.activity = act;
		this.handler = handler;
	}

	private final Handler handler;

	@Override
	public void run() {
		Message m = handler.obtainMessage();
		try {
			String result = HttpUtil
					.get("http://sdk.app.gameportal.example/Api_sdk/api_sdk?act=game");
			if (result == null) {
				handler.sendEmptyMessage(1);
				return;
			}
			try {
				List games = activity.parseGames(result);
				if (games == null) {
					m.what = 3;
				} else {
					m.obj = games;
					m.what = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				m.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.what = 1;
		}
		handler.sendMessage(m);
	}
}
