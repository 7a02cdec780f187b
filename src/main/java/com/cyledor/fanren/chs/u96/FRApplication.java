/*
 * Serves as the app-wide delegate handed to Cocos2d-x. It keeps a static shared instance and the
 * current activity, and turns the back key into an SDK exit prompt that ends the process only when
 * the user confirms.
 */
package com.cyledor.fanren.chs.u96;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.implement.UserSystem;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.listener.EditListener;

import org.cocos2dx.lib.Cocos2dxBaseAppInterface;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FRApplication extends Application implements
		Cocos2dxBaseAppInterface {

	/**
	 * The constructor sets this, so the instance built last wins; sharedApplication() creates one
	 * only when none exists yet.
	 */
	static FRApplication sharedApplication = null;
	Activity mActivity;

	public FRApplication() {
		super();
		sharedApplication = this;
	}

	public static FRApplication sharedApplication() {
		if (sharedApplication == null) {
			sharedApplication = new FRApplication();
		}

		return sharedApplication;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void beforeDestroy() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int zoneId = 0;
			String zoneName = "";
			String roleName = "";
			// With no role chosen yet, the zone ID stays 0 and the names stay empty, so the exit
			// prompt still gets usable values.
			ProductInfo.RoleInfo roleInfo = UserSystem.getRoleInfo();
			if (roleInfo != null) {
				zoneId = roleInfo.zoneID;
				zoneName = roleInfo.zoneName;
				roleName = roleInfo.roleName;
			}
			SdkManager.exit(mActivity, zoneId, zoneName, roleName,
					new EditListener() {

						@Override
						public void onEditSucess() {
							Cocos2dxHelper.terminateProcess();
						}

						@Override
						public void onEditCancelled() {
						}

					});
			// The back key is reported as handled whether the user confirms or cancels; mActivity
			// must already have been set through setActivity.
			isHandle = true;
		}
		return isHandle;
	}
}
