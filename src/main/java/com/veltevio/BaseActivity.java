/*
 * Provides the base Cocos2d-x activity, which initialises helper libraries in onCreate and defers
 * the rest to realInit: native helpers, the message handler, push setup and removal of an old
 * resource folder. Camera, album and crop results become messages on the static handler sHandler.
 * The handler shows a progress dialog, lets CropThread wait one second, then asks CameraManager to
 * crop to 512 by 512. It also shows the text input panel requested by the static methods and the
 * stored push alert. sHandler is null until realInit runs, so every message sender depends on that
 * order.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.analyze.ApparkJNIWrapper;
import com.veltevio.jni.analyze.FlurryJNIWrapper;
import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.exceptionhandler.JavaCrashHandler;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.notification.JPushManager;
import com.veltevio.jni.notification.NotificationInfoUtil;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.utils.Constants;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.MemoryInfoHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputPanel;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Cocos2dxActivity implements Constants {

	/**
	 * Set to this activity in onCreate, and read by the static getters, the handler's dialogs and
	 * the push calls.
	 */
	protected static Context sContext;

	/**
	 * Created in realInit; handleMessage dispatches on the MSG_ codes declared here.
	 */
	public static Handler sHandler;
	protected static final int MSG_SHOW_TEXT_INPUT = 1;
	protected static final int MSG_SHOW_JPUSH_DIALOG = 2;
	private AlertDialog alertDialog = null;
	protected static final int MSG_PHOTO_ALBUM_CALLBACK = 3;
	protected static final int MSG_CAMERA_CALLBACK = 4;
	protected static final int MSG_CROP_CALLBACK = 5;
	protected static final int MSG_CROP_SHOULD_START = 6;

	/**
	 * Holds the image picked from the album, or null after a camera shot; the crop step reads it.
	 */
	private static Uri sCropUri = null;
	private static ProgressDialog sCropDialog = null;

	private UtilsHelper mUtilsHelper;

	/**
	 * Waits one second off the UI thread, then posts MSG_CROP_SHOULD_START, which dismisses the
	 * progress dialog and starts the crop.
	 */
	public class CropThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(1000);
				sHandler.sendEmptyMessage(MSG_CROP_SHOULD_START);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cleared in onStop when the app leaves the foreground and set again in onResume, so
	 * notifications are stopped once per return.
	 */
	private boolean isAppForeground = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("cocos2d-x debug", "requestCode = " + requestCode + " | data == null? "
				+ (data == null));

		// 998 leads to the camera message and 997 to the album message; both pass resultCode in
		// arg1 so the handler can compare it with RESULT_OK.
		switch (requestCode) {
		case 998: {
			Message cameraMsg = new Message();
			cameraMsg.what = MSG_CAMERA_CALLBACK;
			cameraMsg.arg1 = resultCode;

			sHandler.sendMessage(cameraMsg);
		}

			break;
		case 997: {
			Message msg = new Message();
			msg.what = MSG_PHOTO_ALBUM_CALLBACK;
			msg.arg1 = resultCode;
			// The picked image's Uri, or null when no intent came back.
			msg.obj = data == null ? null : data.getData();
			// 处理CallBack
			sHandler.sendMessage(msg);
		}
			break;
		// The crop result code is not passed on: the handler always dismisses the dialog and
		// notifies CameraManager.
		case CameraManager.REQUEST_CROP: {
			// 处理CallBack
			sHandler.sendEmptyMessage(MSG_CROP_CALLBACK);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void realInit() {
		super.realInit();
		mUtilsHelper.initNative();

		initHandler();
		initPush();
		checkOldFiles();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sContext = this;

		// Helpers come first because the resource directory set below is read through
		// LanguageHelper.
		initHelpers();

		Cocos2dxHelper.setResourceDirname(LanguageHelper
				.getString(R.string.game_res_dir));
		try {
			// getMethod finds the public realInit, which the listener later calls on this
			// instance; if the lookup fails, the error is only printed and realInit stays
			// unregistered.
			Method method = BaseActivity.class.getMethod("realInit");

			Cocos2dxNotificationCenter.getInstance().addEventListener(this,
					"NATIVE_LOADER_FINISH", method);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		String alertString = NotificationInfoUtil
				.shareNotificationInfoUtil(BaseActivity.sContext)
				.getJPushAlert();

		// A non-empty stored push alert is shown through the handler; the dialog's confirm button
		// clears it, so it appears once.
		if (!alertString.equals("")) {
			Message _message = new Message();
			_message.obj = alertString;
			_message.what = MSG_SHOW_JPUSH_DIALOG;

			sHandler.sendMessage(_message);
		}

		if (!isAppForeground) {
			isAppForeground = true;
			// Coming back from the background stops the notifications that switchToBackstage
			// started in onStop.
			PushNotificationCenter.toStopNotification(BaseActivity.sContext);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop alone does not show that the app has left the screen, so the process importance
		// decides.
		if (!isAppOnForeground()) {
			isAppForeground = false;
			PushNotificationCenter.getInstance().switchToBackstage();
		}

	}

	@Override
	protected void onDestroy() {
		ApparkJNIWrapper.AppSessionEnd();
		FlurryJNIWrapper.AppSessionEnd();
		super.onDestroy();
	}

	/**
	 * Scans the running processes for one named after the package with foreground importance, and
	 * returns false when the system gives no list.
	 */
	public boolean isAppOnForeground() {

		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;

	}
	
	public static Context getStaticContext()
	{
		return sContext;
	}

	public static Context getContext() {
		return sContext;
	}

	private void initHelpers() {

		JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);
		ApparkJNIWrapper.initFromJava(this);
		FlurryJNIWrapper.initFromJava(this);
		MemoryInfoHelper.initFromJava(this);
		NativeCrashHandler.initFromJava(this);
		CameraManager.initFromJava(this);
		LanguageHelper.initFromJava(this);
		JavaCrashHandler.getInstance().init(this);

		mUtilsHelper = new UtilsHelper(this);

		// The single crop progress dialog, shown before each crop and dismissed on
		// MSG_CROP_SHOULD_START and MSG_CROP_CALLBACK.
		sCropDialog = new ProgressDialog(this);
	}

	private void initHandler() {
		// Built without a Looper argument, so it binds to the thread that calls realInit and
		// handles messages there.
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_PHOTO_ALBUM_CALLBACK: {
					if (msg.arg1 == RESULT_OK) {

						Uri selectedImageUri = (Uri) msg.obj;

						sCropUri = selectedImageUri;
						if (sCropUri != null) {
							Log.e("cocos2d-x debug",
									"uri.getPath() = " + sCropUri.getPath());

						}

						// The album Uri is kept for the crop, then the dialog stays up for
						// CropThread's one-second delay.
						sCropDialog.show();

						CropThread cropThread = new CropThread();
						cropThread.start();

					} else {
						// On failure the toast shows the localised message with the code appended,
						// for example the message followed by "(0)" for a cancelled pick, since
						// RESULT_CANCELED is 0.
						UtilsHelper.makeToast(LanguageHelper
								.getString(R.string.camera_select_failed)
								+ "("
								+ msg.arg1 + ")", Toast.LENGTH_LONG);
					}
				}
					break;
				case MSG_CAMERA_CALLBACK: {
					if (msg.arg1 == RESULT_OK) {

						// A camera shot clears sCropUri, so cropPicture receives null in this
						// case.
						sCropUri = null;

						sCropDialog.show();

						CropThread cropThread = new CropThread();
						cropThread.start();

					} else {
						UtilsHelper.makeToast(LanguageHelper
								.getString(R.string.camera_snap_failed)
								+ "("
								+ msg.arg1 + ")", Toast.LENGTH_LONG);
					}
				}
					break;
				case MSG_CROP_SHOULD_START: {
					sCropDialog.dismiss();
					CameraManager.cropPicture(sCropUri, 512, 512);
				}
					break;
				case MSG_CROP_CALLBACK: {
					sCropDialog.dismiss();
					Log.e("cocos2d-x debug", "handling MSG_CROP_CALLBACK");
					CameraManager.capturedNotify();
				}
					break;

				case MSG_SHOW_TEXT_INPUT: {
					TextInputPanel.TextInputAttribute attr = (TextInputPanel.TextInputAttribute) msg.obj;

					// Each request builds a new panel, and the static mTextInput then points at it
					// for closeTextInput and the setters.
					mTextInput = new TextInputPanel(sContext, attr);
					mTextInput.show();

					break;
				}
				case MSG_SHOW_JPUSH_DIALOG: {
					AlertDialog.Builder aBuilder = new AlertDialog.Builder(
							BaseActivity.sContext);
					aBuilder.setCancelable(false);
					String jPushAlertString = (String) msg.obj;
					aBuilder.setTitle(LanguageHelper.getString(R.string.hint))
							.setMessage(jPushAlertString)
							.setPositiveButton(
									LanguageHelper.getString(R.string.confirm),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											NotificationInfoUtil
													.shareNotificationInfoUtil(
															BaseActivity.sContext)
													.setJPushAlert("");
											// alertDialog is the field assigned just below, so by
											// the time the button is pressed it refers to this
											// dialog.
											alertDialog.dismiss();

										}

									});
					alertDialog = aBuilder.create();
					alertDialog.show();

				}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Registers the push center as delegate and starts JPush with sContext, which onCreate must
	 * already have set.
	 */
	public void initPush() {
		Cocos2dxHelper.setPushDelegate(PushNotificationCenter.getInstance());
		JPushManager.setJPushContext(sContext);
		JPushManager.initJPush();
	}

	public void checkOldFiles() {
		// Deletes the FanrenRes folder under the SD path on a separate thread, so startup does not
		// wait on file removal.
		Thread checkThread = new Thread() {
			@Override
			public void run() {
				UtilsHelper.removeDirectory(Cocos2dxHelper.getSDPath() + "/FanrenRes");
			}
		};
		checkThread.start();
	}

	protected static TextInputPanel mTextInput = null;

	/**
	 * Only packs the attributes into a message; the panel itself is built on the handler's thread.
	 */
	public static void showTextInput(String content, String hint,
			int maxLength, boolean isMultiLine) {

		TextInputPanel.TextInputAttribute attr = new TextInputPanel.TextInputAttribute(content, hint,
				maxLength, isMultiLine);

		Message msg = new Message();
		msg.what = BaseActivity.MSG_SHOW_TEXT_INPUT;
		msg.obj = attr;

		sHandler.sendMessage(msg);

	}

	/**
	 * This method and the ones below do nothing when no panel has been shown yet.
	 */
	public static void closeTextInput() {
		if (mTextInput != null) {
			mTextInput.dismiss();
		}
	}

	public static void setTextInputReturnType(int dwReturnType) {
		if (mTextInput != null) {
			mTextInput.setKeyBoardReturnType(dwReturnType);
		}
	}

	public static int getTextInputReturnType() {
		// Stays 0 when no panel exists.
		int ret = 0;

		if (mTextInput != null) {
			ret = mTextInput.getKeyBoardReturnType();
		}

		return ret;
	}

	public static void setTextInputInputType(int dwInputType) {
		if (mTextInput != null) {
			mTextInput.setKeyBoardInputType(dwInputType);
		}
	}
}
