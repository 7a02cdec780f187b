/*
 * Shows a full-screen picker of payment methods for a game purchase and passes the chosen one to
 * either an in-app Alipay payer or a web payment page. onCreate reads the order from the launching
 * intent and the game id from manifest meta-data, builds the whole view tree in code, and attaches
 * one touch listener per button. payByAlipay and startWebPay set the static
 * AppConfig.useLegacyFlow to true, and onCreate resets it to false. The back button and the back
 * key call onPayCancel only while that flag is still false, so a cancel is reported only when the
 * user leaves without starting a payment.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.alipay.AlipayPayer;
import com.zalvazo.sdk.alipay.GameSDKPayListener;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.DensityUtil;
import com.zalvazo.sdk.image.Md5Util;
import com.zalvazo.sdk.image.ScreenUtil;

import java.util.Date;

public class PayWayActivity extends Activity {

	ImageView backButton;
	ImageView questionButton;
	/**
	 * Set in onCreate from the app's manifest meta-data, or from the "config" preferences if that
	 * lookup throws; 0 when neither holds a value.
	 */
	private int gameId;
	/**
	 * uid, sid and money come from intent extras, with -1 marking a missing extra; onCreate stops
	 * before building any UI if one of them is -1.
	 */
	private int uid;
	private int sid;
	private int money;
	private String introduce;
	private String payDesc;
	private String coOrderId;
	private String role;
	String userName;
	private String helpUrl = "http://www.paysdk.example/news/show/29.html";
            
	/**
	 * Captured once in onCreate and used only by the two cancel paths; payByAlipay fetches its own
	 * listener from AppConfig at call time.
	 */
	GameSDKPayListener payListener;
	

  
	/**
	 * Starts the in-app Alipay flow with the order held in the fields, passing money times 100, so
	 * a money extra of 6 becomes 600. The flag is raised before pay runs, so leaving this screen
	 * afterwards no longer reports a cancel.
	 */
	final void payByAlipay() {
		GameSDKPayListener listener=AppConfig.getPayListener();
		AlipayPayer payer = new AlipayPayer(this);
		AppConfig.useLegacyFlow=true;
		
		payer.pay(uid, gameId, sid,
				this.money * 100,
				"alipay",
				introduce, coOrderId, role,1, listener);
	}
	
	/**
	 * Builds a signed GET URL for the given payment way and opens it in YeePayWebViewActivity
	 * through the "url" extra. The same millisecond timestamp goes into both the signature and the
	 * time parameter, so the server can rebuild the sign input from the query values; money is
	 * again multiplied by 100.
	 */
	final void startWebPay(String payWay){
		String url;
		long time=new Date().getTime();
		// sign = md5(uid + gameId + sid + time + salt)
		String signStr = new StringBuilder(String.valueOf(uid)).append(gameId)
				.append(sid).append(time).append("SIGN_SALT_PLACEHOLDER").toString();

		String sign = Md5Util.md5(signStr);
		url=String.format("http://online.sdk.app.paysdk.example/Payapi/getapipay/?uid=%d&gid=%d&time=%d&way=%s&money=%d&imsi=%s&role=%s&version=%s&serverid=%d&sign=%s&cporderid=%s",
				uid,gameId,time,payWay,money*100,ScreenUtil.getImsi(this),role,"1.0",sid,sign,coOrderId);
		Intent intent=new Intent(PayWayActivity.this,YeePayWebViewActivity.class);
		intent.putExtra("url",url);
		AppConfig.useLegacyFlow=true;
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Reset on every creation, so a flag left true by an earlier payment does not suppress
		// this screen's cancel report.
		AppConfig.useLegacyFlow=false;
		
		payListener=AppConfig.getPayListener();
		Display display = getWindowManager().getDefaultDisplay();
		int screenHeight = display.getHeight();
		int screenWidth = display.getWidth();
		// getInt on meta-data returns 0 for a missing key without throwing; the catch handles a
		// failing lookup, such as a null metaData bundle, and then reads the "config" preferences
		// instead.
		try {
			gameId = this
					.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getInt("gameId");
		} catch (Exception e) {
			gameId = this.getSharedPreferences("config", MODE_PRIVATE).getInt(
					"gameId", 0);
		}
		
		// Fixed height for the top-bar images: a tenth of the screen height, or a fifteenth on
		// tablets; on a 1080-pixel-high screen that is 108 or 72 pixels.
		int defaultHeadSideLen=screenHeight/10;

		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", -1);
		sid = intent.getIntExtra("sid", -1);
		this.money= intent.getIntExtra("money", -1);
		introduce=intent.getStringExtra("introduce");
		this.payDesc=intent.getStringExtra("paydesc");
		this.coOrderId=intent.getStringExtra("coOrderId");
		this.role=intent.getStringExtra("role");
		this.userName=intent.getStringExtra("username");

		// Missing order values end onCreate here, before setContentView. The activity stays open
		// with no layout and no listeners, and neither finish nor the pay listener is called.
		if( (uid == -1) || (sid == -1) || (this.money == -1)){
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			return ;	
		}

		if(ScreenUtil.isTablet(this)){
			defaultHeadSideLen=screenHeight/15;
		}
		// build UI

		// background
		LinearLayout lyMain = new LinearLayout(this);
		lyMain.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		lyMain.setOrientation(LinearLayout.VERTICAL);

		
		// top bar
		LinearLayout lyTopBar=new LinearLayout(this);
		lyTopBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lyTopBar.setBackgroundDrawable(AssetImageLoader.loadDrawable(
				PayWayActivity.this, "sdk_sq_title_bar_bg.9.png"));
		lyTopBar.setGravity(Gravity.CENTER_VERTICAL);

		// back button
		backButton = new ImageView(this);
		backButton.setScaleType(ScaleType.FIT_XY);
		
		Bitmap backBtnImage=AssetImageLoader.loadBitmap(this,
				"sdk_backbtn_n.png");
		int backBtnWidth = backBtnImage
				.getWidth();
		int backBtnHeight = backBtnImage
				.getHeight();
		// Width follows the bitmap's aspect ratio at the fixed height: a 60x40 image with a
		// 108-pixel side gets 60*108/40 = 162 pixels. The logo and question images use the same
		// scaling.
		LayoutParams backBtnls = new LinearLayout.LayoutParams(
				(backBtnWidth * defaultHeadSideLen) / backBtnHeight,
				defaultHeadSideLen
				);
		backBtnls.topMargin=2;
		backBtnls.bottomMargin=2;
		backBtnls.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
		backButton.setImageBitmap(backBtnImage);
		backButton.setLayoutParams(backBtnls);

		// title
		
		
		
		LinearLayout lyTitle=new LinearLayout(this);
		// Weight 2, with both side buttons unweighted, lets the title area take all the width the
		// two buttons leave.
		lyTitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				2));
		
		lyTitle.setGravity(Gravity.CENTER);
		
		final ImageView titleImage = new ImageView(this);
		titleImage.setScaleType(ScaleType.FIT_XY);
		
		Bitmap headImage=AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
		int headImageWidth = headImage
				.getWidth();
		int headImageHeight = headImage
				.getHeight();
		LayoutParams lsheadImage = new LinearLayout.LayoutParams(
				(headImageWidth * defaultHeadSideLen) / headImageHeight,
				defaultHeadSideLen);
		
		titleImage.setImageBitmap(headImage);
		titleImage.setLayoutParams(lsheadImage);
		lyTitle.addView(titleImage);
		
		
		// question
		
		questionButton = new ImageView(this);
		questionButton.setScaleType(ScaleType.FIT_XY);
		
		Bitmap quesBtnImage=AssetImageLoader.loadBitmap(this,
				"sdk_title_submitbtn_n.png");
		int quesBtnWidth = quesBtnImage
				.getWidth();
		int quesBtnHeight = quesBtnImage
				.getHeight();
		LayoutParams quesBtnls = new LinearLayout.LayoutParams(
				(quesBtnWidth * defaultHeadSideLen) / quesBtnHeight,
				defaultHeadSideLen
				);
		quesBtnls.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		questionButton.setImageBitmap(quesBtnImage);
		questionButton.setLayoutParams(quesBtnls);
		// Invisible rather than gone, so it still reserves its width and keeps the logo centred.
		// Its touch listener gets no events while it stays invisible.
		questionButton.setVisibility(View.INVISIBLE);

		
		
		lyTopBar.addView(backButton);
		
		lyTopBar.addView(lyTitle);
		
		lyTopBar.addView(questionButton);
		lyMain.addView(lyTopBar);
		
		
		
		
		LinearLayout lyBody=new LinearLayout(this);
		lyBody.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		lyBody.setBackgroundDrawable(AssetImageLoader.loadDrawable(
				PayWayActivity.this, "sdk_bg_black.png"));
		
		lyBody.setOrientation(LinearLayout.VERTICAL);
		LinearLayout ly_welcom = new LinearLayout(this);
		// Body sections have zero base height and are sized by weight: welcome 2, payment row 4,
		// contact 2, bottom spacer 2. Out of 10, that gives 20%, 40%, 20% and 20% of the body
		// height.
		ly_welcom.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0
				,2));

		ly_welcom.setGravity(Gravity.CENTER);
		ly_welcom.setOrientation(LinearLayout.VERTICAL);
		
		TextView mUserNameText = new TextView(PayWayActivity.this);

		// One params object shared by both welcome texts and both contact texts.
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DensityUtil.dip2px(this, 10);
		mUserNameText.setLayoutParams(params);

		// If the "username" extra is absent, userName is null and the concatenation shows the text
		// null.
		mUserNameText.setText("欢迎您：" + this.userName);
		mUserNameText.setTextColor(Color.parseColor("#000000"));
		mUserNameText.setTextSize(14);

		ly_welcom.addView(mUserNameText);
		
	
		TextView choice=new TextView(PayWayActivity.this);
		choice.setLayoutParams(params);
		choice.setText("请点击选择合适您的充值方式");
		choice.setTextColor(Color.parseColor("#000000"));
		choice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		choice.setTextSize(16);
		
		ly_welcom.addView(choice);

		
		LinearLayout ly_pay=new LinearLayout(this);
		ly_pay.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				0,
				4));
		ly_pay.setGravity(Gravity.CENTER);
		ly_pay.setPadding(0,10,0,0);
		ly_pay.setBackgroundDrawable(AssetImageLoader.loadDrawable(
				PayWayActivity.this, "sdk_login_root.png"));
		
		ly_pay.setOrientation(LinearLayout.HORIZONTAL);

		
		
		LinearLayout ly_left=new LinearLayout(this);
		// Zero width with weight 1 gives every column an equal share of ly_pay. This one params
		// object is reused by the other columns, so the three columns added below each take a
		// third of the row.
		LinearLayout.LayoutParams ly_left_ls=new LinearLayout.LayoutParams(
				0,
				LayoutParams.WRAP_CONTENT,
				1);
		ly_left.setLayoutParams(ly_left_ls);
		ly_left.setGravity(Gravity.CENTER);
		ly_left.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout ly_zfb=new LinearLayout(this);
		LinearLayout.LayoutParams ly_zfb_ls=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ly_zfb.setLayoutParams(ly_zfb_ls);
		ly_zfb.setGravity(Gravity.CENTER);
		ly_zfb.setOrientation(LinearLayout.VERTICAL);
		
		final ImageView zfb=new ImageView(this);
		zfb.setScaleType(ScaleType.FIT_CENTER);
		Bitmap zfbBmp=AssetImageLoader.loadBitmap(this,"sdk_zfb_n.png");
		int zfbNatureWidth=zfbBmp.getWidth();
		int zfbNatureHeight=zfbBmp.getHeight();
		zfb.setImageBitmap(zfbBmp);
		
		// Icons are square at an eighth of the screen height, 135 pixels on a 1080-pixel screen,
		// whatever the bitmap's own size. FIT_CENTER keeps the bitmap's aspect inside that square.
		zfb.setLayoutParams(new LinearLayout.LayoutParams(
				screenHeight/8,
				screenHeight/8));	
		
		final TextView zfbText=new TextView(this);
		// Shared by all four captions; the repeated topMargin assignments below write the same
		// value to this one object.
		LinearLayout.LayoutParams zfb_txt_ls=new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		zfb_txt_ls.topMargin=3;
		zfbText.setLayoutParams(zfb_txt_ls);
		zfbText.setText("支付宝快捷");
		zfbText.setTextColor(Color.parseColor("#7b68ee"));
		zfbText.setTextSize(14);		
		

		
		//支付宝网页 (built, but its column is not added to ly_pay)
		
		LinearLayout ly_middle=new LinearLayout(this);
		ly_middle.setLayoutParams(ly_left_ls);
		ly_middle.setGravity(Gravity.CENTER);
		ly_middle.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout ly_zfb_wy=new LinearLayout(this);
		ly_zfb_wy.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ly_zfb_wy.setGravity(Gravity.CENTER);
		ly_zfb_wy.setOrientation(LinearLayout.VERTICAL);
		
		final ImageView zfbWy=new ImageView(this);
		zfbWy.setScaleType(ScaleType.FIT_CENTER);
		Bitmap zfbWyBmp=AssetImageLoader.loadBitmap(this,"sdk_zfb_wy_n.png");
		
		zfbWy.setImageBitmap(zfbWyBmp);
		zfbWy.setLayoutParams(new LinearLayout.LayoutParams(
				screenHeight/8,
				screenHeight/8));	
		
		TextView zfbWyText=new TextView(this);
		zfb_txt_ls.topMargin=3;
		zfbWyText.setLayoutParams(zfb_txt_ls);
		zfbWyText.setText("支付宝网页");
		zfbWyText.setTextColor(Color.parseColor("#7b68ee"));
		zfbWyText.setTextSize(14);
		
		//yb_y
		LinearLayout ly_right=new LinearLayout(this);
		ly_right.setLayoutParams(ly_left_ls);
		ly_right.setGravity(Gravity.CENTER);
		ly_right.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout ly_yb_y=new LinearLayout(this);
		ly_yb_y.setLayoutParams(ly_zfb_ls);
		ly_yb_y.setGravity(Gravity.CENTER);
		ly_yb_y.setOrientation(LinearLayout.VERTICAL);
		
		final ImageView yb_y=new ImageView(this);
		yb_y.setScaleType(ScaleType.FIT_XY);
		Bitmap ybBmp=AssetImageLoader.loadBitmap(this,"yb_y_n.png");
		yb_y.setImageBitmap(ybBmp);
		
		yb_y.setLayoutParams(new LinearLayout.LayoutParams(
				screenHeight/8,
				screenHeight/8));	
		
		TextView yb_y_text=new TextView(this);
		zfb_txt_ls.topMargin=3;
		yb_y_text.setLayoutParams(zfb_txt_ls);
		yb_y_text.setText("储蓄卡");
		yb_y_text.setTextColor(Color.parseColor("#7b68ee"));
		yb_y_text.setTextSize(14);	
		
		//yb_x
		
		LinearLayout ly_right_x=new LinearLayout(this);
		ly_right_x.setLayoutParams(ly_left_ls);
		ly_right_x.setGravity(Gravity.CENTER);
		ly_right_x.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout ly_yb_x=new LinearLayout(this);
		ly_yb_x.setLayoutParams(ly_zfb_ls);
		ly_yb_x.setGravity(Gravity.CENTER);
		ly_yb_x.setOrientation(LinearLayout.VERTICAL);
		
		final ImageView yb_x=new ImageView(this);
		yb_x.setScaleType(ScaleType.FIT_XY);
		Bitmap ybBmp_x=AssetImageLoader.loadBitmap(this,"yb_x_n.png");
		yb_x.setImageBitmap(ybBmp_x);
		
		yb_x.setLayoutParams(new LinearLayout.LayoutParams(
				screenHeight/8,
				screenHeight/8));	
		
		TextView yb_x_text=new TextView(this);
		zfb_txt_ls.topMargin=3;
		yb_x_text.setLayoutParams(zfb_txt_ls);
		yb_x_text.setText("信用卡");
		yb_x_text.setTextColor(Color.parseColor("#7b68ee"));
		yb_x_text.setTextSize(14);	
		
		ly_zfb.addView(zfb);
		ly_zfb.addView(zfbText);

		
		ly_zfb_wy.addView(zfbWy);
		ly_zfb_wy.addView(zfbWyText);
		
		ly_yb_y.addView(yb_y);
		ly_yb_y.addView(yb_y_text);
		
		ly_yb_x.addView(yb_x);
		ly_yb_x.addView(yb_x_text);
		
		ly_left.addView(ly_zfb);
		
		ly_middle.addView(ly_zfb_wy);
		
		ly_right.addView(ly_yb_y);
		ly_right_x.addView(ly_yb_x);
		
		
		
		// Columns appear left to right in this order: Alipay quick pay, debit card, credit card.
		ly_pay.addView(ly_left);
		ly_pay.addView(ly_right);
		ly_pay.addView(ly_right_x);
		
		// 联系我们
		
		LinearLayout ly_contact = new LinearLayout(this);
		LinearLayout.LayoutParams contact_ls=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				0
				,2);
		contact_ls.bottomMargin = 5;
		ly_contact.setGravity(Gravity.CENTER);
		ly_contact
				.setLayoutParams(contact_ls);
		ly_contact.setOrientation(LinearLayout.VERTICAL);
		ly_contact.setBackgroundDrawable(AssetImageLoader.loadDrawable(
				PayWayActivity.this, "sdk_login_root.png"));
		TextView contactText1 = new TextView(PayWayActivity.this);

		// Writes into the shared params object, so at layout time the welcome texts also get a
		// left margin of 6 and a top margin of 3. This replaces the 10-dip top margin set earlier.
		params.leftMargin = 6;
		params.topMargin = 3;
		contactText1.setLayoutParams(params);

		contactText1.setText("充值问题请联系客服：000-00000000");
		contactText1.setTextColor(Color.parseColor("#7b68ee"));
		contactText1.setTextSize(14);

		TextView contactText2 = new TextView(PayWayActivity.this);

		params.leftMargin = 6;
		params.topMargin = 3;
		contactText2.setLayoutParams(params);

		contactText2.setText("客服QQ：100000000");
		contactText2.setTextColor(Color.parseColor("#7b68ee"));
		contactText2.setTextSize(14);

		ly_contact.addView(contactText1);
		ly_contact.addView(contactText2);
		
		LinearLayout lyBottom=new LinearLayout(this);
		lyBottom.setGravity(Gravity.CENTER);
		// Empty spacer that only takes its weight-2 share of the body.
		lyBottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0,2));
		lyBottom.setOrientation(LinearLayout.VERTICAL);
		
		lyBody.addView(ly_welcom);
		lyBody.addView(ly_pay);
		lyBody.addView(ly_contact);
		lyBody.addView(lyBottom);
		
		lyMain.addView(lyBody);
		
		setContentView(lyMain);

		// event
		backButton.setOnTouchListener(new OnTouchListener() {

			// Returning true claims the gesture, so the view keeps receiving the later events
			// after ACTION_DOWN. The pressed image is shown on DOWN and the normal one restored on
			// UP or CANCEL. Only UP acts, and it acts on any UP this view receives.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Bitmap backBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_backbtn_p.png");
					backButton.setImageBitmap(backBtnImage);
				}
					break;
				case MotionEvent.ACTION_UP: {
					Bitmap backBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_backbtn_n.png");
					backButton.setImageBitmap(backBtnImage);
					// A cancel is reported only while no payment has been started from this
					// screen; the activity finishes in both cases.
					if(!AppConfig.useLegacyFlow){
						AppConfig.useLegacyFlow=false;
						if(payListener!=null){
							payListener.onPayCancel();
						}
					}
					finish();
				}
					break;
				case MotionEvent.ACTION_CANCEL: {
					Bitmap backBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_backbtn_n.png");
					backButton.setImageBitmap(backBtnImage);
				}
					break;
				}
				return true;
			}
		});

		questionButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Bitmap quesBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_question_p.png");
					questionButton.setImageBitmap(quesBtnImage);
				}
					break;
				case MotionEvent.ACTION_UP: {
					Bitmap quesBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_question_n.png");
					questionButton.setImageBitmap(quesBtnImage);
					// Opens TopUpPersonActivity with the user name; this is reached only if the
					// button is made visible.
					Intent intent=new Intent(PayWayActivity.this,TopUpPersonActivity.class);
					intent.putExtra("username", userName);
					startActivity(intent);
				
				}
					break;
				case MotionEvent.ACTION_CANCEL: {
					Bitmap quesBtnImage = AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_question_n.png");
					questionButton.setImageBitmap(quesBtnImage);
				}
					break;
				}
				return true;
			}

		});
		ly_zfb.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					zfb.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_p.png"));
				}
					break;
				case MotionEvent.ACTION_UP: {
					zfb.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_n.png"));
					// The normal image is restored before the native Alipay flow starts; this
					// activity stays open underneath it.
					payByAlipay();
					
				}
					break;
				case MotionEvent.ACTION_CANCEL: {
					zfb.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_n.png"));
				}
				}
				return true;
			}
		});
		
		
		ly_zfb_wy.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					zfbWy.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_wy_p.png"));
					break;
				case MotionEvent.ACTION_UP:
					zfbWy.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_wy_n.png"));
					
					
					// The web buttons differ only in the way value sent in the URL; this one sends
					// "alipaybank".
					startWebPay("alipaybank");

					break;
				case MotionEvent.ACTION_CANCEL:
					zfbWy.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "sdk_zfb_wy_n.png"));
					break;
				
				}
				return true;
			}
		});
		
		ly_yb_y.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					yb_y.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_y_p.png"));
					break;
				case MotionEvent.ACTION_UP:
					yb_y.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_y_n.png"));
					
					// Debit-card button; sends "yeepay" as the way value.
					startWebPay("yeepay");

					
					break;
				case MotionEvent.ACTION_CANCEL:
					yb_y.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_y_n.png"));
					break;
				
				}
				return true;
			}
		});
		ly_yb_x.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					yb_x.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_x_p.png"));
					break;
				case MotionEvent.ACTION_UP:
					yb_x.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_x_n.png"));
					
					// Credit-card button; sends "yeepay_x" as the way value.
					startWebPay("yeepay_x");
					
					break;
				case MotionEvent.ACTION_CANCEL:
					yb_x.setImageBitmap(AssetImageLoader.loadBitmap(
							PayWayActivity.this, "yb_x_n.png"));
					break;
				
				}
				return true;
			}
		});

	
	}
	/**
	 * Applies the back button's cancel rule to the hardware back key, then defers to Activity's
	 * own handling, which finishes the activity for BACK.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(!AppConfig.useLegacyFlow){
				AppConfig.useLegacyFlow=false;
				if(payListener!=null){
					payListener.onPayCancel();
				}
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
   

}
