/*
 * Holds references to one game row's views, plus the adapter that owns the row.
 */
package com.zalvazo.sdk.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GameViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView category;
	public TextView size;
	public Button button;

	final GameAdapter adapter;

	public GameViewHolder(GameAdapter adapter) {
		this.adapter = adapter;
	}
}
