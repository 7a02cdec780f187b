/*
 * Stores the context given to initFromJava in a static field; the class has no other members.
 */
package com.veltevio.utils;

import android.content.Context;

/**
 * Keeps the context from which the native side reads the device's memory.
 */
public class MemoryInfoHelper {

	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}
}
