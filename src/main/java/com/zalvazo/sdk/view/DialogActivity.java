/*
 * Shows a confirmation dialog asking whether to hide the floating window until the game next
 * starts, using the shared AppConfig flags and SdkManager.fl. xf_touchable is false while the
 * dialog is open. Confirming clears xf_isshow and hides the view, and every way out (confirm,
 * cancel or dismissal) restores xf_touchable and finishes the activity.
 */
package com.zalvazo.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.SdkManager;

public class DialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.xf_touchable = false;
		SdkManager.fl.setFocusable(false);
		SdkManager.fl.setSelected(false);
		SdkManager.fl.setPressed(false);
		Builder builder = new Builder(this);
		builder.setMessage("悬浮窗在下次启动游戏前不显示");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppConfig.xf_isshow = false;
				SdkManager.fl.setVisibility(View.GONE);
				AppConfig.xf_touchable = true;
				dialog.dismiss();
				System.out.println("=======确定=====");
				finish();
			}
		});
		builder.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppConfig.xf_touchable = true;
				dialog.dismiss();
				System.out.println("=======取消=====");
				finish();
			}
		});
		// The dismiss listener also covers closing by the back key or a touch outside, so
		// xf_touchable is restored even without a button press.
		AlertDialog show = builder.show();
		show.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AppConfig.xf_touchable = true;
				System.out.println("=======关闭监听=====");
				finish();
			}
		});
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
