/*
 * Both methods scale by the display factor and add 0.5 before the int cast so that the result
 * rounds; 10dp at density 1.55 gives 15.5 + 0.5 = 16.
 */
package com.zalvazo.sdk.image;

import android.content.Context;

/**
 * dp and sp to pixels, from the display metrics.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int spToPx(Context context, int sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
}
