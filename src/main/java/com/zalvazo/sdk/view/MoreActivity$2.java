package com.zalvazo.sdk.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalvazo.sdk.image.ImageLoader2;

class MoreActivity$2 implements android.view.View.OnTouchListener {
	final MoreActivity activity;

	MoreActivity$2(MoreActivity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.backButton.setImageBitmap(ImageLoader2.loadBitmap(activity,
					"sdk_backbtn_p.png"));
			break;
		case MotionEvent.ACTION_UP:
			activity.backButton.setImageBitmap(ImageLoader2.loadBitmap(activity,
					"sdk_backbtn_n.png"));
			activity.finish();
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.backButton.setImageBitmap(ImageLoader2.loadBitmap(activity,
					"sdk_backbtn_n.png"));
			break;
		}
		return true;
	}
}
