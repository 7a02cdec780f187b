/*
 * Static logging helpers that print only when debugEnabled is set. Each message is tagged with the
 * caller's source file name and has the caller's stack frame appended. If no caller frame is
 * available they fall back to the tag "U96".
 */
package com.zalvazo.sdk.image;

import android.util.Log;

/**
 * This class can be compiled to enable or disable the log-out.
 */
public class Logger {
	
	public static int logLevel = Log.VERBOSE;
	/**
	 * Off by default, so every logging call does nothing until this is set.
	 */
	public static boolean debugEnabled = false;

	public static final void logInfo(String msg) {
		if (debugEnabled) {
			// Frame 0 is this method itself, so frame 1 is the code that called it.
			StackTraceElement[] stStack = new Throwable().getStackTrace();

			if (stStack != null && stStack.length > 1) {
				Log.i(stStack[1].getFileName(), msg + " on "
						+ stStack[1].toString());
			} else {
				Log.i("U96", msg);
			}
		}
	}

	public static final void logError(String msg) {
		if (debugEnabled) {
			StackTraceElement[] stStack = new Throwable().getStackTrace();

			if (stStack != null && stStack.length > 1) {
				Log.e(stStack[1].getFileName(), msg + " on "
						+ stStack[1].toString());
			} else {
				Log.e("U96", msg);
			}
		}
	}

	public static final void logVerbose(String msg) {
		if (debugEnabled) {
			StackTraceElement[] stStack = new Throwable().getStackTrace();

			if (stStack != null && stStack.length > 1) {
				Log.v(stStack[1].getFileName(), msg + " on "
						+ stStack[1].toString());
			} else {
				Log.v("U96", msg);
			}
		}
	}

}
