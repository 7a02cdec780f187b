/*
 * Stand-in for the native crash reporter (libcrash_reporter, an outside SDK, not here): it keeps
 * the context it is given.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;

public class NativeCrashHandler {

	public static Context context;

	public static void initFromJava(Context c) {
		context = c;
	}
}
