/*
 * Shows the cancel button's pressed background on touch-down and restores the default one on
 * release. Release then starts TestActivity from this activity without finishing it. Every event
 * is consumed by returning true, so no click listener on the button runs.
 */
package com.zalvazo.sdk.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zalvazo.sdk.image.AssetImageLoader;

class CancelTouchListener
implements View.OnTouchListener
{   
 final TestPWActivity activity;

 CancelTouchListener(TestPWActivity activity) {
  this.activity = activity;
 }

@Override
public boolean onTouch(View view, MotionEvent event)
{
  switch (event.getAction()) {
  case MotionEvent.ACTION_DOWN: 
 activity.cancelButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(activity, "sdk_icon_cancel_cl.png"));
    break;
  case MotionEvent.ACTION_UP: 
 activity.cancelButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(activity, "sdk_icon_cancel_default.png"));

Intent i = new Intent(activity,TestActivity.class);
		activity.startActivity(i);
    break;
  }
  
  return true;
}
}
