/*
 * One shared instance reads and writes a single string under the key jpush_alert in the private
 * notification_info preferences.
 */
package com.veltevio.jni.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push alert that is still to be shown, in SharedPreferences.
 */
public class NotificationInfoUtil {

	private static NotificationInfoUtil sInstance = null;

	private SharedPreferences prefs;

	public static NotificationInfoUtil shareNotificationInfoUtil(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoUtil();
		}
		// The preferences are fetched again on every call, so the context passed in most recently
		// is the one used.
		sInstance.prefs = context.getSharedPreferences("notification_info", Context.MODE_PRIVATE);
		return sInstance;
	}

	/** "" when no alert is stored. */
	public String getJPushAlert() {
		return prefs.getString("jpush_alert", "");
	}

	public void setJPushAlert(String alert) {
		prefs.edit().putString("jpush_alert", alert).commit();
	}
}
