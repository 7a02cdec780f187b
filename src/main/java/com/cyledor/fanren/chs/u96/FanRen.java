/*
 * Runs as the main game activity. After the base setup it loads two native libraries and the user
 * system, registers the shared application as delegate, and then fires the event that starts the
 * base class's deferred realInit. The lifecycle overrides show or hide the SDK floating view
 * SdkManager.fl.
 */
package com.cyledor.fanren.chs.u96;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.veltevio.BaseActivity;
import com.veltevio.jni.loader.NativeLoader;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.Constants;
import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

public class FanRen extends BaseActivity implements Constants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 本地载入dll或者so **/
		NativeLoader.load(Cocos2dxActivity.getContext(), "crash_reporter");
		// Both libraries are loaded before NATIVE_LOADER_FINISH is dispatched, because that event
		// runs realInit, which starts with mUtilsHelper.initNative().
		NativeLoader.load(Cocos2dxActivity.getContext(), "fanren");

		try {
			// A failure here is only printed, and startup carries on.
			UserSystemManager.sharedInstance().load(this);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		Cocos2dxHelper.setAppDelegate(FRApplication.sharedApplication());
		
		// This dispatch synchronously triggers BaseActivity.realInit through the listener
		// registered in its onCreate.
		Cocos2dxNotificationCenter.getInstance().dispatchEvent("NATIVE_LOADER_FINISH");

		SdkManager.assitiveTouch(this);
		FRApplication.sharedApplication().setActivity(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		Log.e("cocos2d-x debug", "onRestart()");
		if (SdkManager.fl != null && AppConfig.xf_isshow) {
			SdkManager.fl.setVisibility(View.VISIBLE);
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// When AppConfig.isOpen reports false the view is set to GONE, and onResume then leaves it
		// hidden because it only re-shows a view that is not GONE.
		if (!AppConfig.isOpen(this)) {
			/**
			 * 离开游戏时根据设置隐藏悬浮按钮
			 */
			SdkManager.fl.setVisibility(View.GONE);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("cocos2d-x debug", "onResume()");
		// All three conditions must hold: the view exists, was not hidden by onPause, and
		// xf_isshow is set.
		if (SdkManager.fl != null
				&& SdkManager.fl.getVisibility() != View.GONE
				&& AppConfig.xf_isshow) {
			SdkManager.fl.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
}
