/*
 * One listener is attached per row and keeps that row's holder and game. A touch swaps the
 * button's background between pressed and default images from the SDK assets. On release, the game
 * goes to DownloadService as an Intent extra.
 */
package com.zalvazo.sdk.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zalvazo.sdk.bean.Gamebean;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.service.DownloadService;

/**
 * The download button of a game row: release starts DownloadService with the game.
 */
class GameTouchListener implements OnTouchListener {

	private final GameViewHolder holder;
	private final Gamebean bean;
	final GameAdapter adapter;

	GameTouchListener(GameAdapter adapter, GameViewHolder holder, Gamebean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context, "icon_jin_button_pressed.png"));
			break;
		case MotionEvent.ACTION_UP:
			holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context, "icon_jin_button_default.png"));
			Intent intent = new Intent(adapter.context, DownloadService.class);
			intent.putExtra("bean", bean);
			adapter.context.startService(intent);
			break;
		// A cancel, such as when the gesture is taken over by the list, only restores the default
		// image and starts no download.
		case MotionEvent.ACTION_CANCEL:
			holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(adapter.context, "icon_jin_button_default.png"));
			break;
		default:
			break;
		}
		// Returning true keeps the gesture's later events coming to this view, which the UP case
		// needs.
		return true;
	}
}
