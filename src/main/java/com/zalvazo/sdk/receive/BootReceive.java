/*
 * Hides the floating view held in SdkManager.fl whenever the system broadcasts a
 * close-system-dialogs action that carries any reason, such as the Home key.
 */
package com.zalvazo.sdk.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvazo.sdk.SdkManager;

/**
 * Home键监听器
 */
public class BootReceive extends BroadcastReceiver {
	final String SYSTEM_DIALOG_REASON_KEY = "reason";
	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// Any non-null reason hides the view, and the check on fl skips the work while
			// SdkManager.fl is not set.
			if (reason != null && SdkManager.fl != null) {
				System.out.println("onReceive");
				SdkManager.fl.setVisibility(View.GONE);
			}
		}
	}

}
