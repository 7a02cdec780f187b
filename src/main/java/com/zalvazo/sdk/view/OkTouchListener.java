/*
 * Handles the OK button: pressing shows its pressed background, and releasing restores the default
 * one. Release then reads the new-password field, trims it and, unless it is empty, passes it to
 * the activity's submitNewPassword, which starts the network request.
 */
package com.zalvazo.sdk.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalvazo.sdk.image.AssetImageLoader;

class OkTouchListener
  implements View.OnTouchListener
{
  final TestPWActivity activity;
	
  OkTouchListener(TestPWActivity activity) {
    this.activity = activity;
  }

@Override
public boolean onTouch(View view, MotionEvent event)
{
  switch (event.getAction()) {
  case MotionEvent.ACTION_DOWN: 
	activity.okButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(activity, "sdk_icon_ok_cl.png"));

    break;
  case MotionEvent.ACTION_UP: 
	activity.okButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(activity, "sdk_icon_ok_default.png"));
	
    String pw_new = activity.newPasswordInput.getText().toString().trim();
	
	// Input made only of spaces trims to empty, so it is stopped here with a toast and never
	// reaches submitNewPassword; the default background has already been restored above.
	if (pw_new.equalsIgnoreCase("")) {
      Toast.makeText(activity, "输入的密码不能为空", Toast.LENGTH_SHORT).show();
      return true;
    }
    
    activity.submitNewPassword(pw_new);
    break;
  }
  
  return true;
}
}
