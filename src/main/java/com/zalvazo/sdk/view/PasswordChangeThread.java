/*
 * Sends the password change off the UI thread and reports the outcome to a Handler as exactly one
 * Message. run builds a GET URL from the logged-in user's id, URL-encoded name and URL-encoded new
 * password, fetches it with HttpUtil and parses the reply as JSON. The message's what is 0 when
 * tipsinfo is 1, and 4 for any other tipsinfo; both carry the server's info text in obj. It is 1
 * with no obj for any exception or unparsable reply.
 */
package com.zalvazo.sdk.view;

import android.os.Handler;
import android.os.Message;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.net.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeThread
  extends Thread
{
	final TestPWActivity activity;

    PasswordChangeThread(TestPWActivity activity, Handler handler, String password) {
		this.activity = activity;
		this.handler = handler;
		this.password = password;
	}

  @Override
  public void run()
  {
	// The message is obtained before the try, so every path below, failures included, ends in the
	// single send at the end of run.
	Message message = this.handler.obtainMessage();
    try
    {
      // With no logged-in user, the user calls below throw a NullPointerException, which the outer
      // catch turns into what 1.
      User user = AppConfig.getLoginUser();
      String urlFormat = "http://sdk.app.gamesdk.example/Api_sdk/api_sdk?act=pass&user_id=%s&user_name=%s&user_pwd=%s";
      String data = String.format(urlFormat, 
        user.getUser_id(), URLEncoder.encode(user.getUser_name(), "UTF-8"), URLEncoder.encode(this.password, "UTF-8"));
      // the password is masked in the log
      Logger.logInfo("data=" + String.format(urlFormat,
        user.getUser_id(), user.getUser_name(), "***") + "aaaaa");
      String requestResult = HttpUtil.get(data).trim();
      Logger.logInfo("data=" + requestResult + "aaaaa");
      try
      {
        JSONObject jobj = new JSONObject(requestResult);
        // optInt gives 0 when tipsinfo is absent or not numeric, so only an explicit 1 counts as
        // success; optString gives an empty string when info is absent.
        int tipsCode = jobj.optInt("tipsinfo");
        String info = jobj.optString("info");
        if (tipsCode == 1) {
          message.what = 0;
        } else {
          message.what = 4;
        }
        message.obj = info;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        message.what = 1;
      }
    } catch (Exception e) {
      message.what = 1;
    }
    this.handler.sendMessage(message);
  }

	private final Handler handler;

	private final String password;
}
