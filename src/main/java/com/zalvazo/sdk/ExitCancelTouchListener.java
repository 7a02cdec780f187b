/*
 * Handles touches on the exit dialog's right button. A press shows the clicked background. A
 * release restores the normal background, tells the EditListener that exit was cancelled and
 * dismisses the dialog.
 */
package com.zalvazo.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.listener.EditListener;

class ExitCancelTouchListener implements View.OnTouchListener {

	private final ConfirmDialog dialog;
	private final Context context;
	private final EditListener listener;

	ExitCancelTouchListener(ConfirmDialog dialog, Context context,
			EditListener listener) {
		this.dialog = dialog;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.rightButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(
					context, "dialog_bg_click.9.png"));
			break;
		case MotionEvent.ACTION_UP:
			dialog.rightButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(
					context, "dialog_bg_normal.9.png"));
			listener.onEditCancelled();
			dialog.dismiss();
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
