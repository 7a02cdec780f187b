/*
 * Touch listener for a confirm dialog's right button. On finger down it swaps the button to a
 * pressed background image; on finger up it restores the normal image and closes the dialog. The
 * handler is used only to reach the adapter's context for loading the images.
 */
package com.zalvazo.sdk.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.ConfirmDialog;

class CancelTouchListener implements OnTouchListener {

	private final ConfirmDialog dialog;
	final GiftHandler handler;

	CancelTouchListener(GiftHandler handler, ConfirmDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.rightButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(handler.adapter.context,
					"dialog_bg_click.9.png"));
			break;
		case MotionEvent.ACTION_UP:
			dialog.rightButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(handler.adapter.context,
					"dialog_bg_normal.9.png"));
			dialog.dismiss();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs after this listener.
		return false;
	}
}
