/*
 * Reads screen facts from the resources' Configuration and device identity from the system
 * services and Build. The three id getters wrap their service calls in a catch-all, so a thrown
 * exception, such as a refused permission, also comes back as null.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Screen class and device information. The device ids are null when the device gives none.
 */
public class ScreenUtil {

	private static int screenSize(Context context) {
		// The mask keeps only the size-class bits of screenLayout, which isTablet and
		// isSmallScreen compare.
		return context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static boolean isTablet(Context context) {
		// Size classes rise from small to xlarge, so >= large counts both large and xlarge screens
		// as tablets.
		return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isSmallScreen(Context context) {
		return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static String getImsi(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMac(Context context) {
		try {
			return ((WifiManager) context.getApplicationContext().getSystemService(
					Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
