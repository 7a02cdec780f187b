/*
 * List adapter for information entries that builds each row in code. A row has a top line with the
 * title and its time beside it, and a gray one-line content preview below. Each row gets an
 * InformationTouchListener that gives press feedback and opens the entry. Views are rebuilt on
 * every getView call, and convertView is not reused.
 */
package com.zalvazo.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvazo.sdk.bean.InformationEntity;
import com.zalvazo.sdk.image.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class InformationAdapter extends BaseAdapter {
	/**
	 * Every element must be an InformationEntity, since getView casts without checking.
	 */
	private List items;
	Context context;

	public InformationAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationEntity informationEntity = (InformationEntity) items.get(position);
		InformationViewHolder holder = new InformationViewHolder(this);

		holder.title = new TextView(context);
		holder.content = new TextView(context);
		holder.time = new TextView(context);

		// 最外层对象
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);// 垂直排列
		// The outer row is dip2px(70) tall, stacks its children vertically and centers them
		// vertically. Its white background is also what the touch listener restores.
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 70)));
		linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		linearLayout.setBackgroundColor(Color.WHITE);

		// 内部小布局
		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The inner line keeps the default horizontal orientation, so the title and time sit side
		// by side.
		linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
		// Shared spacing: 6 above the title, 8 above the time and content, and 10 on the sides,
		// all passed through dip2px.
		int topMargin = DensityUtil.dip2px(context, 6);
		int topMargin2 = DensityUtil.dip2px(context, 8);

		int sideMargin = DensityUtil.dip2px(context, 10);

		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		title_params.leftMargin = sideMargin;
		title_params.rightMargin = sideMargin;
		title_params.topMargin = topMargin;
		// 标题
		int titleId = 1;
		holder.title.setId(titleId);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 17));
		holder.title.setText(informationEntity.getTitle());
		holder.title.setTextColor(Color.BLACK);
		holder.title.setLayoutParams(title_params);
		// 加入
		linearLayout2.addView(holder.title);

		// 时间
		holder.time.setTextColor(Color.BLACK);
		holder.time.setEllipsize(TextUtils.TruncateAt.END);
		holder.time.setSingleLine();
		// addtime must be a decimal string of seconds; a null or non-numeric value makes parseLong
		// throw out of getView. It is multiplied by 1000 because format takes milliseconds, so
		// 1234 becomes 1234000.
		Long times = Long.parseLong(informationEntity.getAddtime());
		// The no-argument SimpleDateFormat uses the default locale's short date and time pattern.
		SimpleDateFormat format = new SimpleDateFormat();
		String timesString = format.format(times * 1000);
		holder.time.setText(timesString);

		holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 16));

		LinearLayout.LayoutParams time_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		time_params.leftMargin = sideMargin;
		time_params.topMargin = topMargin2;
		// Centered vertically in the inner line so it lines up with the larger title text beside
		// it.
		time_params.gravity = Gravity.CENTER_VERTICAL;
		holder.time.setLayoutParams(time_params);
		// 加入
		linearLayout2.addView(holder.time);
		linearLayout.addView(linearLayout2);

		// 内容描述
		holder.content.setTextColor(Color.GRAY);
		holder.content.setSingleLine();
		holder.content.setEllipsize(TextUtils.TruncateAt.END);
		holder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 15));
		holder.content.setText(informationEntity.getContent());

		LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		content_params.leftMargin = sideMargin;
		content_params.topMargin = topMargin2;
		holder.content.setLayoutParams(content_params);
		// 加入
		linearLayout.addView(holder.content);

		// The listener receives the row layout itself so it can change the row's background on
		// press.
		linearLayout.setOnTouchListener(new InformationTouchListener(this, linearLayout, informationEntity));
		return linearLayout;
	}
}
