/*
 * Reports the outcome of one purchase to the native layer at most once. UserSystem.purchase calls
 * reset before it starts a payment. The first of onPaySuccess or onPayCancel then sets callbacked,
 * records statusCode and calls didCallback; any later event is only logged until the next reset.
 * didCallback starts from UserSystem.getDefaultPayJson and marks the result failed for any status
 * other than success.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.zalvazo.sdk.alipay.GameSDKPayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListener implements UserSystemConfig, GameSDKPayListener{
    static PayListener sInstance =null;
    USStatusCode      statusCode  = null;
    /**
     * Set by the first result after a reset and checked by both handlers, so the same payment is
     * not reported twice.
     */
    boolean           callbacked  = false;

    
    public static PayListener getInstance() {
        if(sInstance==null){
            sInstance = new PayListener();
        }
        return sInstance;
    }

    protected boolean alreadCallback(){
        return callbacked;
    }

    protected void setCallback(boolean call){
        callbacked = call;
    }

    public void reset(){
        callbacked = false;
    }

    private void didCallback(){
        try {
            JSONObject callbackJson = UserSystem.getDefaultPayJson();
            // A cancel also gets result FAILED in the JSON, while the status code passed beside it
            // stays cancel.
            if (statusCode != USStatusCode.kStatusSuccess) {
                callbackJson.put("result", USPayResult.FAILED);
            }

            (UserSystemCallback.getInstance()).nativeCallback(USAction.kActionPurchase, statusCode, callbackJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPayCancel() {
        UserSystem.LogE("onPayCancel");
        if (!alreadCallback()) {
            setCallback(true);
            statusCode=USStatusCode.kStatusCancel;
            didCallback();
        } else {
            UserSystem.LogE("onPayCancel, ignoring (has alread callback)");
        }
    }

    @Override
    public void onPaySuccess() {
        UserSystem.LogE("onPaySuccess");
        if (!alreadCallback()) {
            setCallback(true);
            statusCode=USStatusCode.kStatusSuccess;
            didCallback();
        } else {
            UserSystem.LogE("onPaySuccess, ignoring (has alread callback)");
        }
    }
}
