/*
 * Shows a draggable floating button in a WindowManager window, with a five-item popup menu that
 * opens beside it. The constructor loads the icon, records screen size and density, and builds
 * both menu views through initPopups. onTouchEvent moves the button by rewriting the static
 * layoutParams during a drag. On release it either treats the gesture as a tap, toggling the popup
 * through onTap and showMenu, or stores the final position under "x" and "y" in the "sdk_location"
 * preferences. popupWindow is static so the item listeners and openDialog reach the current popup.
 */
package com.zalvazo.sdk.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.view.DialogActivity;

/**
 * Floating button control.
 * 
 * @see PopupWindow
 * @see ImageView
 * 
 */
public class FloatingButton extends ImageView {
	private final String tag = FloatingButton.class.getSimpleName();
	/**
	 * Position of the latest event inside the button, used at release to work out the button's
	 * left edge on screen.
	 */
	PointF localTouch = new PointF();
	PointF downTouch = new PointF();
	/**
	 * Pixel size of the default display, read once in the constructor; buildMenu scales items from
	 * screenHeight and showMenu compares against screenWidth.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Built once by initPopups and reused by every showMenu call.
	 */
	private View leftMenuView, rightMenuView;

	private static WindowManager mWindowManager;

	/**
	 * Each showMenu call replaces this with a new popup; initPopups creates the first, so the
	 * isShowing checks in onTouchEvent, onTap and openDialog have a popup after construction.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Subtracted from every raw Y reading, so applied and stored Y positions are measured from
	 * offsetY pixels below the screen top; it starts at 0.
	 */
	public static int offsetY = 0;

	private Context mContext;

	/**
	 * Where inside the button the press landed; subtracting it from the finger position keeps that
	 * point under the finger while dragging.
	 */
	private float touchOffsetX, touchOffsetY;
	/**
	 * Shared by all instances; updatePosition writes only x and y before handing the params to the
	 * window manager.
	 */
	public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	/**
	 * Convert dpi when needed
	 */
	private float density;
	private SharedPreferences prefs;
	/**
	 * Latest finger position on screen, with offsetY removed from Y.
	 */
	private float rawX, rawY;
	/**
	 * Finger position at the press, compared with the release to tell a tap from a drag.
	 */
	private float downRawX, downRawY;
	/**
	 * Left edge of the button on screen at the last release; it stays 0 until then, so a first tap
	 * opens the left menu.
	 */
	private float windowX;
	/**
	 * Horizontal offset passed to showAtLocation, taken from the constructor's floatingSize
	 * argument.
	 */
	private int posX = 0;

	public FloatingButton(Context context, int floatingSize, WindowManager windowManager) {
		super(context);
		
		/**
		 * Initialize certain parameters
		 */
		prefs = context.getSharedPreferences("sdk_location", Activity.MODE_PRIVATE);
		// Alpha 0 makes the background fully transparent, so only the icon shows.
		setBackgroundColor(Color.argb(0, 255, 255, 255));
		setScaleType(ScaleType.FIT_XY);
		/**
		 * Capture the default icon when the SDK starts
		 */
		Bitmap iconBitmap = AssetImageLoader.loadBitmap(context, "xf_logo_n.png");
		int width = iconBitmap.getWidth();
		int height = iconBitmap.getHeight();
		// The view is laid out at twice the icon's pixel size, e.g. a 48 by 48 bitmap gets a 96 by
		// 96 view, and FIT_XY stretches the image to fill it.
		setLayoutParams(new LinearLayout.LayoutParams(width * 2, height * 2));
		setImageBitmap(iconBitmap);
		
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Kept for showMenu, which converts its dp thresholds to pixels with it.
		density = dm.density;

		mContext = context;
		posX = floatingSize;
		mWindowManager = windowManager;
		// onTouchEvent ignores every event unless AppConfig.xf_touchable is true.
		AppConfig.xf_touchable = true;

		// Must come last: buildMenu reads mContext and screenHeight, which are only set above.
		initPopups();
	}

	private void onTap() {
		// A tap on an open menu closes it and restores the normal icon; on a closed menu, showMenu
		// swaps in the pressed icon and opens it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			Drawable drawable = AssetImageLoader.loadDrawable(mContext, "xf_logo_n.png");
			setImageDrawable(drawable);
		} else {
			showMenu();
		}
	}

	private void updatePosition() {
		// Example: a finger at screen (300, 500) that pressed the button at (20, 30) inside it
		// puts the window at (280, 470).
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		mWindowManager.updateViewLayout(this, layoutParams);
	}

	/**
	 * Builds one menu: a background of the given texture holding a row of five items, each an icon
	 * above a white label and each wired to its own touch listener.
	 */
	public View buildMenu(Context context, String textureName, boolean left) {
		LinearLayout base = new LinearLayout(context);

		LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		base.setGravity(Gravity.CENTER_VERTICAL);
		baseParams.gravity = Gravity.CENTER_VERTICAL;
		base.setLayoutParams(baseParams);
		base.setBackgroundDrawable(AssetImageLoader.loadDrawable(context, textureName));

		int left_margin = DensityUtil.dip2px(context, 25);
		int right_margin = DensityUtil.dip2px(context, 10);
		int margin_height = DensityUtil.dip2px(context, 5);

		LinearLayout itemlayout = new LinearLayout(context);
		LinearLayout.LayoutParams itemlayoutparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemlayoutparams.topMargin = DensityUtil.dip2px(context, 5);
		// Every texture except "zs1.9.png" gets the 5 dp bottom margin, so both menus built by
		// initPopups get it.
		if(!textureName.equals("zs1.9.png")){
			itemlayoutparams.bottomMargin = margin_height;
		}
		// left picks which end of the row gets the 10 dp margin; initPopups passes true for both
		// menus.
		if (left) {
			itemlayoutparams.leftMargin = right_margin;
		}
		if (!left) {
			itemlayoutparams.rightMargin = right_margin;
		}
		itemlayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		itemlayout.setLayoutParams(itemlayoutparams);
		
		int image_width = 0;
		int image_height = 0;
		int item_textSize = 0;
		// Icon and text sizes follow screen height: a phone 1920 pixels tall gets 120 pixel icons
		// and a text size of 60 before spToPx, while a tablet of the same height gets 68 and 34.
		if(ScreenUtil.isTablet(context)){
			image_width = screenHeight/28;
			image_height = screenHeight/28;
			item_textSize = screenHeight/56;
			item_textSize = DensityUtil.spToPx(context, item_textSize);
		}else{
			image_width = screenHeight/16;
			image_height = screenHeight/16;
			item_textSize = screenHeight/32;
			item_textSize = DensityUtil.spToPx(context, item_textSize);
		}
		
		LinearLayout itemgift = new LinearLayout (context);
		LinearLayout.LayoutParams itemgiftparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemgiftparams.leftMargin = right_margin;
		itemgiftparams.rightMargin = right_margin;
		itemgift.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		itemgift.setOrientation(LinearLayout.VERTICAL);
		itemgift.setLayoutParams(itemgiftparams);
		
		final ImageView gift = new ImageView (context);
		Bitmap giftbitmap = AssetImageLoader.loadBitmap(context, "gift_n.png");
		gift.setImageBitmap(giftbitmap);
		// This one LayoutParams object is shared by all five icons, and textparams by all five
		// labels, so changing either resizes every item.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				image_width, image_height);
		gift.setLayoutParams(params);
		TextView gifttext = new TextView(context);
		gifttext.setText("礼包");
		gifttext.setTextSize(TypedValue.COMPLEX_UNIT_PX, item_textSize);
		gifttext.setTextColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gifttext.setLayoutParams(textparams);
		itemgift.addView(gift);
		itemgift.addView(gifttext);
		
		LinearLayout itemservice = new LinearLayout (context);
		itemservice.setGravity(Gravity.CENTER_HORIZONTAL);
		itemservice.setOrientation(LinearLayout.VERTICAL);
		// Each item gets its own copy of the params, so its margins do not change the items before.
		itemgiftparams = new LinearLayout.LayoutParams(itemgiftparams);
		itemgiftparams.leftMargin = right_margin;
		itemgiftparams.rightMargin = right_margin;
		itemservice.setLayoutParams(itemgiftparams);
		
		final ImageView service = new ImageView (context);
		Bitmap servicebitmap = AssetImageLoader.loadBitmap(context, "kf_n.png");
		service.setImageBitmap(servicebitmap);
		service.setLayoutParams(params);
		final TextView servicetext = new TextView(context);
		servicetext.setText("客服");
		servicetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, item_textSize);
		servicetext.setTextColor(Color.parseColor("#ffffff"));
		servicetext.setLayoutParams(textparams);
		itemservice.addView(service);
		itemservice.addView(servicetext);
		
		LinearLayout itemhide = new LinearLayout (context);
		itemhide.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		itemhide.setOrientation(LinearLayout.VERTICAL);
		itemgiftparams = new LinearLayout.LayoutParams(itemgiftparams);
		itemgiftparams.leftMargin = right_margin;
		// Hide, the last item, gets a 25 dp right margin and more, the first item, a 25 dp left
		// margin, so both ends of the row are padded more than the 10 dp gaps between items.
		itemgiftparams.rightMargin = left_margin;
		itemhide.setLayoutParams(itemgiftparams);
		
		final ImageView hide = new ImageView (context);
		Bitmap hidebitmap = AssetImageLoader.loadBitmap(context, "zx_n.png");
		hide.setImageBitmap(hidebitmap);
		hide.setLayoutParams(params);
		final TextView hidetext = new TextView(context);
		hidetext.setText("隐藏");
		hidetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, item_textSize);
		hidetext.setTextColor(Color.parseColor("#ffffff"));
		hidetext.setLayoutParams(textparams);
		itemhide.addView(hide);
		itemhide.addView(hidetext);
		
		LinearLayout itemmore = new LinearLayout (context);
		itemmore.setGravity(Gravity.CENTER_HORIZONTAL);
		itemmore.setOrientation(LinearLayout.VERTICAL);
		itemgiftparams = new LinearLayout.LayoutParams(itemgiftparams);
		itemgiftparams.rightMargin = right_margin;
		itemgiftparams.leftMargin = left_margin;
		itemmore.setLayoutParams(itemgiftparams);
		
		final ImageView more = new ImageView (context);
		Bitmap morebitmap = AssetImageLoader.loadBitmap(context, "jp_n.png");
		more.setImageBitmap(morebitmap);
		more.setLayoutParams(params);
		final TextView moretext = new TextView(context);
		moretext.setText("精品");
		moretext.setTextSize(TypedValue.COMPLEX_UNIT_PX, item_textSize);
		moretext.setTextColor(Color.parseColor("#ffffff"));
		moretext.setLayoutParams(textparams);
		itemmore.addView(more);
		itemmore.addView(moretext);
		
		LinearLayout itemaccount = new LinearLayout (context);
		itemaccount.setGravity(Gravity.CENTER_HORIZONTAL);
		itemaccount.setOrientation(LinearLayout.VERTICAL);
		itemgiftparams = new LinearLayout.LayoutParams(itemgiftparams);
		itemgiftparams.rightMargin = right_margin;
		itemgiftparams.leftMargin = right_margin;
		itemaccount.setLayoutParams(itemgiftparams);
		
		final ImageView account = new ImageView (context);
		Bitmap personbitmap = AssetImageLoader.loadBitmap(context, "person_n.png");
		account.setImageBitmap(personbitmap);
		account.setLayoutParams(params);
		final TextView accounttext = new TextView(context);
		accounttext.setText("账号");
		accounttext.setTextSize(TypedValue.COMPLEX_UNIT_PX, item_textSize);
		accounttext.setTextColor(Color.parseColor("#ffffff"));
		accounttext.setLayoutParams(textparams);
		itemaccount.addView(account);
		itemaccount.addView(accounttext);

		/** capture listener events for labels **/
		itemmore.setOnTouchListener(new MoreTouchListener(this, more, context));
		itemgift.setOnTouchListener(new GiftTouchListener(this, gift, context));
		itemhide.setOnTouchListener(new HideTouchListener(this, hide, context));
		itemservice.setOnTouchListener(new ServiceTouchListener(this, service, context));
		itemaccount.setOnTouchListener(new AccountTouchListener(this, account, context));
		
		// The order of these calls sets the items from left to right: more, gift, service,
		// account, hide.
		itemlayout.addView(itemmore);
		itemlayout.addView(itemgift);
		itemlayout.addView(itemservice);
		itemlayout.addView(itemaccount);
		itemlayout.addView(itemhide);
		base.addView(itemlayout);

		return base;
	}
	
	/**
	 * Setup a new menu.
	 */
	public void initPopups() {
		// Both menus pass left as true and differ only in background texture.
		leftMenuView = buildMenu(mContext, "zs.png", true);
		rightMenuView = buildMenu(mContext, "zs1.png", true);

		// showMenu replaces this popup with a wrap-content one each time it opens the menu.
		popupWindow = new PopupWindow(leftMenuView,
				DensityUtil.dip2px(mContext, 300),
				DensityUtil.dip2px(mContext, 150));
	}

	public void showMenu() {
		Drawable drawable = AssetImageLoader.loadDrawable(mContext, "xf_logo_p.png");
		setImageDrawable(drawable);
		// A button in the left half of the screen gets the left menu anchored at the left edge;
		// otherwise the right menu is anchored at the right edge, both shifted by posX. E.g. on a
		// 1080 pixel screen, windowX 400 picks the left menu.
		if (windowX <= screenWidth / 2) {
			popupWindow = new PopupWindow(leftMenuView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Within 294 dp of the right edge (772 pixels at density 2.625), the popup is first
			// shown as a drop-down under the button; PopupWindow ignores showAtLocation while
			// already showing, so the drop-down placement is kept.
			if (screenWidth - windowX <= (int) (294 * density + 0.5)) {
				popupWindow.showAsDropDown(this);
			}
			popupWindow.showAtLocation(this, Gravity.LEFT, posX, 0);
		} else {
			popupWindow = new PopupWindow(rightMenuView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Same rule for the right side with a 257 dp limit: at density 3 the limit is 771
			// pixels, so on a 1080 pixel screen a windowX above 540 and below 771 gets the
			// drop-down.
			if (windowX < (int) (257 * density + 0.5f)) {
				popupWindow.showAsDropDown(this);
			}
			popupWindow.showAtLocation(this, Gravity.RIGHT, posX, 0);
		}
	}
	
	/**
	 * Static so the menu item listeners can call it without a button instance; context must be an
	 * Activity, since the cast throws ClassCastException otherwise.
	 */
	static protected void openDialog(Context context){
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Intent intent = new Intent((Activity)context, DialogActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While xf_touchable is false every event is still consumed but ignored, so the button
		// neither moves nor opens.
		if (AppConfig.xf_touchable) {
			rawX = event.getRawX();
			rawY = event.getRawY() - offsetY;
			localTouch.x = event.getX();
			localTouch.y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downTouch.x = event.getX();
				downTouch.y = event.getY();
				downRawX = event.getRawX();
				downRawY = event.getRawY() - offsetY;
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging is blocked while the menu is open, so the button cannot move away from
				// its popup.
				if (!popupWindow.isShowing()) {
					updatePosition();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_UP:
				// Raw X minus the touch point inside the view gives the button's left edge on
				// screen.
				windowX = rawX - localTouch.x;

				// a release within 5 pixels of the press counts as a tap
				boolean isClick = false;
				if (Math.abs(downRawX - event.getRawX()) <= 5
						&& Math.abs(downRawY
								- (event.getRawY() - offsetY)) <= 5) {
					isClick = true;
				}
				// E.g. a press at raw X 200 released at 204 is a tap, and one released at 206 is a
				// drag.
				if (isClick) {
					onTap();
				} else {
					if (!popupWindow.isShowing()) {
						SharedPreferences.Editor editor = prefs.edit();
						// Only a drag with the menu closed saves a position; the stored values are
						// the same window coordinates that updatePosition applies next.
						editor.putInt("x", (int) (rawX - touchOffsetX));
						editor.putInt("y", (int) (rawY - touchOffsetY));
						editor.commit();
						updatePosition();
						// Cleared so no press offset is left over; the next press sets them again.
						touchOffsetX = touchOffsetY = 0;
					}
				}
				break;
			default:
				break;
			}
		}
		// Always true, so the button receives every gesture whole, even while touches are
		// disabled.
		return true;
	}
}
