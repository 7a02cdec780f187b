/*
 * Runs a split-screen transition between activities. startSplitActivity captures the current
 * content view as a bitmap, computes an upper and a lower slice around a split row, and starts the
 * next activity with the default transition turned off. Afterwards showSplit adds the two slices
 * as separate overlay windows, and playSplitAnimation slides them apart; when the animation ends,
 * the listener removes the windows and drops the screenshot. The steps pass data through static
 * fields, so they must run in this order, one transition at a time.
 */
package com.zalvazo.sdk.image;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class SplitScreenTransition {
	static ImageView upperView;
	static ImageView lowerView;

	static AnimatorSet animatorSet;

	/**
	 * Each slice array holds the top row, the bottom row and the content view's top offset;
	 * createSplitView reads them by index.
	 */
	private static int[] upperSlices = null;
	private static int[] lowerSlices = null;

	public static Bitmap screenshot = null;

	/**
	 * Wraps the screenshot in a SplitImageView that shows only rows slices[0] to slices[1], then
	 * adds it as its own window at the same height on screen, e.g. slices {480, 960, 75} give a
	 * window at y 555 that is 480 high.
	 */
	private static ImageView createSplitView(Activity activity, Bitmap screenshot, int[] slices){
		SplitImageView imageView = new SplitImageView(activity);
		imageView.setImageBitmap(screenshot);
		imageView.setSplitRegion(screenshot.getWidth(), slices[0], slices[1]);

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.gravity = Gravity.TOP;
		wmlp.x = 0;
		wmlp.y = slices[2] + slices[0];
		wmlp.height = slices[1] - slices[0];
		wmlp.width = screenshot.getWidth();
		// FLAG_LAYOUT_IN_SCREEN places the window in screen coordinates, which is why the content
		// view's top offset is added to y.
		wmlp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		// TRANSLUCENT keeps any transparent pixels of the screenshot see-through.
		wmlp.format = PixelFormat.TRANSLUCENT;
		wmlp.windowAnimations = 0;

		activity.getWindowManager().addView(imageView, wmlp);
		return imageView;
	}

	public static void showSplit(Activity activity){
		// Needs captureScreen to have run first, since it sets screenshot and both slice arrays.
		upperView = createSplitView(activity, screenshot, upperSlices);
		lowerView = createSplitView(activity, screenshot, lowerSlices);
	}

	public static void playSplitAnimation(Activity activity, int durationMillis){
		playSplitAnimation(activity, durationMillis, new DecelerateInterpolator());
	}

	public static void playSplitAnimation(Activity activity, int durationMillis, TimeInterpolator interpolator){
		// Posting runs the animation on a later pass of this thread's message loop rather than
		// inline; new Handler() needs the calling thread to have a Looper, as the UI thread does.
		new Handler().post(new SplitAnimationRunner(interpolator, durationMillis, activity));
	}

	public static void startSplitActivity(Activity currentActivity, Intent intent){
		// -1 tells captureScreen to split at half the screenshot height.
		startSplitActivity(currentActivity, intent, -1);
	}

	public static void startSplitActivity(Activity currentActivity, Intent intent, int splitY){
		captureScreen(currentActivity, splitY);
		currentActivity.startActivity(intent);
		// Passing 0 for both animations turns off the default activity transition.
		currentActivity.overridePendingTransition(0, 0);
	}

	private static void captureScreen(Activity activity, int splitY){
		View screen = activity.getWindow().getDecorView().findViewById(android.R.id.content);

		// A copy of the cache, so the cache itself can be turned off and freed at once.
		screen.setDrawingCacheEnabled(true);
		screenshot = screen.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
		screen.setDrawingCacheEnabled(false);

		Display disp = activity.getWindowManager().getDefaultDisplay();
		int width = disp.getWidth();
		int height = disp.getHeight();
		// -1 chooses the middle, e.g. a 1200-pixel-high screenshot splits at row 600.
		if (splitY == -1){
			splitY = screenshot.getHeight() / 2;
		}
		// A split equal to the height passes this check and leaves the lower slice zero rows high.
		if (splitY > screenshot.getHeight()){
			throw new IllegalArgumentException("Split Y coordinate [" + splitY + "] exceeds the activity's height [" + screenshot.getHeight() + "]");
		}
		// screen.getTop() is stored as the third element so each overlay is shifted down by the
		// content view's offset in its window.
		upperSlices = new int[]{ 0, splitY, screen.getTop() };
		lowerSlices = new int[]{ splitY, screenshot.getHeight(), screen.getTop() };
	}

	/**
	 * Clears the hardware layers, removes the overlay windows and ignores exceptions from removal,
	 * e.g. for a view already removed. Finally it clears screenshot so the bitmap is no longer
	 * held here.
	 */
	static void removeSplitViews(Activity activity){
		if (upperView != null){
			upperView.setLayerType(View.LAYER_TYPE_NONE, null);
			try {
				activity.getWindowManager().removeViewImmediate(lowerView);
			} catch (Exception e) {
			}
		}
		if (lowerView != null){
			lowerView.setLayerType(View.LAYER_TYPE_NONE, null);
			try {
				activity.getWindowManager().removeViewImmediate(upperView);
			} catch (Exception e) {
			}
		}
		screenshot = null;
	}
	
}
