/*
 * Runs on the looper of the thread that created it and receives PasswordChangeThread's single
 * result message. It first closes the loading dialog, then reacts by code. On 0 it stores the new
 * password and finishes the activity; on 4 it shows the server's text; on 1 it shows a
 * network-failure toast.
 */
package com.zalvazo.sdk.view;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.image.CipherUtil;
import com.zalvazo.sdk.image.ExternalFileStore;
import com.zalvazo.sdk.image.LoadingDialog;

class PasswordResultHandler
extends Handler
{

	final TestPWActivity activity;

	private final LoadingDialog dialog;

	 private final String password;

	 PasswordResultHandler(TestPWActivity activity, LoadingDialog dialog, String password) {
		this.activity = activity;
		this.dialog = dialog;
		this.password = password;
	}

  public void handleMessage(Message message)
  {
    // isShowing keeps dismiss from being called on a dialog that is no longer on screen.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    switch (message.what) {
    case 0: 
      String information = (String)message.obj;
      Toast.makeText(activity, information + "新密码为:" + this.password, Toast.LENGTH_SHORT).show();
      // The value returned by encryptDes with the key string gamepswd replaces the saved password.
      // onCreate reads it back with decryptDes and the same key string. commit writes
      // synchronously before the activity finishes.
      SharedPreferences.Editor editor = activity.prefs.edit();
      String encrypt = CipherUtil.encryptDes("gamepswd", this.password);
      editor.putString("password", encrypt);
      editor.commit();
	  
	  // The encrypted user name and the encrypted password are joined with a semicolon and handed
	  // to ExternalFileStore.writeText.
	  String appendInfo = CipherUtil.encryptDes("gameuser", AppConfig.getLoginUser().getUser_name()) + ";" +
	  CipherUtil.encryptDes("gamepswd", this.password);
      ExternalFileStore.writeText(appendInfo);
      activity.finish();
      break;
    case 4: 
      // information was declared in case 0; the switch's cases share one block, so it can be
      // reused here.
      information = (String)message.obj;
      Toast.makeText(activity, information, Toast.LENGTH_SHORT).show();
      break;
    case 1: 
      Toast.makeText(activity, "网络异常,修改密码失败", Toast.LENGTH_SHORT).show();
      break;
    }
    
  }
}
