/*
 * List adapter that builds each gift row in code and starts the claim flow for a gift. getView
 * lays out an icon, a vertical column holding the name, the gift type and a description, and a
 * right-aligned button whose GiftTouchListener calls claimGift on release. claimGift shows a
 * loading dialog, creates a GiftHandler on the calling thread and starts a GiftClaimThread. The
 * thread does the network request and posts the outcome to the handler, which dismisses the dialog
 * and shows the result.
 */
package com.zalvazo.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvazo.sdk.bean.GiftBean;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.DensityUtil;
import com.zalvazo.sdk.image.ImageLoader;
import com.zalvazo.sdk.image.LoadingDialog;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
	/**
	 * Every element must be a GiftBean, since getView casts without checking.
	 */
	private List items;
	/**
	 * Package-visible so GiftTouchListener, GiftHandler and the dialog listeners can use it for
	 * drawables, toasts and dialogs.
	 */
	Context context;
	private ImageLoader imageLoader;

	public GiftAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader(context);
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
		GiftBean giftBean = (GiftBean) items.get(position);
		// A new holder and view tree on every call; convertView is ignored.
		GiftViewHolder holder = new GiftViewHolder(this);

		holder.button = new Button(context);
		holder.icon = new ImageView(context);
		holder.category = new TextView(context);
		holder.title = new TextView(context);
		holder.description = new TextView(context);

		RelativeLayout entry = new RelativeLayout(context);
		entry.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 70)));
		// 阻止子控件获取焦点
		entry.setDescendantFocusability(RelativeLayout.FOCUS_BLOCK_DESCENDANTS);

		// 图标
		int iconId = 12345;
		holder.icon.setId(iconId);
		holder.icon.setScaleType(ScaleType.FIT_XY);// 强行拉伸图片以填充空间

		RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 60),
				DensityUtil.dip2px(context, 60));
		icon_params.addRule(RelativeLayout.CENTER_VERTICAL);
		icon_params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
		imageLoader.displayImage(giftBean.getGame_img(), holder.icon);
		holder.icon.setLayoutParams(icon_params);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setId(2222);
		// The text column fills the remaining width to the right of the icon. It matches the
		// icon's dip2px(60) height and aligns with the icon's top.
		RelativeLayout.LayoutParams price_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 60));
		price_params.addRule(RelativeLayout.RIGHT_OF, holder.icon.getId());
		price_params.addRule(RelativeLayout.ALIGN_TOP, holder.icon.getId());
		price_params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(price_params);

		// 游戏名称
		int titleId = 12346;
		holder.title.setId(titleId);
		holder.title.setTextColor(Color.BLACK);
		// Height 0 with weight 1. Title, type and description all share these params, so each
		// takes an equal third of the column: a 60-unit column gives 20 each. Because the object
		// is shared, changing it changes all three.
		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
		holder.title.setLayoutParams(title_params);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 15));
		holder.title.setText(giftBean.getGame_name());

		// 礼包类型
		int sizeId = 12347;
		holder.category.setId(sizeId);
		holder.category.setTextColor(Color.parseColor("#FF5D00"));
		holder.category.setText(giftBean.getCtyple_name());
		holder.category.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 15));
		holder.category.setLayoutParams(title_params);

		// 描述文字
		holder.description.setSingleLine();
		holder.description.setSingleLine();
		// Only the description is limited to one line with an end ellipsis; the title and type
		// have no such limit.
		holder.description.setEllipsize(TextUtils.TruncateAt.END);
		holder.description.setText(giftBean.getContent());
		holder.description.setLayoutParams(title_params);
		holder.description.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 15));
		holder.description.setTextColor(Color.BLACK);

		linearLayout.addView(holder.title);
		linearLayout.addView(holder.category);
		linearLayout.addView(holder.description);

		// 大的按钮
		Drawable drawable = AssetImageLoader.loadDrawable(context, "icon_gift_get_cl.png");
		holder.button.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 83),
				DensityUtil.dip2px(context, 30));
		// 居右
		button_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 居中
		button_params.addRule(RelativeLayout.CENTER_VERTICAL);

		button_params.setMargins(0, 0, DensityUtil.dip2px(context, 10), 0);
		holder.button.setLayoutParams(button_params);
		// The listener swaps this holder's button background on press and calls claimGift with
		// this row's bean on release.
		holder.button.setOnTouchListener(new GiftTouchListener(this, holder, giftBean));

		entry.addView(holder.icon);
		entry.addView(linearLayout);
		entry.addView(holder.button);

		return entry;
	}

	/**
	 * 领取礼包
	 */
	final void claimGift(GiftBean giftBean) {
		// Must run on a thread with a Looper, in practice the UI thread via the touch listener,
		// because both the dialog and the handler bind to it.
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setLoadingMessage("获取数据中...");
		dialog.show();
		// GiftHandler relies on Handler's default constructor, so it delivers messages on the
		// thread running claimGift. This lets the background thread's result update the UI.
		Handler handler = new GiftHandler(this, dialog);
		// The request runs off the UI thread. Each call starts its own thread, so every tap that
		// reaches here starts its own request and loading dialog.
		Thread thread = new GiftClaimThread(this, handler, giftBean);
		thread.start();
	}
}
