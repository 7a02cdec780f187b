/*
 * Stand-in for the audio library's Java wrapper (an outside SDK, not here): it keeps the context
 * it is given.
 */
package joy.audio;

import android.content.Context;

public class JoyAudioLibJNIWrapper {

	private static JoyAudioLibJNIWrapper sInstance = null;

	public Context context;

	public static JoyAudioLibJNIWrapper sharedInstance() {
		if (sInstance == null) {
			sInstance = new JoyAudioLibJNIWrapper();
		}
		return sInstance;
	}

	public void initFromJava(Context context) {
		this.context = context;
	}
}
