/*
 * Groups the enums used by UserSystemBase and its callers; implementing the interface lets those
 * classes name USPayResult and the others without a prefix.
 */
package com.veltevio.jni.usersystem;

/**
 * What the user system and the game's native side say to each other.
 */
public interface UserSystemConfig {

	public enum USAction {
		kActionLogin, kActionPurchase
	}

	public enum USStatusCode {
		kStatusSuccess, kStatusFail, kStatusCancel
	}

	public enum USPayType {
		kPayTypeDefault
	}

	public enum USPayResult {
		SUCCESS, FAILED
	}
}
