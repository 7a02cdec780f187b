/*
 * Installs one shared instance as the process-wide default handler. It keeps whichever handler was
 * installed before, so a crash still reaches that handler after being logged here.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught Java exception, then hands it to the handler that was there before.
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

	private static JavaCrashHandler sInstance = null;

	private Thread.UncaughtExceptionHandler previous;
	private Context context;

	public static JavaCrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new JavaCrashHandler();
		}
		return sInstance;
	}

	public void init(Context context) {
		this.context = context;
		// Without this check a second init would save this handler as its own previous one, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("JavaCrashHandler", "uncaught in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
