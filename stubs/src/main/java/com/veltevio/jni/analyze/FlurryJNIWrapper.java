/*
 * Stand-in for an analytics SDK's Java wrapper (an outside SDK, not here): it keeps the context
 * it is given and whether the session has ended.
 */
package com.veltevio.jni.analyze;

import android.content.Context;

public class FlurryJNIWrapper {

	public static Context context;
	public static boolean sessionEnded = false;

	public static void initFromJava(Context c) {
		context = c;
		sessionEnded = false;
	}

	public static void AppSessionEnd() {
		sessionEnded = true;
	}
}
