/*
 * The constructor stores the context in a static field that makeToast uses, so one instance must
 * be built before any toast. initNative then signals the native side.
 */
package com.veltevio.utils;

import android.content.Context;
import android.widget.Toast;

import com.veltevio.jni.loader.NativeLibrary;

import java.io.File;

public class UtilsHelper {

	private static Context sContext;

	public UtilsHelper(Context context) {
		sContext = context;
	}

	/**
	 * Tells the native side that the Java helpers are ready.
	 */
	public void initNative() {
		NativeLibrary.call("UtilsHelper.initNative");
	}

	/**
	 * duration: 0 short, 1 long.
	 */
	public static void makeToast(String text, int duration) {
		Toast.makeText(sContext, text, duration).show();
	}

	/**
	 * Deletes the folder and everything in it; a missing folder is left as it is.
	 */
	public static void removeDirectory(String path) {
		File dir = new File(path);
		// listFiles gives null for a missing path or a plain file, so the loop is skipped and only
		// the final delete runs.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					removeDirectory(child.getAbsolutePath());
				} else {
					child.delete();
				}
			}
		}
		// The folder goes last because delete fails on a folder that still has entries.
		dir.delete();
	}
}
