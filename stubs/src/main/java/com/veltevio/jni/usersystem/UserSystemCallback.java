/*
 * Stand-in for the game's native receiver of login and pay results (libfanren is not rebuilt
 * here): it keeps the last call and prints it.
 */
package com.veltevio.jni.usersystem;

public class UserSystemCallback implements UserSystemConfig {

	private static UserSystemCallback sInstance = null;

	public USAction lastAction;
	public USStatusCode lastStatus;
	public String lastDesc;

	public static UserSystemCallback getInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemCallback();
		}
		return sInstance;
	}

	public void nativeCallback(USAction action, USStatusCode status, String desc) {
		lastAction = action;
		lastStatus = status;
		lastDesc = desc;
		System.out.println("[native] " + action + " " + status + " " + desc);
	}
}
