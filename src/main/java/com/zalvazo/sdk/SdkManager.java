/*
 * Static entry points through which the game calls the SDK. Login, logout and payment calls store
 * their listener in AppConfig and then start an SDK activity. intoGame, the exit confirm and
 * statisticsOnLinePeople send statistics, reading ids from manifest meta-data or, failing that,
 * from the "config" preferences that setId writes. The floating button is one static view:
 * assitiveTouch adds it once, the pay calls hide it, and ondestroy removes it.
 */
package com.zalvazo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvazo.sdk.alipay.GameSDKPayListener;
import com.zalvazo.sdk.alipay.LoginListener;
import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.image.FloatingButton;
import com.zalvazo.sdk.image.ScreenUtil;
import com.zalvazo.sdk.listener.EditListener;
import com.zalvazo.sdk.view.PayWayActivity;
import com.zalvazo.sdk.view.SDKLoginActivity;
import com.zalvazo.sdk.view.SplashSDKActivity;
import com.zalvazo.sdk.view.TopUpWayActivity;

/**
 * 启动自身SDK和获取用户信息
 */
public class SdkManager {

	/**
	 * The single floating button, null while none is attached; the show, hide and remove calls
	 * below all share it.
	 */
	public static FloatingButton fl = null;

	/**
	 * 显示一个浮标
	 */
	public static void assitiveTouch(Context context) {
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// The view is built and added only on the first call; later calls just make it visible
		// again.
		if (fl == null) {
			Display dis = wm.getDefaultDisplay();
			// A new Rect has top 0, so offsetY is always 0.
			FloatingButton.offsetY = new Rect().top;
			FloatingButton.layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			FloatingButton.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;// 设置这个flag时，表示Window不会获取焦点，不能接受按键事件。
			int floatingSize;
			// 默认浮标大小为屏幕高度的1/10,根据设备类型计算浮标大小
			if (ScreenUtil.isTablet(context)) {
				floatingSize = dis.getHeight() / 15;
				FloatingButton.layoutParams.width = dis.getHeight() / 15;
				FloatingButton.layoutParams.height = dis.getHeight() / 15;
			} else {
				floatingSize = dis.getHeight() / 10;
				FloatingButton.layoutParams.width = dis.getHeight() / 10;
				FloatingButton.layoutParams.height = dis.getHeight() / 10;
			}

			FloatingButton.layoutParams.format = PixelFormat.RGBA_8888;
			FloatingButton.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			SharedPreferences data = context.getSharedPreferences("sdk_location",
					Context.MODE_PRIVATE);
			// Starts at the position saved in "sdk_location"; by default x is 0 and y is half the
			// display height, such as 540 for 1080.
			FloatingButton.layoutParams.x = data.getInt("x", 0);
			FloatingButton.layoutParams.y = data.getInt("y", dis.getHeight() / 2);
			fl = new FloatingButton(context, floatingSize, wm);
			wm.addView(fl, FloatingButton.layoutParams);
		}
		fl.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示SDK的退出确认框
	 */
	public static void exit(Context context,
			int server_id, String server_name, String role_name,
			EditListener listener) {
		// 获取设备信息
		String imsi = ScreenUtil.getImsi(context);
		String phonemodel = ScreenUtil.getPhoneModel();
		String imei = ScreenUtil.getImei(context);
		String systemversion = ScreenUtil.getSystemVersion();
		String mac = ScreenUtil.getMac(context);
		
		// The confirm listener changes leftButton and the cancel listener changes rightButton;
		// both report to the same EditListener.
		ConfirmDialog d = new ConfirmDialog(context);
		d.showTitle("温馨提示");
		d.showContent("您确认要退出吗?");
		d.setButtons("确认", "取消", new ExitConfirmTouchListener(d,
				context, listener, server_id, imsi, server_name, mac,
				systemversion, phonemodel, imei, role_name),
				new ExitCancelTouchListener(d,
						context, listener));

		d.show();

	}

	/**
	 * 调用充值页面，只能是开启一个手机独立的页面
	 */
	public static void gamePay(Context context, String username, int user_id,
			int server_id, int amount, String description, String roleName,
			String orderUuid, GameSDKPayListener listener) {
		// The button, when there is one, is hidden before the amount check, so it stays hidden
		// even when the payment is rejected.
		if (fl != null) {
			fl.setVisibility(View.GONE);
		}
		// Payment goes ahead when the username is exactly "123456" or the amount is at least 5.
		// Amount 1 with any other name shows only the toast, and no pay listener is stored. A null
		// username throws here.
		if (username.equals("123456") || amount >= 5) {
			// Stored before the activity starts, so the pay listener is already in AppConfig when
			// the pay screen opens.
			AppConfig.setPayListener(listener);
			Intent intent = new Intent(context, PayWayActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("uid", user_id);
			intent.putExtra("sid", server_id);
			intent.putExtra("money", amount);
			intent.putExtra("introduce", description);
			intent.putExtra("paydesc", "游戏币充值");
			intent.putExtra("coOrderId", orderUuid);
			intent.putExtra("role", roleName);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "金额不能小于5元", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 进入游戏统计方法
	 */
	public static void intoGame(Context context, String userid, int server_id,
			String server_name, String role_name, String username) {
		// Ids default to 0; manifest meta-data is tried first, then the "config" preferences
		// written by setId.
		int advtype_id = 0;
		int game_id = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			advtype_id = appInfo.metaData.getInt("channelId");
			game_id = appInfo.metaData.getInt("gameId");
		} catch (Exception e) {
			SharedPreferences data = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			game_id = data.getInt("gameId", 0);
			advtype_id = data.getInt("channelId", 0);
		}

		// 获取设备信息
		String imsi = ScreenUtil.getImsi(context);
		String phonemodel = ScreenUtil.getPhoneModel();
		String imei = ScreenUtil.getImei(context);
		String systemversion = ScreenUtil.getSystemVersion();
		String mac = ScreenUtil.getMac(context);

		// r_status "1" here, against "0" in the exit log.
		GameLogTask log = new GameLogTask(
				"http://online.sdk.app.example/MygameApi/myGameLog?imsi=%s&user_id=%s&game_id=%s&server_id=%s&server_name=%s&advtype_id=%s&mac=%s&systemversion=%s&phonemodel=%s&imei=%s&role_name=%s&r_status=%s&user_name=%s",
				imsi, userid, game_id + "", server_id, server_name, advtype_id
						+ "", mac, systemversion, phonemodel, imei, role_name,
				"1", username);
		log.execute(new Void[0]);
	}

	/**
	 * 调用充值方式选择页面,这个方法是一个公共页面，在自己的游戏里是一个充值页面的Activitys
	 */
	public static void intoPayWayActivity(Context context, int userid,
			int server_id, int ratio, String coin_name, String username,
			String roleName, String coOrderId, GameSDKPayListener listener) {
		// Clears ZFB and hides the floating button before the top-up choice screen opens.
		AppConfig.ZFB = false;
		if (fl != null) {
			fl.setVisibility(View.GONE);
		}
		AppConfig.setPayListener(listener);
		Intent intent = new Intent(context, TopUpWayActivity.class);
		intent.putExtra("uid", userid);
		intent.putExtra("sid", server_id);
		intent.putExtra("ratio", ratio);
		intent.putExtra("coinName", coin_name);
		intent.putExtra("paydesc", "游戏币充值");
		intent.putExtra("coOrderId", coOrderId);
		intent.putExtra("username", username);
		intent.putExtra("role", roleName);
		context.startActivity(intent);
	}

	/**
	 * 设置登录回调并进入闪屏页面
	 */
	public static void intoSplashActivity(Context context, LoginListener listener){
		// The listener is put in AppConfig before the splash screen starts.
		AppConfig.setLoginListener(listener);
		Intent intent = new Intent(context, SplashSDKActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 登出用户
	 */
	public static void logoffUser(Context context, LoginListener listener) {
		// The context is cast to Activity, so it must be one.
		AppConfig.setLoginListener(listener);
		Intent intent = new Intent(context, SDKLoginActivity.class);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 关闭activity时，删除浮标
	 */
	public static String ondestroy(Context context) {
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Removes the button only when it exists and isShown. A button hidden by a pay call is not
		// shown, so it stays attached and fl stays set; the result is always "success".
		if (fl != null && fl.isShown()) {
			if (FloatingButton.popupWindow != null) {
				FloatingButton.popupWindow.dismiss();
				FloatingButton.popupWindow = null;
			}
			wm.removeView(fl);
			fl = null;
		}
		return "success";
	}

	/**
	 * 设置游戏id和渠道号
	 */
	public static void setId(Context context, int gameId, int channelId) {
		SharedPreferences data = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = data.edit();
		// These keys are the fallback read by intoGame, statisticsOnLinePeople and the exit
		// confirm when manifest meta-data cannot be read.
		edit.putInt("gameId", gameId);
		edit.putInt("channelId", channelId);
		// commit writes the values synchronously before returning.
		edit.commit();
	}

	/**
	 * 在线人数统计
	 */
	public static void statisticsOnLinePeople(Context context, String ml_mid,
			String ml_member_name, int saveid2) {

		// saveid1 is the game id, from meta-data or the "config" fallback and 0 if neither has it;
		// saveid2 is the server id passed in.
		int saveid1 = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			saveid1 = appInfo.metaData.getInt("gameId");
		} catch (Exception e) {
			SharedPreferences data = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			saveid1 = data.getInt("gameId", 0);

		}
		OnlineStatTask log = new OnlineStatTask(
				"http://online.sdk.app.example/MygameApi/myGameOnline?ml_mid=%s&ml_member_name=%s&ml_saveid1=%s&ml_saveid2=%s",
				ml_mid, ml_member_name, saveid1 + "", saveid2 + "");
		log.execute(new Void[0]);
	}
}
