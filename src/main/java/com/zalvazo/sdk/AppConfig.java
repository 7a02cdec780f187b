/*
 * Keeps process-wide SDK state in static fields: the logged-in user, the listeners for login,
 * payment and exit, and display flags that other SDK classes read and write. A setter stores a
 * listener before a screen starts, and that screen's reports go through the matching getter, so
 * the setter must run first. isOpen checks whether this app's package owns the top task.
 */
package com.zalvazo.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.zalvazo.sdk.alipay.GameSDKPayListener;
import com.zalvazo.sdk.alipay.LoginListener;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.listener.EditListener;

import java.util.List;

public class AppConfig {

	/**
	 * Message codes 0 to 4, declared here as constants only.
	 */
	public static final int HANDLER_MESSAGE_SUCCESS = 0;
	public static final int HANDLER_MESSAGE_NETWORK_ERROR = 1;
	public static final int HANDLER_MESSAGE_JSON_ERROR = 2;
	public static final int HANDLER_MESSAGE_NODATA = 3;
	public static final int HANDLER_MESSAGE_FALSE = 4;

	public static final String YEEPAY = "yeepay";
	public static final String YEEPAY_X = "yeepay_x";
	public static final String ALIPAY = "alipay";
	public static final String ALIPAYWY = "alipaybank";
	public static final String STATUS = "n";

	/**
	 * Mutable flags shared across the SDK; SdkManager.intoPayWayActivity clears ZFB, and the exit
	 * confirm sets xf_isshow back to true.
	 */
	public static boolean useLegacyFlow = false;
	public static boolean isshow = true;
	public static boolean xf_isshow = true;
	public static boolean ZFB = false;
	public static boolean xf_touchable = true;

	/**
	 * Cleared to null by the exit confirm, after which getLoginUser returns null.
	 */
	public static User user;// 当前登陆用户

	public static final boolean isDebug = false;

	public static final int logLeve1 = Log.VERBOSE;// 普通log
	public static final int logLeve2 = Log.DEBUG;// 调试类log
	public static final int logLeve3 = Log.INFO;// 信息类log
	public static final int logLeve4 = Log.WARN;// 警告类log
	public static final int logLeve5 = Log.ERROR;// 错误类log
	public static final int logLeve6 = Log.ASSERT;// 系统类log

	public static GameSDKPayListener mlistener;
	public static LoginListener loginlistener;
	public static EditListener editlistener;// 退出时接口回调

	public static EditListener getEditListener() {
		return editlistener;
	}

	public static LoginListener getLoginListener() {
		return AppConfig.loginlistener;
	}

	public static User getLoginUser(){
		return user;
	}

	public static GameSDKPayListener getPayListener() {
		return mlistener;
	}

	/** 判断app是否在前台运行 */
	public static boolean isOpen(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched. The app counts as in front when that task's top activity
		// has this package name; an empty list gives false.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list.size() > 0
				&& context.getPackageName().equals(
						list.get(0).topActivity.getPackageName())) {// 如果包名一样则在前台
			return true;
		} else {// 否则在后台运行。
			return false;
		}
	}

	/** 退出时接口回调 */
	public static void setEditListener(EditListener listener) {
		AppConfig.editlistener = listener;
	}


	/** 设置登陆时回调方法 */
	public static void setLoginListener(LoginListener listener) {
		AppConfig.loginlistener = listener;
	}

	/**
	 * 登陆用户
	 */
	public static void setLoginUser(User u) {
		AppConfig.user = u;
	}

	/** 为充值方法设置监听 */
	public static void setPayListener(GameSDKPayListener listener) {
		AppConfig.mlistener = listener;
	}
}
