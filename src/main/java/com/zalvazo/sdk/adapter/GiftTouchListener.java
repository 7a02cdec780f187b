/*
 * Touch listener for a gift row's button. It swaps to a pressed image on finger down and back on
 * finger up. On finger up it then either asks the user to log in with a toast or starts the claim
 * through GiftAdapter.claimGift.
 */
package com.zalvazo.sdk.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.bean.GiftBean;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.AssetImageLoader;

class GiftTouchListener implements OnTouchListener {

	private final GiftViewHolder holder;
	private final GiftBean bean;
	final GiftAdapter adapter;

	GiftTouchListener(GiftAdapter adapter, GiftViewHolder holder, GiftBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context, "icon_gift_get.png"));
			break;
		case MotionEvent.ACTION_UP:
			holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context, "icon_gift_get_cl.png"));
			User user = AppConfig.getLoginUser();
			if (user == null) {
				Toast.makeText(adapter.context, "请先登录账号", Toast.LENGTH_SHORT).show();
			} else {
				// 领取礼包
				adapter.claimGift(bean);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returning true consumes every event, so the button's own press and click handling never
		// runs and this listener alone reacts. A cancelled touch keeps the pressed image.
		return true;
	}
}
