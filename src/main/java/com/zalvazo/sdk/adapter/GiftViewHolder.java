/*
 * Plain holder for the views of one gift row. GiftAdapter.getView fills it, and GiftTouchListener
 * reads it to change the button background.
 */
package com.zalvazo.sdk.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GiftViewHolder {
	public ImageView icon;
	public TextView category;
	public TextView title;
	public TextView description;
	public Button button;

	
	final GiftAdapter adapter;
	public GiftViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
