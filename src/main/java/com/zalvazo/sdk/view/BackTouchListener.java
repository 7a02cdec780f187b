/*
 * Shows the back button's pressed bitmap while a finger is down and restores the normal bitmap on
 * release, then finishes the activity. It writes the activity's backButton field directly, so that
 * field must be assigned before this listener is bound.
 */
package com.zalvazo.sdk.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalvazo.sdk.image.AssetImageLoader;

class BackTouchListener
implements View.OnTouchListener
{
    final TestPWActivity activity;

	 BackTouchListener(TestPWActivity activity) {
        this.activity = activity;
    }

	public boolean onTouch(View v, MotionEvent event)
    {
    	
        switch (event.getAction()) 
        {
            case MotionEvent.ACTION_DOWN:
            	activity.backButton.setImageBitmap(AssetImageLoader.loadBitmap(activity, "sdk_backbtn_p.png"));
                break;
            case MotionEvent.ACTION_UP:
            	activity.backButton.setImageBitmap(AssetImageLoader.loadBitmap(activity, "sdk_backbtn_n.png"));
            	activity.finish();                
                break; 
        }
        // Returning true consumes every event, including moves, so the view keeps getting the
        // gesture and no click listener on it runs.
        return true;
    }
}
