/*
 * Gives an information row press feedback and opens its link. Finger down shows a pressed
 * nine-patch background. Finger up restores white and starts ActiveWebActivity, passing the
 * entity's code url under the "url" extra. A cancel only restores white.
 */
package com.zalvazo.sdk.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;

import com.zalvazo.sdk.bean.InformationEntity;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.view.ActiveWebActivity;

class InformationTouchListener implements OnTouchListener {

	final InformationAdapter adapter;
	private final LinearLayout layout;
	private final InformationEntity entity;

	InformationTouchListener(InformationAdapter adapter, LinearLayout layout, InformationEntity entity) {
		this.adapter = adapter;
		this.layout = layout;
		this.entity = entity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context,
					"sdk_abs__list_selector_disabled_holo_light.9.png"));
			break;
		case MotionEvent.ACTION_UP:
			layout.setBackgroundColor(Color.WHITE);
			Intent intent = new Intent(adapter.context, ActiveWebActivity.class);
			intent.putExtra("url", entity.getCode_url());
			adapter.context.startActivity(intent);
			break;
		case MotionEvent.ACTION_CANCEL:
			layout.setBackgroundColor(Color.WHITE);
		default:
			break;
		}
		// Returning true keeps the move and up events coming after the down on this non-clickable
		// layout; without it the up branch would never run. It also means no other touch handling
		// runs.
		return true;
	}

}
