/*
 * Builds a full-screen password-change screen entirely in code. It has a title bar with a back
 * button and logo, a strip of four menu-icon rows, and a form showing the logged-in user's name,
 * the saved password and an input for a new one. The touch listeners bound at the end of onCreate
 * reach into the package-visible fields okButton, cancelButton, backButton, newPasswordInput and
 * prefs. submitNewPassword shows a loading dialog and starts PasswordChangeThread.
 * PasswordResultHandler handles its result, saving the new password into prefs and finishing the
 * activity on success.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.CipherUtil;
import com.zalvazo.sdk.image.LoadingDialog;
import com.zalvazo.sdk.image.ScreenUtil;

@SuppressWarnings("deprecation")
public class TestPWActivity extends Activity
{

	  
	    /**
	     * Opened in onCreate. PasswordResultHandler writes the encrypted new password into it,
	     * which is what the next onCreate shows in the saved-password field.
	     */
	    SharedPreferences prefs;

	   /**
	    * OkTouchListener reads this field on release; its trimmed text is the password that is
	    * sent and later saved.
	    */
	   EditText newPasswordInput;
	    
	   
	    
	   private void bindCancelListener()
		{
			 cancelButton.setOnTouchListener(new CancelTouchListener(this));
		}
	
	    
	    /**
	     * Called on the UI thread from OkTouchListener. The handler is created here, so it binds
	     * to the UI looper, and its toasts and finish run there. The same password goes to the
	     * handler, which saves it, and to the thread, which sends it. Each call creates its own
	     * dialog, handler and thread.
	     */
	    final void submitNewPassword(String pw)
	    {
	    	LoadingDialog loading = new LoadingDialog(this);
			loading.setLoadingMessage("提交数据中...");
			loading.show();
	    	Handler handler = new PasswordResultHandler(this, loading, pw);
			PasswordChangeThread thread= new PasswordChangeThread(this, handler, pw);
			
				  		thread.start();

	    	
	    }
	    
	 
	    /**
	     * Package-visible so CancelTouchListener and OkTouchListener can swap their backgrounds;
	     * both are assigned in onCreate before their listeners are bound.
	     */
	    Button okButton,cancelButton;
	private View topSpacer,midSpacer,lowSpacer,bottomSpacer;
	/**
	 * Set to 0.8 of the screen height in onCreate, for example 1024 on a 1280-pixel screen. It is
	 * the form's height and the spacers' height.
	 */
	private int contentHeight;
	private ImageView changePwIcon,menuIconS,menuIconSer,menuIconAc;
	private LinearLayout changePwRow,sRow,serRow,acRow;
	private LinearLayout formLayout;
	/**
	 * Package-visible because BackTouchListener swaps its bitmap on press and release.
	 */
	ImageView backButton;
	/**
	 * Added to the title bar but set INVISIBLE, so it is not drawn yet still takes its width at
	 * the right end of the bar.
	 */
	private ImageView submitButton;
	private void bindOkListener()
	{
		okButton.setOnTouchListener(new OkTouchListener(this));
	}
	
	private void bindBackListener()
	{
		backButton.setOnTouchListener(new BackTouchListener(this));
	}
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before any content is added; here setContentView comes
			// at the end of this method, so the order holds.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			this.getWindow().setFlags(  
			                WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			                        WindowManager.LayoutParams.FLAG_FULLSCREEN);   
			// getWidth and getHeight report the display size in pixels; the class-level
			// SuppressWarnings covers their deprecation.
			Display display = getWindowManager().getDefaultDisplay();
			int screenHeight = display.getHeight();
			int screenWidth = display.getWidth();
			
			// The int cast truncates: a 1281-pixel height gives 1024.8, stored as 1024.
			contentHeight = (int) (screenHeight * 0.8);
			
			int titlebar_height;
			
			// Small screens get a title bar one fifteenth of the height instead of one tenth, so
			// 1280 gives 85 rather than 128 pixels by integer division.
			boolean is_small_screen = ScreenUtil.isSmallScreen(this);
			if(is_small_screen)
				titlebar_height = screenHeight/15;
			else
				titlebar_height = screenHeight / 10;
			//总布局
			LinearLayout mainLayout = new LinearLayout(this);
			mainLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// Vertical, so the title bar, the menu strip and the form added at the end of onCreate
			// stack top to bottom.
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			
			//标题栏
			LinearLayout titlebar_layout = new LinearLayout(this);
			// Wrap-content height makes the bar as tall as its tallest child; here that is the
			// back button's titlebar_height plus its 2-pixel top and bottom margins.
			titlebar_layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			titlebar_layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_sq_title_bar_bg.9.png"));
			titlebar_layout.setGravity(Gravity.CENTER_VERTICAL);
			
			backButton = new ImageView(this);
			backButton.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap bitmap=AssetImageLoader.loadBitmap(this, "sdk_backbtn_n.png");
			int bitmap_width = bitmap.getWidth();
			int bitmap_height = bitmap.getHeight();
			// Scales the width to keep the bitmap's aspect ratio at the title-bar height. A 60x40
			// bitmap at height 128 becomes 60*128/40 = 192 wide; multiplying before dividing keeps
			// integer precision.
			LinearLayout.LayoutParams btnlp=new LinearLayout.LayoutParams(bitmap_width*titlebar_height/bitmap_height, titlebar_height);
			btnlp.topMargin = 2;
			btnlp.bottomMargin = 2;	
			btnlp.gravity = Gravity.LEFT| Gravity.CENTER;
			backButton.setImageBitmap(bitmap);
			backButton.setLayoutParams(btnlp);
			
			LinearLayout logView = new LinearLayout(this);
			// As the only weighted child with full width, it ends up with the width left between
			// the back and submit buttons, and the logo sits centred in it.
			logView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2.0f));
			logView.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			
			ImageView logoImageView = new ImageView(this);
			logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap logo = AssetImageLoader.loadBitmap(this, "sdk_sq_logo.png");
			int logo_width = logo.getWidth();
			int logo_height = logo.getHeight();
			// Same aspect-ratio scaling as the back button, so the logo is exactly titlebar_height
			// tall.
			LinearLayout.LayoutParams	sqLogoParam=new LinearLayout.LayoutParams(logo_width*titlebar_height/logo_height, titlebar_height);
			logoImageView.setImageBitmap(logo);
			logoImageView.setLayoutParams(sqLogoParam);
			logView.addView(logoImageView);
			
			
			submitButton = new ImageView(this);
			submitButton.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap submitBitmap=AssetImageLoader.loadBitmap(this, "sdk_title_submitbtn_n.png");
			int bitmap_submit_width = submitBitmap.getWidth();
			int bitmap_submit_height = submitBitmap.getHeight();
			LinearLayout.LayoutParams submitBtnLayoutParam = new LinearLayout.LayoutParams(bitmap_submit_width*titlebar_height/bitmap_submit_height, titlebar_height);
			submitBtnLayoutParam.gravity = Gravity.RIGHT| Gravity.CENTER;
			submitButton.setImageBitmap(submitBitmap);
			submitButton.setLayoutParams(submitBtnLayoutParam);
			submitButton.setVisibility(View.INVISIBLE);
			
			titlebar_layout.addView(backButton);
			titlebar_layout.addView(logView);
			titlebar_layout.addView(submitButton);
			mainLayout.addView(titlebar_layout);
			
			//主布局
			FrameLayout contentFrame = new FrameLayout(this);
			LinearLayout.LayoutParams contentFrameparam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			contentFrameparam.gravity = Gravity.CENTER;
			contentFrame.setLayoutParams(contentFrameparam);
			
			//content
			LinearLayout content = new LinearLayout(this);
			// The menu strip is one tenth of the screen high. The content layout is horizontal by
			// default, so its four weighted full-width rows each end up with a quarter of the
			// width left after the three wrap-content dividers.
			content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)(screenHeight * 0.1)));
			content.setBackgroundColor(Color.WHITE);
			
		
			changePwRow = new LinearLayout(this);
			changePwRow.setGravity(Gravity.CENTER);
			// Among the four rows, only this one uses the _cl background; the other three share
			// the same se background.
			changePwRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1.0f));
			topSpacer = new View(this);
			LinearLayout.LayoutParams topSpacerParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, contentHeight);
			topSpacer.setLayoutParams(topSpacerParams);
			
			//top
			changePwRow.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, "sdk_icon_gift_se_cl.9.png"));
			
			// Sets the height of the first row's icon: screenHeight/25 on small screens, otherwise
			// /15. A 1280-pixel height gives 51 or 85 pixels.
			int menuIcon_height;
			if (is_small_screen)
				menuIcon_height = screenHeight / 25;
			else
				menuIcon_height = screenHeight / 15;

			changePwIcon = new ImageView(this);
			Bitmap change_pw_icon_bitmap = AssetImageLoader.loadBitmap(this,
					"sdk_icon_meun_change_pw.png");
			int change_pw_icon_width = change_pw_icon_bitmap.getWidth();
			int change_pw_icon_height = change_pw_icon_bitmap.getHeight();
			// Keeps the icon's aspect ratio at menuIcon_height: a 32x48 bitmap at height 85
			// becomes 32*85/48 = 56 wide.
			LinearLayout.LayoutParams	menuIconLayoutParams=new LinearLayout.LayoutParams(change_pw_icon_width*menuIcon_height/change_pw_icon_height, menuIcon_height);
			menuIconLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
			changePwIcon.setLayoutParams(menuIconLayoutParams);
			changePwIcon.setImageBitmap(change_pw_icon_bitmap);
			changePwRow.addView(changePwIcon);
			
			//divider
			LinearLayout divider = new LinearLayout(this);
			divider.setGravity(Gravity.CENTER);
			divider.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				ImageView dividerImage = new ImageView(this);
				Bitmap dividerBitmap = AssetImageLoader.loadBitmap(this, "sdk_icon_gift_divider.png");
				int bitmap_divider_width = dividerBitmap.getWidth();
				int bitmap_divider_height = dividerBitmap.getHeight();
				// The divider keeps its bitmap's natural pixel size. This one params object is
				// reused by the two later divider images, so editing it changes all three.
				LinearLayout.LayoutParams divider_param=new LinearLayout.LayoutParams(bitmap_divider_width, bitmap_divider_height);
				divider_param.gravity = Gravity.CENTER;
				dividerImage.setLayoutParams(divider_param);
				dividerImage.setImageBitmap(dividerBitmap);
				dividerImage.setLayoutParams(divider_param);
				divider.addView(dividerImage);
		
			sRow = new LinearLayout(this);
			sRow.setGravity(Gravity.CENTER);
			sRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1.0f));
			midSpacer = new View(this);
			LinearLayout.LayoutParams midSpacerParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, contentHeight);
			midSpacer.setLayoutParams(midSpacerParams);

			sRow.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
					"sdk_icon_gift_se.9.png"));
			
			menuIconS = new ImageView(this);
			Bitmap menuIconSBitmap = AssetImageLoader.loadBitmap(this,
					"sdk_icon_meun_s.png");
			int menu_s_icon_width =menuIconSBitmap.getWidth();
			int menu_s_icon_height = menuIconSBitmap.getHeight();
			// Unlike the first row's icon, these three icons ignore screen height and use 1.3
			// times their bitmap size, truncated, so 40x40 becomes 52x52.
			LinearLayout.LayoutParams menuSIconLayoutParams = new LinearLayout.LayoutParams(
					(int) (menu_s_icon_width * 1.3),
					(int) (menu_s_icon_height * 1.3));
			menuIconS.setLayoutParams(menuSIconLayoutParams);
			menuIconS.setImageBitmap(menuIconSBitmap);
			
			sRow.addView(menuIconS);
			
			//divider
			LinearLayout dividerS = new LinearLayout(this);
			dividerS.setGravity(Gravity.CENTER);
			dividerS.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			ImageView dividerSImage = new ImageView(this);
	
			// Reuses divider_param and dividerBitmap from the first divider, so every divider has
			// the same size and image.
			dividerSImage.setLayoutParams(divider_param);
			dividerSImage.setImageBitmap(dividerBitmap);
			dividerSImage.setLayoutParams(divider_param);
			
			dividerS.addView(dividerSImage);
			
			serRow = new LinearLayout(this);
			serRow.setGravity(Gravity.CENTER);
			serRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1.0f));
			lowSpacer = new View(this);
			LinearLayout.LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, contentHeight);
			lowSpacer.setLayoutParams(lowSpacerParams);

			serRow.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
					"sdk_icon_gift_se.9.png"));
			
			menuIconSer = new ImageView(this);
			Bitmap menuIconSerBitmap = AssetImageLoader.loadBitmap(this,
					"sdk_icon_meun_ser.png");
			int menu_ser_icon_width =menuIconSerBitmap.getWidth();
			int menu_ser_icon_height = menuIconSerBitmap.getHeight();
			LinearLayout.LayoutParams menuSerIconLayoutParams = new LinearLayout.LayoutParams(
					(int) (menu_ser_icon_width * 1.3),
					(int) (menu_ser_icon_height * 1.3));
			menuIconSer.setLayoutParams(menuSerIconLayoutParams);
			menuIconSer.setImageBitmap(menuIconSerBitmap);
			
			serRow.addView(menuIconSer);
			
			LinearLayout dividerAc = new LinearLayout(this);
			dividerAc.setGravity(Gravity.CENTER);
			dividerAc.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			ImageView dividerAcImage = new ImageView(this);
	
			dividerAcImage.setLayoutParams(divider_param);
			dividerAcImage.setImageBitmap(dividerBitmap);
			dividerAcImage.setLayoutParams(divider_param);
			
			dividerAc.addView(dividerAcImage);
			
			acRow = new LinearLayout(this);
			acRow.setGravity(Gravity.CENTER);
			acRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1.0f));
			bottomSpacer = new View(this);
			LinearLayout.LayoutParams bottomSpacerParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, contentHeight);
			bottomSpacer.setLayoutParams(bottomSpacerParams);

			acRow.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
					"sdk_icon_gift_se.9.png"));
			
			menuIconAc = new ImageView(this);
			Bitmap menuIconAcBitmap = AssetImageLoader.loadBitmap(this,
					"sdk_icon_meun_ac.png");
			int menu_ac_icon_width =menuIconAcBitmap.getWidth();
			int menu_ac_icon_height = menuIconAcBitmap.getHeight();
			LinearLayout.LayoutParams menuAcIconLayoutParams = new LinearLayout.LayoutParams(
					(int) (menu_ac_icon_width * 1.3),
					(int) (menu_ac_icon_height * 1.3));
			menuIconAc.setLayoutParams(menuAcIconLayoutParams);
			menuIconAc.setImageBitmap(menuIconAcBitmap);
			
			acRow.addView(menuIconAc);
		formLayout = new LinearLayout(this);
			formLayout.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, contentHeight);
			// The form is contentHeight tall, 0.8 of the screen, and sits below the title bar and
			// the one-tenth menu strip in mainLayout.
			formLayout.setLayoutParams(formLayoutParams);

			formLayout.setOrientation(LinearLayout.VERTICAL);
			formLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// Form text options
			LinearLayout firstLayout = new LinearLayout(this);
			//first
			firstLayout.setBackgroundColor(Color.WHITE);
			// Half the screen width and 0.32 of its height, pushed down by a tenth: on 720x1280
			// that is 360x409 with a 128-pixel top margin.
			LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(
					(int) (screenWidth * 0.5), (int) (screenHeight * 0.32));
			linearLayoutParams1.topMargin = (int) (screenHeight * 0.1);
			firstLayout.setOrientation(LinearLayout.VERTICAL);
			firstLayout.setLayoutParams(linearLayoutParams1);
			
			LinearLayout account_layout= new LinearLayout(this);
			// The three form rows have full height and weight 1, so inside the vertical
			// firstLayout they split what is left after the dividers and margins into equal
			// thirds.
			LinearLayout.LayoutParams accountParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f); 
			accountParam.bottomMargin = (int) (screenHeight * 0.01);
			accountParam.topMargin = (int) (screenHeight * 0.01);
			account_layout.setLayoutParams(accountParam);
			account_layout.setGravity(Gravity.CENTER);
			
			TextView account_textbox = new TextView(this);
			account_textbox.setText("账号");
			account_textbox.setTextSize(14.0f);
			// Zero width with weight 3 here and 7 on the value view splits the row's leftover
			// width 30/70 between label and value, after the line image takes its fixed width.
			account_textbox.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3.0f));
			account_textbox.setGravity(Gravity.RIGHT);
			account_textbox.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			account_layout.addView(account_textbox);
			// 线
			ImageView account_line = new ImageView(this);
			Bitmap mBitmap1 = AssetImageLoader
					.loadBitmap(this, "sdk_icon_bg_line.png");
			int width1 = mBitmap1.getWidth();
			int height1 = mBitmap1.getHeight();
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					width1  * 10, (int)(height1* 1.2));
			account_line.setLayoutParams(layoutParams2);
			account_line.setImageBitmap(mBitmap1);
			account_layout.addView(account_line);
			
			TextView account_input = new TextView(this);
			account_input.setSingleLine();
			account_input.setEllipsize(TextUtils.TruncateAt.END);
			// With no logged-in user the name field stays empty instead of failing.
			if(AppConfig.getLoginUser() != null)
				account_input.setText(AppConfig.getLoginUser().getUser_name());
			account_input.setTextSize(15.0f);
			account_input.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 7.0f));
			account_input.setTextColor(Color.GRAY);
			account_input.setGravity(Gravity.LEFT);
			account_input.setBackgroundColor(Color.WHITE);
			account_layout.addView(account_input);
			//password
			LinearLayout password_layout= new LinearLayout(this);
			LinearLayout.LayoutParams passwordParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f); 
			passwordParam.bottomMargin = (int) (screenHeight * 0.01);
			password_layout.setLayoutParams(passwordParam);
			password_layout.setGravity(Gravity.CENTER);
			
			TextView pw_textbox = new TextView(this);
			pw_textbox.setText("密码");
			pw_textbox.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3.0f));
			pw_textbox.setTextSize(14.0f);
			pw_textbox.setGravity(Gravity.RIGHT);
			pw_textbox.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			password_layout.addView(pw_textbox);
			// 线
			ImageView pw_line = new ImageView(this);
			Bitmap pw_bm = AssetImageLoader
					.loadBitmap(this, "sdk_icon_bg_line.png");
			// The size comes from mBitmap1, not pw_bm; both are loaded from the same asset name.
			int pw_width = mBitmap1.getWidth();
			int pw_height = mBitmap1.getHeight();
			LinearLayout.LayoutParams pw_line_param = new LinearLayout.LayoutParams(
					pw_width  * 10, (int)(pw_height* 1.2));
			pw_line.setLayoutParams(pw_line_param);
			pw_line.setImageBitmap(pw_bm);
			password_layout.addView(pw_line);
			
			TextView pw_input = new TextView(this);
			
			
			// getString returns null when nothing has been saved yet, and the saved-password field
			// then stays blank.
			prefs = getSharedPreferences("GameSdk", MODE_PRIVATE);
			String password = prefs.getString("password", null);
			
			if(password != null)
			{
				// Uses the same key string that PasswordResultHandler passes to encryptDes, so the
				// field shows the last password saved there.
				String decodePw = CipherUtil.decryptDes("gamepswd", password);
				pw_input.setText(decodePw);
			}
			
			pw_input.setGravity(Gravity.LEFT);
			pw_input.setTextSize(15.0f);
			pw_input.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 7.0f));
			pw_input.setTextColor(Color.GRAY);
			pw_input.setBackgroundColor(Color.WHITE);
			password_layout.addView(pw_input);
			//modify
			LinearLayout newpw_layout= new LinearLayout(this);
			newpw_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
			newpw_layout.setGravity(Gravity.CENTER);
			
			TextView newpw_textbox = new TextView(this);
			newpw_textbox.setText("更改");
			newpw_textbox.setTextSize(14.0f);
			newpw_textbox.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3.0f));
			newpw_textbox.setGravity(Gravity.RIGHT);
			newpw_textbox.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			newpw_layout.addView(newpw_textbox);
			// 线
			ImageView newpw_line = new ImageView(this);
			Bitmap newpw_bm = AssetImageLoader
					.loadBitmap(this, "sdk_icon_bg_line.png");
			int newpw_width = mBitmap1.getWidth();
			int newpw_height = mBitmap1.getHeight();
			LinearLayout.LayoutParams newpw_line_param = new LinearLayout.LayoutParams(
					newpw_width  * 10, (int)(newpw_height* 1.2));
			newpw_line.setLayoutParams(newpw_line_param);
			newpw_line.setImageBitmap(newpw_bm);
			newpw_layout.addView(newpw_line);
			
			newPasswordInput =  new EditText(this);
			
			
		
			newPasswordInput.setHint("请输入新的密码");
			newPasswordInput.setTextSize(14.0f);
			
			newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 7.0f));
			// The cursor is hidden, though the field still accepts input.
			newPasswordInput.setCursorVisible(false);
			newPasswordInput.setHintTextColor(Color.GREEN);
			newPasswordInput.setSingleLine(true);
			newPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			newPasswordInput.setGravity(Gravity.LEFT);
			newPasswordInput.setBackgroundColor(Color.WHITE);
			// setInputType replaces the earlier number type, so the field ends up taking plain
			// visible text.
			newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT);
			newpw_layout.addView(newPasswordInput);
			
			// divider with opacity
			LinearLayout divider1 = new LinearLayout(this);
			divider1.setBackgroundColor(Color.GRAY);
			// A 1-pixel gray line inset 40 pixels on each side. divider1 and divider2 share this
			// params object.
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			dividerParams.leftMargin = 40;
			dividerParams.rightMargin = 40;

			divider1.setLayoutParams(dividerParams);
			// 60/255 is about 0.24 opacity, which makes the gray line faint.
			divider1.setAlpha(60 / 255f);

			LinearLayout divider2 = new LinearLayout(this);
			divider2.setBackgroundColor(Color.GRAY);
			divider2.setLayoutParams(dividerParams);
			divider2.setAlpha(60 / 255f);

			// 按钮栏
			LinearLayout formButtonsLayout = new LinearLayout(this);
			// The copy constructor takes width, height and margins from a fresh half-width,
			// full-height params object. In the vertical formLayout, the full height fills the
			// space left below firstLayout.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams)
							new LinearLayout.LayoutParams(
									(int)(screenWidth * 0.5),
									LayoutParams.FILL_PARENT));
			// 0.03 of the height, for example 38 pixels on a 1280-pixel screen.
			linearLayoutParams.topMargin = (int) (screenHeight * 0.03);
			formButtonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			formButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
			formButtonsLayout.setLayoutParams(linearLayoutParams);

			LinearLayout formButtonInnerLayout = new LinearLayout(this);
			// A horizontal inner row, half the screen wide, that holds the cancel and OK buttons
			// side by side.
			formButtonInnerLayout.setLayoutParams(
					new LinearLayout.LayoutParams(
							(int)(screenWidth * 0.5), (int)(screenHeight * 0.32)));

			cancelButton = new Button(this);
			// Zero width with weight 1 gives cancel and OK equal shares of the row, less OK's
			// 20-pixel left margin.
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1.0f);
			cancelButton.setBackgroundDrawable(AssetImageLoader
					.loadDrawable(this,
							"sdk_icon_cancel_default.png"));
			cancelButton.setLayoutParams(buttonLayoutParams);
			
			 okButton = new Button(this);
			okButton.setBackgroundDrawable(AssetImageLoader
					.loadDrawable(this,
							"sdk_icon_ok_default.png"));
			// A copy is made before leftMargin is set, so only the OK button gets the 20-pixel
			// gap; sharing the object would shift the cancel button too.
			buttonLayoutParams = new LinearLayout.LayoutParams(buttonLayoutParams);
			buttonLayoutParams.leftMargin = 20;
			okButton.setLayoutParams(buttonLayoutParams);

			
			formButtonInnerLayout.addView(cancelButton);
			formButtonInnerLayout.addView(okButton);

			// Row order in the form: account name, divider, saved password, divider, new-password
			// input.
			firstLayout.addView(account_layout);
			firstLayout.addView(divider1);
			firstLayout.addView(password_layout);
			firstLayout.addView(divider2);
			firstLayout.addView(newpw_layout);
			formLayout.addView(firstLayout);


			formButtonsLayout.addView(formButtonInnerLayout);
			formLayout.addView(formButtonsLayout);


		
			// Row order in the strip: the change-password row first, then the other three rows,
			// with a divider between each pair.
			content.addView(changePwRow);
			content.addView(divider);
			content.addView(sRow);
			content.addView(dividerS);
			content.addView(serRow);
			content.addView(dividerAc);
			content.addView(acRow);
			//起始总布局***************
			mainLayout.addView(content);
	    	mainLayout.addView(formLayout);
			// The view tree is complete only from here on; the listeners below assume every field
			// they touch is already assigned.
			setContentView(mainLayout);
			
			// Binding must follow the assignments above; calling these earlier would dereference
			// null button fields.
			bindCancelListener();
			bindOkListener();
			bindBackListener();
		}
		
		
		
		/**
		 * A raw AsyncTask whose doInBackground and onPostExecute forward to runBackground and
		 * handleResult through casts.
		 */
		private class PWAsyncTask extends AsyncTask
		{
			/**
			 * Always returns null, so the result that reaches handleResult is null.
			 */
			protected Integer runBackground(String... params)
			{
				return null;
			}
			
			protected void handleResult(Integer result)
			{
				// Calls AsyncTask's own onPostExecute, not this class's override, so control does
				// not loop back into handleResult.
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				return runBackground((String[]) params);
			}
			@Override
			protected void onPostExecute(Object result) {
				handleResult((Integer)result);
			}

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
			}
		}
}
