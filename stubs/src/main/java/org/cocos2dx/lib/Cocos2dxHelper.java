/*
 * Stand-in for the cocos2d-x engine's helper (the engine is not rebuilt here): it keeps the
 * resource folder, the app and push delegates, gives the SD card path, and ends the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Environment;

public class Cocos2dxHelper {

	private static String sResourceDirname;
	private static Cocos2dxBaseAppInterface sAppDelegate;
	private static Object sPushDelegate;
	private static boolean sTerminated = false;

	public static void setResourceDirname(String dirname) {
		sResourceDirname = dirname;
	}

	public static void setAppDelegate(Cocos2dxBaseAppInterface delegate) {
		sAppDelegate = delegate;
	}

	public static Cocos2dxBaseAppInterface getAppDelegate() {
		return sAppDelegate;
	}

	public static void setPushDelegate(Object delegate) {
		sPushDelegate = delegate;
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Ends the game: the engine's activity finishes, and the end is recorded. */
	public static void terminateProcess() {
		// cocos2d-x kills the app's own process here; this stub does not, so code after this call
		// still runs.
		sTerminated = true;
		System.out.println("[engine] terminateProcess");
		if (Cocos2dxActivity.getContext() instanceof Activity) {
			((Activity) Cocos2dxActivity.getContext()).finish();
		}
	}

	public static boolean isTerminated() {
		return sTerminated;
	}
}
