/*
 * Holds one static Context, set by initFromJava, that every other call depends on. The picture
 * paths are built in that context's external cache folder, and the crop is started from it cast to
 * an Activity, so initFromJava must run first and must be given an Activity. cropPicture sends the
 * picture to the system crop action at a 1:1 aspect and asks for the result in cropFile.
 * capturedNotify then hands that same path to the native side.
 */
package com.veltevio.jni.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veltevio.jni.loader.NativeLibrary;

import java.io.File;

/**
 * Crops the picture that the album or the camera gave, and tells the native side where the
 * cropped picture is.
 */
public class CameraManager {

	/**
	 * The request code that startActivityForResult carries back to the Activity's onActivityResult
	 * when the crop ends.
	 */
	public static final int REQUEST_CROP = 999;

	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	/** Where the camera leaves its picture. */
	public static File cameraFile() {
		return new File(sContext.getExternalCacheDir(), "camera.jpg");
	}

	/** Where the crop leaves its picture. */
	public static File cropFile() {
		return new File(sContext.getExternalCacheDir(), "crop.jpg");
	}

	/**
	 * Starts the crop activity at the given size; a null Uri crops the camera's picture.
	 */
	public static void cropPicture(Uri uri, int width, int height) {
		if (uri == null) {
			uri = Uri.fromFile(cameraFile());
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// The result goes to the output file instead of coming back inside the Intent, which is
		// why capturedNotify reads cropFile.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(cropFile()));
		((Activity) sContext).startActivityForResult(intent, REQUEST_CROP);
	}

	public static void capturedNotify() {
		NativeLibrary.call("CameraManager.capturedNotify", cropFile().getAbsolutePath());
	}
}
