/*
 * Shows a full-screen splash background for one second, then opens the login screen and closes
 * itself. While the splash shows, it reads the game and channel IDs and collects the IMSI, IMEI,
 * phone model and OS version. ActivateAsyncTask sends these as form parameters to an activation
 * URL on a background thread. Login does not wait for that request or use its result.
 */
package com.zalvazo.sdk.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.net.HttpUtil;
import com.zalvazo.sdk.image.ScreenUtil;
import com.zalvazo.sdk.image.Logger;
import com.zalvazo.sdk.image.SplitScreenTransition;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * sdk启动界面
 */
public class SplashSDKActivity extends SdkBaseActivity {
	private LinearLayout rootLayout;
	private int gameId;//游戏ID
	private int channelId;//渠道ID
	/**
	 * True on API level 9 or lower, as set in the constructor; enterLogin reads it to choose how
	 * the login screen is started.
	 */
	public boolean legacyMode ;

	public SplashSDKActivity(){
		if (Build.VERSION.SDK_INT <= 9) {
			legacyMode = true;
		} else {
			legacyMode = false;
		}
	}

	/**
	 * 读取游戏ID渠道ID
	 */
	private void loadAppIds() {
		try {
			// Without GET_META_DATA, metaData is not filled.
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and this throws, which sends
			// control to the SharedPreferences fallback below.
			channelId = appInfo.metaData.getInt("channelId");
			gameId = appInfo.metaData.getInt("gameId");
		} catch (Exception e) {
			// The fallback uses the "config" preferences, with 0 for any ID that was never stored.
			SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
			gameId = preferences.getInt("gameId", 0);
			channelId = preferences.getInt("channelId", 0);
		}
	}

	/**
	 * 进入登录界面
	 */
	final void enterLogin() {
		legacyMode = true;
		if (!legacyMode) {
			Intent intent = new Intent(this, SDKLoginActivity.class);
			intent.putExtra("pos", 9);
			SplitScreenTransition.startSplitActivity(this, intent);
			finish();
		} else {
			startActivity(new Intent(this, SDKLoginActivity.class));
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_FULLSCREEN hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this,
				"sdk_u96_sdk_bg.jpg"));
		setContentView(rootLayout);
		String imsi = ScreenUtil.getImsi(SplashSDKActivity.this);
		String phoneModel = ScreenUtil.getPhoneModel();
		String imei = ScreenUtil.getImei(SplashSDKActivity.this);
		String osVersion = ScreenUtil.getSystemVersion();
		Logger.logInfo(imei + ";" + phoneModel + ";" + osVersion);
		// Must run before the task is built, because the task copies channelId and gameId when it
		// is constructed.
		loadAppIds();
		ActivateAsyncTask task = new ActivateAsyncTask(channelId, imsi,
				gameId, "http://online.sdk.app.example/user/androiduser?act=open",
				phoneModel, imei, osVersion);
		// Returns at once; the request runs off the main thread, so the splash timing does not
		// depend on the network.
		task.execute(new Void[0]);
		// Going from 1.0 to 1.0 leaves the view unchanged, so the animation only serves as a
		// one-second timer whose end starts login.
		AlphaAnimation anim = new AlphaAnimation(1.0F, 1.0F);
		anim.setDuration(1000L);
		rootLayout.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				enterLogin();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Raw AsyncTask, so its parameter and result types are Object.
	 */
	class ActivateAsyncTask extends AsyncTask{
		private List params = new ArrayList();
		private String url;

		public ActivateAsyncTask(int advTypeId, String imsi,
                                 int gameId, String url, String phoneModel, String imei,
                                 String systemVersion) {
			this.url = url;
			Logger.logInfo("imsi=" + imsi);
			// The channel ID is passed in as advTypeId and sent under "advtype_id".
			params.add(new BasicNameValuePair("advtype_id", advTypeId + ""));
			// Appending "" turns a null IMSI into the text "null" rather than leaving a null
			// value.
			params.add(new BasicNameValuePair("imsi", imsi + ""));
			params.add(new BasicNameValuePair("game_id", gameId + ""));
			params.add(new BasicNameValuePair("mold_id", 2 + ""));
			params.add(new BasicNameValuePair("phonemodel", phoneModel));
			params.add(new BasicNameValuePair("imei", imei));
			params.add(new BasicNameValuePair("systemversion", systemVersion));
		}

		protected Void activate(Void... params1) {
			// The response is discarded, and activate always returns null.
			HttpUtil.request(this.url, this.params);
			return null;
		}

		protected Object doInBackground(Object... params1) {
			// execute is called with a Void array, which is passed through here as params1, so
			// this cast succeeds.
			return activate((Void[]) params1);
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
}
