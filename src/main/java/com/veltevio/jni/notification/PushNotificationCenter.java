/*
 * A single shared instance carries the inBackstage flag. switchToBackstage sets it, and
 * toStopNotification clears it and cancels every notification this app has posted.
 */
package com.veltevio.jni.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The game's push delegate: it knows whether the game is in the background, where pushes show as
 * notifications, and clears them when the game comes back.
 */
public class PushNotificationCenter {

	private static PushNotificationCenter sInstance = null;

	/**
	 * switchToBackstage sets it true and toStopNotification sets it false; being public, other
	 * code can change it too.
	 */
	public boolean inBackstage = false;

	public static PushNotificationCenter getInstance() {
		if (sInstance == null) {
			sInstance = new PushNotificationCenter();
		}
		return sInstance;
	}

	public void switchToBackstage() {
		inBackstage = true;
	}

	public static void toStopNotification(Context context) {
		getInstance().inBackstage = false;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
