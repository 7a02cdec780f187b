/*
 * Decodes one asset bitmap off the main thread and posts it to the activity's uiHandler under the
 * given code. It suits only codes whose handler case casts to Bitmap (2, 3 and 4).
 */
package com.zalvazo.sdk.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvazo.sdk.image.AssetImageLoader;

class BitmapLoaderThread extends Thread {
    BitmapLoaderThread(TopUpAmountActivity activity, String url, int what) {
        this.activity = activity;
        this.url = url;
        this.what = what;
    }

    @Override
    public void run() {
        Message message = activity.uiHandler.obtainMessage();
        Bitmap bitmap = AssetImageLoader.loadBitmap(activity, url);
        message.what = what;
        message.obj = bitmap;
        activity.uiHandler.sendMessage(message);
    }
    TopUpAmountActivity activity;
    private String url;
    private int what;
}
