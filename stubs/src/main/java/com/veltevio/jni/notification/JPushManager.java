/*
 * Stand-in for the push service's Java side (an outside SDK, not here): it keeps the context it
 * is given and whether push was started.
 */
package com.veltevio.jni.notification;

import android.content.Context;

public class JPushManager {

	public static Context context;
	public static boolean started = false;

	public static void setJPushContext(Context c) {
		context = c;
	}

	public static void initJPush() {
		started = true;
	}
}
