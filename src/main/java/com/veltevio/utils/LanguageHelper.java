/*
 * initFromJava must run first, since getString looks the resource id up through the stored
 * context.
 */
package com.veltevio.utils;

import android.content.Context;

/**
 * Gives the game's strings in the device's language, from the app's resources.
 */
public class LanguageHelper {

	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	public static String getString(int id) {
		return sContext.getString(id);
	}
}
