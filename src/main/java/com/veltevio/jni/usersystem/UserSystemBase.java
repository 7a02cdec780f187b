/*
 * Subclasses implement the SDK-specific calls, while login and update only log by default.
 * setActivity has to run before initSDK so that the platform code has mActivity to work with,
 * which is the order UserSystemManager.load keeps. getDefaultPayJson builds the starting result
 * object for a payment.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One platform's user system: login, purchase and the extra calls that the game's native side
 * makes through UserSystemManager.
 */
public abstract class UserSystemBase implements UserSystemConfig {

	private static final String TAG = "UserSystem";

	protected Activity mActivity;
	protected boolean isDebugMode = false;

	public static void LogD(String msg) {
		Log.d(TAG, msg);
	}

	public static void LogE(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * The pay result that the game receives; "result" is SUCCESS until a listener says otherwise.
	 */
	public static JSONObject getDefaultPayJson() throws JSONException {
		JSONObject json = new JSONObject();
		// put stores the enum itself, which is written as SUCCESS once the object is turned into
		// text.
		json.put("result", USPayResult.SUCCESS);
		return json;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public abstract void initSDK();

	public void login() {
		LogD("login");
	}

	public abstract void logout();

	public abstract boolean hasUserCenter();

	public abstract void openUserCenter();

	public abstract USPayType[] getSupportPayType();

	public abstract void purchase(ProductInfo productInfo, USPayType payType);

	public abstract void extraAPI(int flag, String jsonStr);

	public void update(String ver) {
		LogD("update " + ver);
	}
}
