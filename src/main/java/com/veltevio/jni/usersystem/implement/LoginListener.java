/*
 * Passes login results from the SDK's login screen to the native layer. A single shared instance
 * is handed to the SDK, and each cancel or success event sets mStatusCode before calling callback.
 * callback sends the login action, that code and a description to UserSystemCallback; on success
 * the description is a JSON string built from the user.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.zalvazo.sdk.bean.User;

import org.json.JSONObject;

public class LoginListener implements UserSystemConfig, com.zalvazo.sdk.alipay.LoginListener {
    private static LoginListener sInstance = null;
    /**
     * Holds the status of the latest event, which callback reads, so each handler must set it
     * before calling callback.
     */
    USStatusCode mStatusCode = USStatusCode.kStatusFail;
    public static LoginListener getInstance() {
        // Created lazily on first use; later logins reuse the same instance.
        if (sInstance == null) {
            sInstance = new LoginListener();
        }
        return sInstance;
    }

    public void callback(String desc){
        (UserSystemCallback.getInstance()).nativeCallback(USAction.kActionLogin, mStatusCode, desc);
    }
    @Override
    public void onLoginCancelled() {
        mStatusCode = USStatusCode.kStatusCancel;
        callback("");
    }

    @Override
    public void onLoginSucess(User user) {
        JSONObject   loginJSON  = new JSONObject();
        // If a put or the username store throws, the status becomes fail, but callback still sends
        // the JSON as far as it was built.
        try {
            loginJSON.put("us_type", "u96");
            loginJSON.put("acode", "");
            loginJSON.put("tokenKey", "");
            // The numeric user id is sent under "name", while the user name is kept in UserSystem
            // for later purchases.
            loginJSON.put("name", String.valueOf(user.getUser_id()));
            UserSystem.setUsername(user.getUser_name());
            UserSystem.LogD(" the login json is " + loginJSON.toString());
            mStatusCode = USStatusCode.kStatusSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            mStatusCode = USStatusCode.kStatusFail;
        }
        callback(loginJSON.toString());
    }
}
