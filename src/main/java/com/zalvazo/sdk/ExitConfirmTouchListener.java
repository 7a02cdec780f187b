/*
 * Handles touches on the left button of the exit dialog built by SdkManager.exit. On release it
 * removes the floating button, reports success to the EditListener and dismisses the dialog. If a
 * user is logged in, it sends an online count and a game log with status "0". It then clears the
 * user, sets xf_isshow and finishes the activity.
 */
package com.zalvazo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.AssetImageLoader;
import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.listener.EditListener;

class ExitConfirmTouchListener implements View.OnTouchListener {

	private final ConfirmDialog dialog;
	private final Context context;
	private final EditListener listener;
	/**
	 * Server, device and role values captured when the dialog was built, used only in the exit
	 * log.
	 */
	private final int serverId;
	private final String imsi;

	private final String serverName;

	private final String mac;
	private final String systemVersion;
	private final String phoneModel;

	private final String imei;
	private final String roleName;

	ExitConfirmTouchListener(ConfirmDialog dialog, Context context,
			EditListener listener, int serverId, String imsi,
			String serverName, String mac, String systemVersion,
			String phoneModel, String imei, String roleName) {
		this.dialog = dialog;
		this.context = context;
		this.listener = listener;
		this.serverId = serverId;
		this.imsi = imsi;

		this.serverName = serverName;

		this.mac = mac;
		this.systemVersion = systemVersion;
		this.phoneModel = phoneModel;

		this.imei = imei;
		this.roleName = roleName;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.leftButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(
					context, "dialog_bg_click.9.png"));
			break;
		case MotionEvent.ACTION_UP:
			dialog.leftButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(
					context, "dialog_bg_normal.9.png"));
			// 在退出确认框点击确定时，退出时，清除浮标
			SdkManager.ondestroy(context);
			// Runs after the floating button is removed and before the dialog closes.
			listener.onEditSucess();
			dialog.dismiss();
			// 添加一个退出登录Log
			int advtype_id = 0;
			int game_id = 0;
			// Ids come from manifest meta-data "channelId" and "gameId". If reading them throws,
			// the values stored by SdkManager.setId in the "config" preferences are used, with 0
			// when absent; a key missing from present meta-data also reads as 0.
			try {
				ApplicationInfo appInfo = context
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				advtype_id = appInfo.metaData.getInt("channelId");
				game_id = appInfo.metaData.getInt("gameId");
			} catch (Exception e) {
				SharedPreferences data = context.getSharedPreferences(
						"config", Context.MODE_PRIVATE);
				game_id = data.getInt("gameId", 0);
				advtype_id = data.getInt("channelId", 0);

			}
			// Read before setLoginUser(null), so the statistics carry the user who is leaving.
			User user = AppConfig.getLoginUser();
			if (user != null) {
				SdkManager.statisticsOnLinePeople(context, user.getUser_id()
						+ "", user.getUser_name(), serverId);

				// Same log template as SdkManager.intoGame, which sends r_status "1"; this one
				// sends "0".
				GameLogTask log = new GameLogTask(
						"http://online.sdk.app.example/MygameApi/myGameLog?imsi=%s&user_id=%s&game_id=%s&server_id=%s&server_name=%s&advtype_id=%s&mac=%s&systemversion=%s&phonemodel=%s&imei=%s&role_name=%s&r_status=%s&user_name=%s",
						imsi, user.getUser_id() + "", game_id + "", serverId,
						serverName, advtype_id + "", mac, systemVersion,
						phoneModel, imei, roleName, "0", user.getUser_name());
				log.execute(new Void[0]);
			}
			// Later exit confirms skip the statistics, because getLoginUser now returns null.
			AppConfig.setLoginUser(null);
			AppConfig.xf_isshow = true;
			((Activity) context).finish();
			break;
		default:
			break;
		}
		// Returns false so the view's own touch handling still runs.
		return false;
	}

}
