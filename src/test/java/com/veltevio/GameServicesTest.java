/*
 * Covers the game's Android services. Album (997) and camera (998) results go through a crop
 * request (999), whose result is passed to native code. Text input runs through TextInputPanel
 * both ways. A push alert is shown once at launch, and notifications are cleared when the game
 * returns from the background. Native calls are read from NativeLibrary's record, formatted as
 * Class.method[args].
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.cyledor.fanren.chs.u96.FanRen;
import com.cyledor.fanren.chs.u96.GameTestBase;
import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.loader.NativeLibrary;
import com.veltevio.jni.notification.NotificationInfoUtil;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.view.textinput.TextInputPanel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class GameServicesTest extends GameTestBase {

	/** Waits for the crop that the crop thread starts after its second. */
	private static Intent cropRequest(FanRen fanRen) throws Exception {
		// A progress dialog is up while the crop thread waits; the crop activity is started only
		// afterwards, so it is polled for.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		final ShadowActivity shadow = shadowOf(fanRen);
		// peek leaves the intent in place; the get on the next line consumes it.
		waitFor("the crop", () -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		// The crop must come back as 999, the code onActivityResult treats as a finished crop,
		// with a 512 x 512 output.
		assertEquals(999, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(512, crop.intent.getIntExtra("outputX", 0));
		assertEquals(512, crop.intent.getIntExtra("outputY", 0));
		return crop.intent;
	}

	@Test
	public void albumPickIsCroppedAndTheGameIsTold() throws Exception {
		FanRen fanRen = startGame();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked album image must become the data of the crop request.
		fanRen.onActivityResult(997, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowLooper.idleMainLooper();
		assertEquals(picked, cropRequest(fanRen).getData());

		// A crop result needs no data: the cropped image is read from CameraManager.cropFile(),
		// whose path goes to native code.
		fanRen.onActivityResult(999, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("CameraManager.capturedNotify[" + CameraManager.cropFile().getAbsolutePath() + "]",
				NativeLibrary.lastCall());
	}

	@Test
	public void cameraPictureIsCropped() throws Exception {
		FanRen fanRen = startGame();
		// A camera result has null data; the crop then uses the fixed camera file.
		fanRen.onActivityResult(998, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();

		assertEquals(Uri.fromFile(CameraManager.cameraFile()), cropRequest(fanRen).getData());
	}

	@Test
	public void failedPicksShowTheirCode() {
		FanRen fanRen = startGame();
		// A cancelled pick shows the result code in parentheses; RESULT_CANCELED is 0, hence
		// "(0)".
		fanRen.onActivityResult(997, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals("选择图片失败(0)", ShadowToast.getTextOfLatestToast());

		fanRen.onActivityResult(998, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals("拍照失败(0)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textInputRoundTrip() {
		startGame();
		// The arguments are the initial text, the hint, a maximum length of 8 and single line.
		BaseActivity.showTextInput("道友", "请输入名字", 8, false);
		ShadowLooper.idleMainLooper();
		TextInputPanel panel = (TextInputPanel) ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		assertEquals("道友", panel.editText.getText().toString());
		assertEquals("请输入名字", panel.editText.getHint().toString());
		assertEquals(1, panel.editText.getMaxLines());
		// Nine characters are cut to the first eight by the length limit.
		panel.editText.setText("123456789");
		assertEquals("12345678", panel.editText.getText().toString());

		// The return type is stored and read back, while the input type is applied to the open
		// panel at once.
		BaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_SEND);
		assertEquals(EditorInfo.IME_ACTION_SEND, BaseActivity.getTextInputReturnType());
		BaseActivity.setTextInputInputType(InputType.TYPE_CLASS_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, panel.editText.getInputType());

		// The calls are cleared so the assert sees only what the send action causes.
		NativeLibrary.calls.clear();
		panel.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		ShadowLooper.idleMainLooper();
		// Exactly one native call is expected, with the text as it was cut to eight characters.
		assertEquals("[TextInputPanel.textEntered[12345678]]", NativeLibrary.calls.toString());
		assertFalse(panel.isShowing());
	}

	@Test
	public void closeTextInputClosesAMultiLinePanel() {
		startGame();
		// Empty text and hint, a limit of 0 and multi-line; the full text, newline included, comes
		// back, so this limit cuts nothing.
		BaseActivity.showTextInput("", "", 0, true);
		ShadowLooper.idleMainLooper();
		TextInputPanel panel = (TextInputPanel) ShadowDialog.getLatestDialog();
		assertTrue(panel.editText.getMaxLines() > 1);
		panel.editText.setText("今晚\n子时见");

		// Closing from the native side still reports the text, just as the send action does.
		BaseActivity.closeTextInput();
		ShadowLooper.idleMainLooper();
		assertFalse(panel.isShowing());
		assertEquals("TextInputPanel.textEntered[今晚\n子时见]", NativeLibrary.lastCall());
	}

	@Test
	public void pushAlertShowsUntilConfirmed() {
		Context context = RuntimeEnvironment.getApplication();
		// The alert is stored before the game starts, so the game shows it at launch.
		NotificationInfoUtil.shareNotificationInfoUtil(context).setJPushAlert("今晚八点开新服");
		ActivityController<FanRen> game = Robolectric.buildActivity(FanRen.class).setup();
		ShadowLooper.idleMainLooper();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getTitle().toString());
		assertEquals("今晚八点开新服", shadowOf(alert).getMessage().toString());
		assertEquals("确定", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The alert cannot be cancelled, so only its button clears it.
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming empties the stored alert.
		assertEquals("", NotificationInfoUtil.shareNotificationInfoUtil(context).getJPushAlert());

		// After a pause and resume no new alert may appear; the latest one is still the confirmed
		// one.
		game.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(alert, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pushGoesToTheBackgroundAndNotificationsClearOnReturn() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<FanRen> game = Robolectric.buildActivity(FanRen.class).setup();
		// An empty list of running processes makes the app count as not in front, so stopping the
		// game sets inBackstage.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		game.pause().stop();
		assertTrue(PushNotificationCenter.getInstance().inBackstage);

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted while in the background must be gone after the game returns.
		notifications.notify(3, new Notification());
		game.restart().start().resume();

		assertFalse(PushNotificationCenter.getInstance().inBackstage);
		assertEquals(0, shadowOf(notifications).size());
	}
}
