/*
 * Holder for the title, content and time views of one information row, created and filled by
 * InformationAdapter.getView.
 */
package com.zalvazo.sdk.adapter;

import android.widget.TextView;

public final class InformationViewHolder {
	public TextView title;
	public TextView content;
	public TextView time;

	final InformationAdapter adapter;

	public InformationViewHolder(InformationAdapter adapter) {
		this.adapter = adapter;
	}
}
