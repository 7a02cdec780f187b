/*
 * Handles touches on the more item of the floating menu. A press swaps in the pressed image. A
 * release restores the normal image, hides the SdkManager.fl view and starts MoreActivity; it is
 * the only item listener here that passes no "view" extra.
 */
package com.zalvazo.sdk.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.view.MoreActivity;

class MoreTouchListener implements View.OnTouchListener {
    private final ImageView icon;
    private final Context context;

    FloatingButton menu;

    MoreTouchListener(FloatingButton menu, ImageView icon, Context context) {
    	this.menu = menu;
        this.icon = icon;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            	Bitmap bitmap = AssetImageLoader.loadBitmap(context, "jp_p.png");
            	icon.setImageBitmap(bitmap);
                break;
            }

            case MotionEvent.ACTION_UP: {
            	Bitmap bitmap2 = AssetImageLoader.loadBitmap(context, "jp_n.png");
            	icon.setImageBitmap(bitmap2);
            	SdkManager.fl.setVisibility(View.GONE);
            	Intent intent = new Intent(context, MoreActivity.class);
        		context.startActivity(intent);
                break;
            }
        }
        // Consuming the press is what lets this listener receive the release that starts the
        // activity.
        return true;
    }
}
