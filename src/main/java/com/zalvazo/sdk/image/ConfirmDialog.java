/*
 * Builds a two-button confirmation dialog entirely in code: a centered box holding a title, a
 * divider and a message, above a row of two buttons split by a vertical line. The constructor
 * assembles the whole view tree and the window attributes once. Callers then fill in text through
 * showTitle, showContent and setButtons, and react through the touch listeners they pass or by
 * using the public button fields directly. Image names are passed to AssetImageLoader, and dp
 * sizes go through DensityUtil.dip2px.
 */
package com.zalvazo.sdk.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog{
	

	/**
	 * Window attributes read in the constructor, changed there and written back.
	 */
	private WindowManager.LayoutParams p;
	public Button leftButton,rightButton;
	private Context context;
	private TextView	titleView,contentView;
	public ConfirmDialog(Context context){
		super(context);
		this.context = context;
		context.setTheme(android.R.style.Theme_Dialog);
		getWindow().setBackgroundDrawable(AssetImageLoader.loadDrawable(context, "sdk_game_waves.png"));
		// requestWindowFeature must come before setContentView below, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout rl_root = new RelativeLayout(context);
		rl_root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		contentLayout.setLayoutParams(params);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setBackgroundDrawable(AssetImageLoader.loadDrawable(context, "popup_bg.9.png"));
		// A minimum of 155 by 300 dp keeps the box from shrinking to fit a short message.
		contentLayout.setMinimumHeight(DensityUtil.dip2px(context,155.0F));
		contentLayout.setMinimumWidth(DensityUtil.dip2px(context,300.0F));
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout contentInfoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		contentInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentInfoLayout.setLayoutParams(params2);
		contentInfoLayout.setOrientation(LinearLayout.VERTICAL);
		

		titleView = new TextView(context);
		// The title has a fixed height of 40 dp, whatever its text.
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context,40.0F)));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#333333"));
		// setTextSize(float) takes scaled pixels, so this 18 follows the user's font size setting.
		titleView.setTextSize(18.0F);


		ImageView strLine = new ImageView(context);
		strLine.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		strLine.setBackgroundColor(Color.parseColor("#cccccc"));
		// The divider is 2 raw pixels high with 14-pixel side margins, not dp, so it gets thinner
		// on denser screens.
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		params4.leftMargin=14;
		params4.rightMargin = 14;
		strLine.setLayoutParams(params4);

		contentView =new TextView(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels: 14 at the sides and 10 above and below.
		params1.setMargins(14, 10, 14, 10);
		contentView.setGravity(Gravity.CENTER);
		contentView.setLayoutParams(params1);
		// Caps the message at 225 dp wide, so longer text wraps onto more lines.
		contentView.setMaxWidth(DensityUtil.dip2px(context,225.0F));
		contentView.setTextColor(Color.parseColor("#333333"));
		contentView.setTextSize(16.0F);
		
		// In this vertical layout, the order of addView calls is the order from top to bottom:
		// title, divider, message.
		contentInfoLayout.addView(titleView);
		contentInfoLayout.addView(strLine);
		contentInfoLayout.addView(contentView);
		
		
		// This line has no image or color, and its 100-pixel top margin sets the gap between the
		// message block and the button row.
		ImageView line = new ImageView(context);
		line.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params3.topMargin = 100;
		line.setLayoutParams(params3);
		
		LinearLayout toolLayout= new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,45.0F));
		toolLayout.setLayoutParams(p);
		leftButton=new Button(context);
		// Zero width with weight 1 makes the buttons split the row's free width evenly, since
		// rightButton is given these same params.
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0,DensityUtil.dip2px(context,45.0F),1);
		leftButton.setTextColor(Color.parseColor("#1976d2"));
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setTextSize(18.0F);
		// Starts blank; setButtons supplies the label.
		leftButton.setText("");		
		params5.leftMargin=10;
		params5.rightMargin = 10;
	
		leftButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(context, "dialog_bg_normal.9.png"));
		leftButton.setLayoutParams(params5);
		
		
		// The variable now refers to a new view; the horizontal divider created earlier is already
		// in the layout and is not changed.
		strLine = new ImageView(context);
		strLine.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,1.0F),DensityUtil.dip2px(context,45.0F));
		params6.gravity=1;
		strLine.setImageBitmap(AssetImageLoader.loadBitmap(context, "dialog_split_v.png"));
		strLine.setLayoutParams(params6);
		
		rightButton=new Button(context);
		rightButton.setTextColor(Color.parseColor("#1976d2"));
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setTextSize(18.0F);
		rightButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(context, "dialog_bg_normal.9.png"));
		// Shares the params5 object with leftButton, so margins and weight match, and changing
		// that object affects both buttons.
		rightButton.setLayoutParams(params5);
		
		// Added from left to right: left button, the 1 dp vertical split line, right button.
		toolLayout.addView(leftButton);
		toolLayout.addView(strLine);
		toolLayout.addView(rightButton);
		
		
		contentLayout.addView(contentInfoLayout);
		contentLayout.addView(line);
		contentLayout.addView(toolLayout);
		
		rl_root.addView(contentLayout);
		
		setContentView(rl_root);
		// The attributes are read after setContentView, changed, and written back with
		// setAttributes so the window applies them.
		this.p = getWindow().getAttributes();
		this.p.gravity = Gravity.CENTER;
		// Sets the dim behind the window to 0.5 and keeps the dialog itself fully opaque at alpha
		// 1.0.
		this.p.dimAmount=0.5f;
		this.p.alpha = 1.0f;
		getWindow().setAttributes(this.p);
	}
	public void showTitle(String title){
		titleView.setText(title);
	}
	/**
	 * Makes the left button visible and sets both labels. A null listener keeps any listener set
	 * earlier instead of clearing it. These are touch listeners, so they receive every down, move
	 * and up event, not only clicks.
	 */
	public void setButtons(String left,String right,View.OnTouchListener leftListener, View.OnTouchListener rightListener){
		leftButton.setVisibility(View.VISIBLE);
		if (leftListener != null) {
			leftButton.setOnTouchListener(leftListener);
		}
		
		if (rightListener != null) {
			rightButton.setOnTouchListener(rightListener);
		}

		leftButton.setText(left);
		rightButton.setText(right);
	}
	public void showContent(String str){
		contentView.setText(str);
	}
	
    
}
