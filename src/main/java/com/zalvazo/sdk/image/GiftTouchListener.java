/*
 * Handles touches on the gift item of the floating menu. A press swaps in the pressed gift image.
 * A release restores the normal image, hides the SdkManager.fl view and starts TestActivity with
 * the extra "view" set to 1.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.view.TestActivity;

class GiftTouchListener implements View.OnTouchListener {
    private final ImageView icon;
    private final Context context;

    FloatingButton menu;

    GiftTouchListener(FloatingButton menu, ImageView icon, Context context) {
    	this.menu = menu;
        this.icon = icon;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            	Bitmap bitmap = AssetImageLoader.loadBitmap(context, "gift_p.png");
            	icon.setImageBitmap(bitmap);
                break;
            }

            case MotionEvent.ACTION_UP: {
            	Bitmap bitmap2 = AssetImageLoader.loadBitmap(context, "gift_n.png");
            	icon.setImageBitmap(bitmap2);
            	SdkManager.fl.setVisibility(View.GONE);
            	Intent intent = new Intent(context, TestActivity.class);
            	intent.putExtra("view", 1);
        		context.startActivity(intent);
                break;
            }
        }
        // Returning true for the press keeps the rest of the gesture, including the release that
        // starts the activity, coming to this listener.
        return true;
    }
}
