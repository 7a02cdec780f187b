/*
 * Touch listener for a confirm dialog's left button. On finger up it restores the button
 * background, puts the given text on the system clipboard, shows a short toast and closes the
 * dialog. Finger down only swaps in the pressed background.
 */
package com.zalvazo.sdk.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.ConfirmDialog;

class CopyTouchListener implements OnTouchListener {

	private final ConfirmDialog dialog;
	final GiftHandler handler;
	private final String text;

	CopyTouchListener(GiftHandler handler, ConfirmDialog dialog, String text) {
		this.handler = handler;
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.leftButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(handler.adapter.context,
					"dialog_bg_click.9.png"));
			break;
		case MotionEvent.ACTION_UP:
			dialog.leftButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(handler.adapter.context,
					"dialog_bg_normal.9.png"));
			// The first attempt casts to the older android.text clipboard type. If that cast or
			// the call throws, the catch repeats the copy through
			// android.content.ClipboardManager; an exception thrown there escapes onTouch.
			try{
				ClipboardManager clip = (ClipboardManager) handler.adapter.context
								.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(text);
			} catch (Exception e) {
				android.content.ClipboardManager clip = (android.content.ClipboardManager) handler.adapter.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(text);
				e.printStackTrace();
			}

			Toast.makeText(handler.adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returns false so the button's own touch handling also runs after the copy.
		return false;
	}
}
