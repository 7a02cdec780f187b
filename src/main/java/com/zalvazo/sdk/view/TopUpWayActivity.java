/*
 * Shows a full-screen menu of three payment methods. Each method opens the amount-entry screen
 * with the caller's user, server and order data. onCreate reads these values from the launching
 * Intent's extras. If uid or sid is missing, it only shows a toast. Otherwise it builds the whole
 * view tree in code and attaches touch listeners that swap pressed and normal bitmaps. The shared
 * flag AppConfig.useLegacyFlow links the two exit paths. onCreate sets it false, openAmountPage
 * sets it true, and the back button or back key call onPayCancel on the listener only while it is
 * still false.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.alipay.GameSDKPayListener;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.DensityUtil;
import com.zalvazo.sdk.image.ScreenUtil;

public class TopUpWayActivity extends Activity{ 

	
	/**
	 * Held as fields so the anonymous touch listeners can replace their bitmaps on press and
	 * release.
	 */
	ImageView backButton;
	ImageView questionButton;
	/**
	 * Taken from AppConfig in onCreate, before the parameter check; it may be null, so every use
	 * is null-checked.
	 */
	GameSDKPayListener payListener;
	
	/**
	 * Copied from the launching intent in onCreate and passed on under the same extra keys by
	 * openAmountPage. The int values default to -1 when the extra is absent.
	 */
	private int userId;
	private int serverId;
	private int ratio;
	private String orderId;
	private String payDesc;
	String userName;
	private String role;
	private String coinName;
	
	private String helpUrl="http://www.gamecenter.example/news/show/29.html";
	
	/**
	 * Called from each payment tile's ACTION_UP with a display label and a channel code. The label
	 * is sent as "topupway" and the code as "way", together with every value read in onCreate.
	 */
	final void openAmountPage(String topUpWay,String channel) {
		//  打开充值金额页面
		Intent intent = new Intent(TopUpWayActivity.this,TopUpAmountActivity.class);
		intent.putExtra("topupway", topUpWay);
		intent.putExtra("way", channel);
		intent.putExtra("uid", userId);
		intent.putExtra("username", userName);
		intent.putExtra("role", role);
		intent.putExtra("sid", serverId);
		intent.putExtra("ratio", ratio);
		intent.putExtra("coOrderId", orderId);
		intent.putExtra("coinName",coinName);
		intent.putExtra("paydesc", payDesc);
		// Set just before the amount screen starts, so a later back press here no longer reports
		// onPayCancel. onCreate sets it back to false when this screen is created again.
		AppConfig.useLegacyFlow = true;
		startActivity(intent);	
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which only runs near the end of
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Each new instance starts in the state where leaving it counts as a cancelled payment.
        AppConfig.useLegacyFlow = false;
        
        payListener = AppConfig.getPayListener();
        
        Display mDisplay = getWindowManager().getDefaultDisplay();
        
        int height = mDisplay.getHeight();
        mDisplay.getWidth();
        
        // Title bar height in pixels, taken from the screen height with integer division. For
        // example, a 1280-px-high phone gets 1280/10 = 128, and a tablet of the same height gets
        // 1280/15 = 85.
        int titlebar;
        
        if(ScreenUtil.isTablet(TopUpWayActivity.this))
        {
        	titlebar = height / 15;
        }else
        {
        	titlebar = height / 10;
        }
        // A missing int extra becomes -1. Only uid and sid are tested below, so ratio can still be
        // passed on as -1.
        userId= getIntent().getIntExtra("uid", -1);
        serverId= getIntent().getIntExtra("sid", -1);
        ratio=getIntent().getIntExtra("ratio", -1);
        payDesc=getIntent().getStringExtra("paydesc");
        coinName=getIntent().getStringExtra("coinName");
        userName=getIntent().getStringExtra("username");
        role=getIntent().getStringExtra("role");
        orderId=getIntent().getStringExtra("coOrderId");
        // When uid or sid is missing, only a "parameter error" toast appears. No content view is
        // set and no listeners are attached, so the screen stays blank until the back key is used.
        if(userId==-1||serverId==-1){
        	 Toast.makeText(TopUpWayActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
        }else{
        	 LinearLayout all_layout = new LinearLayout(TopUpWayActivity.this);
        	 all_layout.setLayoutParams(new LinearLayout.LayoutParams(
        			 LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        	 all_layout.setOrientation(LinearLayout.VERTICAL);
                
             LinearLayout top_layout = new LinearLayout(TopUpWayActivity.this);
             top_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            		 LinearLayout.LayoutParams.WRAP_CONTENT));
             // All images come from the SDK's assets through AssetImageLoader, not from Android
             // resources.
             top_layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(TopUpWayActivity.this,"sdk_sq_title_bar_bg.9.png")); 
             
             top_layout.setGravity(Gravity.CENTER_VERTICAL);

             
             backButton = new ImageView(TopUpWayActivity.this);
             backButton.setScaleType(ScaleType.FIT_XY);
             Bitmap buttonspic =AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_backbtn_n.png");
             int buttonspicWidth = buttonspic.getWidth();
             int buttonspicHeight = buttonspic.getHeight();
             // Keeps the bitmap's aspect ratio at the title bar height. For example, a 60x40 image
             // with titlebar 128 becomes 60*128/40 = 192 px wide; multiplying before dividing
             // avoids losing the fraction early.
             LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(
            		 buttonspicWidth * titlebar / buttonspicHeight, titlebar);
             // Raw pixel margins, not density-scaled, so the gap looks smaller on dense screens.
             buttonsLayoutParams.topMargin = 2;
             buttonsLayoutParams.bottomMargin = 2;
             buttonsLayoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
             backButton.setImageBitmap(buttonspic);
             backButton.setLayoutParams(buttonsLayoutParams);
             
             //标题栏中间显示的logo
             LinearLayout title_tab_layout=new LinearLayout(TopUpWayActivity.this);
             // Weight 2 makes the logo container take whatever width the back and help buttons
             // leave in the bar.
             title_tab_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                     LinearLayout.LayoutParams.FILL_PARENT,2.0f));
             title_tab_layout.setGravity(Gravity.CENTER);
             ImageView tileLogo = new ImageView(TopUpWayActivity.this);
             tileLogo.setScaleType(ScaleType.FIT_XY);
             Bitmap logo =AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_sq_logo.png");
             
             int width1 = logo.getWidth();
             int height1 = logo.getHeight();
             
             // Same aspect-ratio scaling as the back button, so the logo is exactly titlebar
             // pixels high.
             LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
            		 width1 * titlebar / height1, titlebar);
             tileLogo.setImageBitmap(logo);
             tileLogo.setLayoutParams(logoLayoutParams);
             title_tab_layout.addView(tileLogo);
            
             //帮助按钮
             questionButton = new ImageView(TopUpWayActivity.this);
             questionButton.setScaleType(ScaleType.FIT_XY);
             Bitmap submit =AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_title_submitbtn_n.png");
             
             int submitWidth = submit.getWidth();
             int submitHeight = submit.getHeight();
             // Same aspect-ratio scaling; the width is reserved in the bar even while the button
             // is hidden.
             LinearLayout.LayoutParams submitLayoutParams = new LinearLayout.LayoutParams(
            		 submitWidth * titlebar / submitHeight, titlebar);
             submitLayoutParams.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
             questionButton.setImageBitmap(submit);
             questionButton.setLayoutParams(submitLayoutParams);
             // INVISIBLE, unlike GONE, keeps the button's width in the bar, so the logo area keeps
             // the same space as if it were shown.
             questionButton.setVisibility(View.INVISIBLE);
             
             top_layout.addView(backButton);
             top_layout.addView(title_tab_layout);
             top_layout.addView(questionButton);
             
             all_layout.addView(top_layout);
             
             // Its four children use zero height with weights 2, 4, 2 and 2. They share the height
             // below the title bar as 20%, 40%, 20% and 20%.
             LinearLayout main_layout=new LinearLayout(TopUpWayActivity.this);
             main_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                     LinearLayout.LayoutParams.FILL_PARENT));
             main_layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(TopUpWayActivity.this,"sdk_bg_black.png"));
             main_layout.setOrientation(LinearLayout.VERTICAL);
             
             LinearLayout tip_layout=new LinearLayout(TopUpWayActivity.this);
             tip_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                     0,2.0f));
             tip_layout.setGravity(Gravity.CENTER);
             tip_layout.setOrientation(LinearLayout.VERTICAL);
             
             
             TextView welTip=new TextView(TopUpWayActivity.this);
             // This one params object is later also given to tip, serviceText and qqText. The
             // leftMargin and topMargin assignments further down change the same object, so all
             // four views end up with the last values set.
             LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(
            		 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
             tipLayoutParams.topMargin=DensityUtil.dip2px(TopUpWayActivity.this, 10.0f);
             welTip.setLayoutParams(tipLayoutParams);
             // If the "username" extra is absent, string concatenation shows the literal text null
             // after the greeting.
             welTip.setText("欢迎您："+userName);
             welTip.setTextColor(Color.parseColor("#000000"));
             welTip.setTextSize(16);
             
             TextView tip=new TextView(TopUpWayActivity.this);
             tip.setLayoutParams(tipLayoutParams);
             tip.setText("请点击选择合适您的充值方式");
             tip.setTextColor(Color.parseColor("#000000"));
             tip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
             tip.setTextSize(18);
             
             tip_layout.addView(welTip);
             tip_layout.addView(tip);
             
             LinearLayout banks_layout=new LinearLayout(TopUpWayActivity.this);
             banks_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                     0,4.0f));
             banks_layout.setGravity(Gravity.CENTER);
             // Padding in raw pixels pushes the three tiles slightly down inside the row.
             banks_layout.setPadding(0, 10, 0, 0);
             banks_layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(TopUpWayActivity.this,"sdk_login_root.png"));
             banks_layout.setOrientation(LinearLayout.HORIZONTAL);
             
             LinearLayout bank_1_layout=new LinearLayout(TopUpWayActivity.this);
             // Shared by the three tile columns. Width 0 with weight 1 gives each column one third
             // of the row width.
             LinearLayout.LayoutParams allLayoutParams = new LinearLayout.LayoutParams(0,
                     LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
             bank_1_layout.setLayoutParams(allLayoutParams);
             bank_1_layout.setGravity(Gravity.CENTER);
             bank_1_layout.setOrientation(LinearLayout.VERTICAL);
             
             LinearLayout bank_1_sub_layout=new LinearLayout(TopUpWayActivity.this);
             // Shared by the three inner icon-and-caption columns. They wrap their content and are
             // centred by their parent, so only that wrapped area receives the tile taps.
             LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            		 LinearLayout.LayoutParams.WRAP_CONTENT);
             
             bank_1_sub_layout.setLayoutParams(subLayoutParams);
             bank_1_sub_layout.setGravity(Gravity.CENTER);
             bank_1_sub_layout.setOrientation(LinearLayout.VERTICAL);
             final ImageView bank1= new ImageView(TopUpWayActivity.this);
             bank1.setScaleType(ScaleType.FIT_CENTER);
             bank1.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this, "sdk_zfb_n.png"));
             // Square icons one eighth of the screen height, for example 1280/8 = 160 px. The same
             // object sizes all three icons.
             LinearLayout.LayoutParams topabLayoutParams = new LinearLayout.LayoutParams(
                     height/8, height/8);
             bank1.setLayoutParams(topabLayoutParams);
             TextView bank1Text=new TextView(TopUpWayActivity.this);
             // Shared by all three captions; the later topMargin = 3 assignments write the same
             // value again.
             LinearLayout.LayoutParams bank1TextlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            		 LinearLayout.LayoutParams.WRAP_CONTENT);
             bank1TextlayoutParams.topMargin=3;
             bank1Text.setLayoutParams(bank1TextlayoutParams);
             bank1Text.setText("支付宝快捷");
             bank1Text.setTextColor(Color.parseColor("#7b68ee"));
             bank1Text.setTextSize(14);
             
             LinearLayout bank_2_layout=new LinearLayout(TopUpWayActivity.this);
             bank_2_layout.setLayoutParams(allLayoutParams);
             bank_2_layout.setGravity(Gravity.CENTER);
             bank_2_layout.setOrientation(LinearLayout.VERTICAL);
             
             LinearLayout bank_2_sub_layout=new LinearLayout(TopUpWayActivity.this);
             bank_2_sub_layout.setLayoutParams(subLayoutParams);
             bank_2_sub_layout.setGravity(Gravity.CENTER);
             bank_2_sub_layout.setOrientation(LinearLayout.VERTICAL);
             final ImageView bank2= new ImageView(TopUpWayActivity.this);
             bank2.setScaleType(ScaleType.FIT_XY);
             bank2.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this, "yb_y_n.png"));
             bank2.setLayoutParams(topabLayoutParams);
             TextView bank2Text=new TextView(TopUpWayActivity.this);
             bank1TextlayoutParams.topMargin=3;
             bank2Text.setLayoutParams(bank1TextlayoutParams);
             bank2Text.setText("储蓄卡");
             bank2Text.setTextColor(Color.parseColor("#7b68ee"));
             bank2Text.setTextSize(14);
             
             LinearLayout bank_3_layout=new LinearLayout(TopUpWayActivity.this);
             bank_3_layout.setLayoutParams(allLayoutParams);
             bank_3_layout.setGravity(Gravity.CENTER);
             bank_3_layout.setOrientation(LinearLayout.VERTICAL);
             
             LinearLayout bank_3_sub_layout=new LinearLayout(TopUpWayActivity.this);
             bank_3_sub_layout.setLayoutParams(subLayoutParams);
             bank_3_sub_layout.setGravity(Gravity.CENTER);
             bank_3_sub_layout.setOrientation(LinearLayout.VERTICAL);
             final ImageView bank3= new ImageView(TopUpWayActivity.this);
             bank3.setScaleType(ScaleType.FIT_XY);
             bank3.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this, "yb_x_n.png"));
             bank3.setLayoutParams(topabLayoutParams);
             TextView bank3Text=new TextView(TopUpWayActivity.this);
             bank1TextlayoutParams.topMargin=3;
             bank3Text.setLayoutParams(bank1TextlayoutParams);
             bank3Text.setText("信用卡");
             bank3Text.setTextColor(Color.parseColor("#7b68ee"));
             bank3Text.setTextSize(14);
             
             
             bank_1_sub_layout.addView(bank1);
             bank_1_sub_layout.addView(bank1Text);
             bank_1_layout.addView(bank_1_sub_layout);
             
             bank_2_sub_layout.addView(bank2);
             bank_2_sub_layout.addView(bank2Text);
             bank_2_layout.addView(bank_2_sub_layout);
             
             bank_3_sub_layout.addView(bank3);
             bank_3_sub_layout.addView(bank3Text);
             bank_3_layout.addView(bank_3_sub_layout);
             
             banks_layout.addView(bank_1_layout);
             banks_layout.addView(bank_2_layout);
             banks_layout.addView(bank_3_layout);
             
             // The contact text block uses the same background as the tile row and a 5 px bottom
             // margin.
             LinearLayout help_layout=new LinearLayout(TopUpWayActivity.this);
             LinearLayout.LayoutParams helpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                     0,2.0f);
             helpLayoutParams.bottomMargin=5;
             help_layout.setGravity(Gravity.CENTER);
             help_layout.setLayoutParams(helpLayoutParams);
             help_layout.setOrientation(LinearLayout.VERTICAL);
             help_layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(TopUpWayActivity.this,"sdk_login_root.png"));
             
             TextView serviceText=new TextView(TopUpWayActivity.this);
             // These margin changes apply to the shared tipLayoutParams and so also move the two
             // greeting lines above.
             tipLayoutParams.leftMargin=6;
             tipLayoutParams.topMargin=3;
             serviceText.setLayoutParams(tipLayoutParams);
             serviceText.setText("充值问题请联系客服：020-12345678");
             serviceText.setTextColor(Color.parseColor("#7b68ee"));
             serviceText.setTextSize(14);
             
             TextView qqText=new TextView(TopUpWayActivity.this);
             tipLayoutParams.leftMargin=6;
             tipLayoutParams.topMargin=3;
             qqText.setLayoutParams(tipLayoutParams);
             qqText.setText("客服QQ：10001000");
             qqText.setTextColor(Color.parseColor("#7b68ee"));
             qqText.setTextSize(14);
             
             help_layout.addView(serviceText);
             help_layout.addView(qqText);
            
             
           // Holds no views; with weight 2 it only reserves the bottom fifth of the content area.
           LinearLayout qq_wx_layout=new LinearLayout(TopUpWayActivity.this);
           LinearLayout.LayoutParams qqwxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                      0,2.0f);
           qq_wx_layout.setGravity(Gravity.CENTER);
           qq_wx_layout.setLayoutParams(qqwxLayoutParams);
           qq_wx_layout.setOrientation(LinearLayout.VERTICAL);
             
             main_layout.addView(tip_layout);
             main_layout.addView(banks_layout);
             main_layout.addView(help_layout);
             main_layout.addView(qq_wx_layout);
             
             all_layout.addView(main_layout);
             
             // The view tree is attached in one step once it is complete. The listeners below are
             // registered afterwards, in the same onCreate call, before any touch can be
             // delivered.
             setContentView(all_layout);
             
             //修改标题栏左上角返回按钮样式
             backButton.setOnTouchListener(new View.OnTouchListener(){
				// Returning true for ACTION_DOWN keeps the gesture on this view, so ACTION_UP and
				// ACTION_CANCEL reach it too. Down shows the pressed bitmap, cancel restores the
				// normal one, and up restores it and leaves the screen.
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						backButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_backbtn_p.png"));			
						break;
					case MotionEvent.ACTION_UP:
						backButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_backbtn_n.png"));
						// Reports a cancelled payment only if no amount screen was opened from
						// here. finish() runs in both cases.
						if(!AppConfig.useLegacyFlow){
							AppConfig.useLegacyFlow=false;
							if(payListener!=null){
								payListener.onPayCancel();
							}
						}
						finish();
						break;
					case MotionEvent.ACTION_CANCEL:
						backButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_backbtn_n.png"));
						break;
					}
					return true;
				}
             });
             questionButton.setOnTouchListener(new View.OnTouchListener(){
            	 // Same press and release image swap as the back button. Release opens
            	 // TopUpPersonActivity and passes only the user name.
            	 public boolean onTouch(View v, MotionEvent event) {
            		 	switch(event.getAction()){
            		 	case MotionEvent.ACTION_DOWN:
            		 		questionButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_question_p.png"));
            		 		break;
            		 	case MotionEvent.ACTION_UP:
            		 		questionButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_question_n.png"));
            		 		Intent intent=new Intent(TopUpWayActivity.this,TopUpPersonActivity.class);
            		 		intent.putExtra("username", userName);
            		 		startActivity(intent);
            		 		break;
            		 	case MotionEvent.ACTION_CANCEL:
            		 		questionButton.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_question_n.png"));
            		 		break;
            		 	}
					return true;
				}
             });
             //支付宝点击事件
             bank_1_sub_layout.setOnTouchListener(new View.OnTouchListener(){
            	 // The first payment tile. Release restores its icon and opens the amount screen
            	 // with this tile's label and channel code.
            	 public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
            		 	case MotionEvent.ACTION_DOWN:
            		 		bank1.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_zfb_p.png"));
            		 		break;
            		 	case MotionEvent.ACTION_UP:
            		 		bank1.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_zfb_n.png"));
            		 		// Each tile passes its own label and code pair; the amount screen
            		 		// receives them as "topupway" and "way".
            		 		openAmountPage("支付宝快捷", "alipay");
            		 		break;
            		 	case MotionEvent.ACTION_CANCEL:
            		 		bank1.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"sdk_zfb_n.png"));
            		 		break;
						}
					return true;
				}
             });
             bank_2_sub_layout.setOnTouchListener(new View.OnTouchListener(){
            	 // The second payment tile follows the same press, release and cancel pattern with
            	 // its own bitmaps and channel code.
            	 public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
            		 	case MotionEvent.ACTION_DOWN:
            		 		bank2.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_y_p.png"));
            		 		break;
            		 	case MotionEvent.ACTION_UP:
            		 		bank2.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_y_n.png"));
            		 		openAmountPage("储蓄卡", "yeepay");
            		 		break;
            		 	case MotionEvent.ACTION_CANCEL:
            		 		bank2.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_y_n.png"));
            		 		break;
						}
					return true;
				}
             });
             bank_3_sub_layout.setOnTouchListener(new View.OnTouchListener(){
            	 // The third payment tile follows the same pattern, with its own bitmaps and
            	 // channel code.
            	 public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
            		 	case MotionEvent.ACTION_DOWN:
            		 		bank3.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_x_p.png"));
            		 		break;
            		 	case MotionEvent.ACTION_UP:
            		 		bank3.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_x_n.png"));
            		 		openAmountPage("信用卡", "yeepay_x");
            		 		break;
            		 	case MotionEvent.ACTION_CANCEL:
            		 		bank3.setImageBitmap(AssetImageLoader.loadBitmap(TopUpWayActivity.this,"yb_x_n.png"));
            		 		break;
						}
					return true;
				}
             });
        }

    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Same rule as the on-screen back button: report cancellation only if no amount
				// screen was opened from this instance.
				if(!AppConfig.useLegacyFlow){
					AppConfig.useLegacyFlow=false;
					if(payListener!=null){
						payListener.onPayCancel();
					}
				}
			}
		
		// Falls through to the default handling, which for BACK finishes the activity; other keys
		// are passed on unchanged.
		return super.onKeyDown(keyCode, event);
	}
}
