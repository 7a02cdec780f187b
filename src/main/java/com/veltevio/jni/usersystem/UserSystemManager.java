/*
 * A single shared manager. load creates this build's UserSystem, gives it the activity and then
 * initializes its SDK, in that order.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.implement.UserSystem;

/**
 * Loads this build's user system; the game's native side reaches it through here.
 */
public class UserSystemManager {

	private static UserSystemManager sInstance = null;

	private UserSystemBase userSystem;

	public static UserSystemManager sharedInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemManager();
		}
		return sInstance;
	}

	public void load(Activity activity) {
		userSystem = new UserSystem();
		userSystem.setActivity(activity);
		userSystem.initSDK();
	}

	/**
	 * Null until load has run.
	 */
	public UserSystemBase getUserSystem() {
		return userSystem;
	}
}
