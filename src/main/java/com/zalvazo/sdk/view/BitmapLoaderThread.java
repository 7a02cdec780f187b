package com.zalvazo.sdk.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvazo.sdk.image.ImageLoader2;

class BitmapLoaderThread extends Thread {
    @Override
    public void run() {
        Message message = activity.uiHandler.obtainMessage();
        Bitmap bitmap = ImageLoader2.loadBitmap(activity, url);
        message.what = what;
        message.obj = bitmap;
        activity.uiHandler.sendMessage(message);
    }
    TopUpAmountActivity activity;
    private String url;
    private int what;
}
