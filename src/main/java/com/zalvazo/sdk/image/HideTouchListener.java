/*
 * Handles touches on the hide item. A press swaps in the pressed image. A release restores the
 * normal image and calls FloatingButton.openDialog, which closes the popup menu and starts
 * DialogActivity; unlike the other items it leaves SdkManager.fl visible.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class HideTouchListener implements View.OnTouchListener {
    private final ImageView icon;
    private final Context context;

    FloatingButton menu;

    HideTouchListener(FloatingButton menu, ImageView icon, Context context) {
    	this.menu = menu;
        this.icon = icon;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            	Bitmap bitmap = AssetImageLoader.loadBitmap(context, "zx_p.png");
            	icon.setImageBitmap(bitmap);
                break;
            }

            case MotionEvent.ACTION_UP: {
            	Bitmap bitmap2 = AssetImageLoader.loadBitmap(context, "zx_n.png");
            	icon.setImageBitmap(bitmap2);
            	// The context given at construction must be an Activity, as openDialog casts it to
            	// one.
            	FloatingButton.openDialog(context);
                break;
            }
        }
        return true;
    }
}
