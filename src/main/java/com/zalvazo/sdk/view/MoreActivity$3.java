package com.zalvazo.sdk.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalvazo.sdk.adapter.GameAdapter;

import java.util.List;

class MoreActivity$3 extends Handler {
	final MoreActivity activity;

	MoreActivity$3(MoreActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			List games = (List) msg.obj;
			activity.adapter = new GameAdapter(activity, games);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			break;
		case 1:// 数据异常
			Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setText("暂无数据");
			break;
		}
	}
}
