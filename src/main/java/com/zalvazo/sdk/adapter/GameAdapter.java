/*
 * List adapter that builds each game row entirely in code: an icon loaded through ImageLoader, the
 * game name, a colored category label with the size beside it, a row of five star images and a
 * right-aligned button wired to GameTouchListener. Every getView call creates a new holder and a
 * new view tree and ignores convertView, so the holder only carries this row's views to the touch
 * listener. The RelativeLayout placement depends on the fixed ids set on the icon, title and
 * category, because later rules refer to them.
 */
package com.zalvazo.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.zalvazo.sdk.bean.Gamebean;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.DensityUtil;
import com.zalvazo.sdk.image.ImageLoader;
import com.zalvazo.sdk.image.Logger;

import java.util.List;

public class GameAdapter extends BaseAdapter {
	/**
	 * Every element must be a Gamebean, since getView casts without checking.
	 */
	private List items;
	Context context;
	/**
	 * One ImageLoader per adapter, shared by every row for icon loading.
	 */
	private ImageLoader imageLoader;
	public GameAdapter(Context context, List items) {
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
		// Always returns 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Gamebean gamebean = (Gamebean) items.get(position);
		// A fresh holder on each call; convertView is never reused, so every row shown is rebuilt
		// from scratch.
		GameViewHolder holder = new GameViewHolder(this);

		holder.button = new Button(context);
		holder.icon = new ImageView(context);
		holder.category = new TextView(context);
		holder.title = new TextView(context);
		holder.size = new TextView(context);

		RelativeLayout entry = new RelativeLayout(context);
		// Rows are sized through dip2px(70). AbsListView.LayoutParams is used because this view is
		// handed directly to the list.
		entry.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 70)));
		// 阻止子控件获取焦点
		entry.setDescendantFocusability(RelativeLayout.FOCUS_BLOCK_DESCENDANTS);

		// 图标
		int iconId = 12345;
		// The icon needs an id because the title's RIGHT_OF and ALIGN_TOP rules below find their
		// sibling by id.
		holder.icon.setId(iconId);
		holder.icon.setScaleType(ScaleType.FIT_XY);// 强行拉伸图片以填充空间

		RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 60),
				DensityUtil.dip2px(context, 60));
		icon_params.addRule(RelativeLayout.CENTER_VERTICAL);
		icon_params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
		Logger.logInfo(gamebean.getGame_img());
		imageLoader.displayImage(gamebean.getGame_img(), holder.icon);
		holder.icon.setLayoutParams(icon_params);

		// 游戏名称
		int titleId = 12346;
		holder.title.setId(titleId);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 16));
		holder.title.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_params.addRule(RelativeLayout.RIGHT_OF, holder.icon.getId());
		title_params.addRule(RelativeLayout.ALIGN_TOP, holder.icon.getId());
		holder.title.setLayoutParams(title_params);
		// These margins are written after setLayoutParams but still take effect, because the title
		// holds this same params object and no layout pass has run yet.
		title_params.leftMargin = DensityUtil.dip2px(context, 5);
		title_params.topMargin = DensityUtil.dip2px(context, 1);
		holder.title.setText(gamebean.getGame_name());

		// 游戏分类
		int sizeId = 12347;
		holder.category.setId(sizeId);
		holder.category.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 14));
		holder.category.setTextColor(Color.BLACK);
		holder.category.setText(gamebean.getGame_class());
		holder.category.setSingleLine();
		holder.category.setEllipsize(TextUtils.TruncateAt.END);
		holder.category.setGravity(Gravity.CENTER);
		holder.category.setBackgroundColor(Color.parseColor("#ff1985e7"));
		RelativeLayout.LayoutParams category_params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45),
				DensityUtil.dip2px(context, 18));
		category_params.setMargins(0, DensityUtil.dip2px(context, 2), 0, 0);
		// The category sits under the title and shares its left edge, so the text column stays
		// aligned with the name.
		category_params.addRule(RelativeLayout.BELOW, holder.title.getId());
		category_params.addRule(RelativeLayout.ALIGN_LEFT, holder.title.getId());
		holder.category.setLayoutParams(category_params);
		
		// 游戏大小
		int ram_id = 12348;
		holder.size.setId(ram_id);
		holder.size.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, 14));
		holder.size.setTextColor(Color.BLACK);
		holder.size.setGravity(Gravity.CENTER);
		holder.size.setText(gamebean.getGame_size());
		RelativeLayout.LayoutParams ram_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(context, 18));
		ram_params.setMargins(DensityUtil.dip2px(context, 3), 0, 0, 0);
		// The size text sits right of the category label with the same top, so category and size
		// read as one line.
		ram_params.addRule(RelativeLayout.RIGHT_OF, holder.category.getId());
		ram_params.addRule(RelativeLayout.ALIGN_TOP, holder.category.getId());
		holder.size.setLayoutParams(ram_params);

		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearLayout_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The star row goes below the category and aligns left with the title, giving three
		// stacked lines beside the icon.
		linearLayout_params.addRule(RelativeLayout.BELOW, holder.category.getId());
		linearLayout_params.addRule(RelativeLayout.ALIGN_LEFT, holder.title.getId());
		linearLayout_params.setMargins(0, DensityUtil.dip2px(context, 2), 0, 0);
		linearLayout.setLayoutParams(linearLayout_params);

		ImageView is1 = new ImageView(context);
		Bitmap bitmap = AssetImageLoader.loadBitmap(context, "star_cl.png");
		// Each star is sized by passing the bitmap's pixel width and height to dip2px as if they
		// were dp values. All five stars share this one params object, so editing it resizes every
		// star.
		AbsListView.LayoutParams is_params = new AbsListView.LayoutParams(DensityUtil.dip2px(context, bitmap.getWidth()),
				DensityUtil.dip2px(context, bitmap.getHeight()));
		is1.setLayoutParams(is_params);
		is1.setImageBitmap(bitmap);
		ImageView is2 = new ImageView(context);
		is2.setLayoutParams(is_params);
		is2.setImageBitmap(bitmap);
		ImageView is3 = new ImageView(context);
		is3.setLayoutParams(is_params);
		is3.setImageBitmap(bitmap);
		ImageView is4 = new ImageView(context);
		is4.setLayoutParams(is_params);
		is4.setImageBitmap(bitmap);
		ImageView is5 = new ImageView(context);
		is5.setLayoutParams(is_params);
		// The fifth star uses the other asset, so every row shows four of one image and one of the
		// other, regardless of the game data.
		is5.setImageBitmap(AssetImageLoader.loadBitmap(context, "star_default.png"));

		linearLayout.addView(is1);
		linearLayout.addView(is2);
		linearLayout.addView(is3);
		linearLayout.addView(is4);
		linearLayout.addView(is5);

		holder.button.setBackgroundDrawable(AssetImageLoader.loadDrawable(context, "icon_jin_button_default.png"));
		RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 93),
				DensityUtil.dip2px(context, 30));
		// 居右
		button_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 居中
		button_params.addRule(RelativeLayout.CENTER_VERTICAL);

		button_params.setMargins(0, 0, DensityUtil.dip2px(context, 10), 0);
		holder.button.setLayoutParams(button_params);
		// The listener gets the adapter, this row's holder and its Gamebean, which is how a press
		// on the button finds the row it belongs to.
		holder.button.setOnTouchListener(new GameTouchListener(this, holder, gamebean));

		// Children are added only after all rules are set. RelativeLayout resolves the id rules at
		// layout time, among siblings in this same parent.
		entry.addView(holder.icon);
		entry.addView(holder.title);
		entry.addView(holder.category);
		entry.addView(holder.size);
		entry.addView(linearLayout);
		entry.addView(holder.button);

		return entry;
	}
}
