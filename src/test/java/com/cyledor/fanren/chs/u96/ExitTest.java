package com.cyledor.fanren.chs.u96;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.veltevio.jni.usersystem.UserSystemManager;
import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.receive.BootReceive;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ExitTest extends GameTestBase {

	/** The back key in the game; returns the exit dialog it opens. */
	private static ConfirmDialog pressBack(FanRen fanRen) {
		// onKeyDown must return true, meaning the game consumed the back key instead of letting
		// the activity close at once.
		assertTrue(fanRen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Both expected texts are searched depth-first through the dialog's own decor view, so
		// text from the game screen cannot satisfy them.
		assertNotNull(findText(dialog.getWindow().getDecorView(), "温馨提示"));
		assertNotNull(findText(dialog.getWindow().getDecorView(), "您确认要退出吗?"));
		return dialog;
	}

	@Test
	public void confirmingExitLogsOutAndEndsTheGame() throws Exception {
		FanRen fanRen = startGame();
		User user = new User();
		user.setUser_id(1024);
		user.setUser_name("player1");
		AppConfig.setLoginUser(user);
		// extraAPI action 1 carries the role JSON; it sends the intoGame log that is awaited below
		// before the exit is tested.
		UserSystemManager.sharedInstance().getUserSystem().extraAPI(1,
				"{\"userID\":\"1024_4\",\"zoneID\":12,\"zoneName\":\"青云区\",\"roleName\":\"韩立\",\"serverID\":\"5\"}");
		waitFor("the intoGame log", () -> server.last("/MygameApi/myGameLog") != null);
		// The recorded requests are cleared, under the same lock freshState takes, so the
		// myGameLog awaited after the exit is the logout log and not this intoGame one.
		synchronized (server) {
			server.requests.clear();
		}

		tap(pressBack(fanRen).leftButton);

		// Confirming clears the static floating-button reference, which is why later tests can
		// expect null here.
		assertNull(SdkManager.fl);
		assertTrue(Cocos2dxHelper.isTerminated());
		assertTrue(fanRen.isFinishing());
		assertNull(AppConfig.getLoginUser());
		waitFor("the logout logs", () -> server.last("/MygameApi/myGameLog") != null
				&& server.last("/MygameApi/myGameOnline") != null);
		Map<String, String> log = server.last("/MygameApi/myGameLog");
		// r_status is 0 for this logout log; LoginTest sees 1 for the intoGame log.
		assertEquals("0", log.get("r_status"));
		// user_id is the logged-in user's 1024, not the JSON userID "1024_4".
		assertEquals("1024", log.get("user_id"));
		// server_id follows zoneID 12, not the JSON serverID "5".
		assertEquals("12", log.get("server_id"));
		assertEquals("青云区", log.get("server_name"));
		assertEquals("韩立", log.get("role_name"));
		assertEquals("1024", server.last("/MygameApi/myGameOnline").get("ml_mid"));
	}

	@Test
	public void cancellingExitKeepsPlaying() {
		FanRen fanRen = startGame();
		ConfirmDialog dialog = pressBack(fanRen);
		tap(dialog.rightButton);

		assertFalse(dialog.isShowing());
		assertFalse(fanRen.isFinishing());
		assertTrue(SdkManager.fl.isShown());
	}

	@Test
	public void homeKeyHidesTheButton() {
		startGame();
		// The home key arrives as a close-system-dialogs broadcast with reason "homekey"; idling
		// the looper delivers it before the visibility is checked.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();

		assertEquals(View.GONE, SdkManager.fl.getVisibility());
	}

	@Test
	public void homeKeyWithNoButtonIsIgnored() {
		// The receiver is called directly with no game started, so the floating button is still
		// null; the test passes only if that case neither throws nor creates a button.
		new BootReceive().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));

		assertNull(SdkManager.fl);
	}

	@Test
	public void leavingHidesTheButtonAndComingBackShowsIt() {
		// An ActivityController is kept so the test can step the lifecycle by hand.
		ActivityController<FanRen> game = Robolectric.buildActivity(FanRen.class).setup();
		game.pause();
		assertEquals(View.GONE, SdkManager.fl.getVisibility());

		// The full return path is stop, restart, start, resume; the button is visible again only
		// after resume.
		game.stop().restart().start().resume();
		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
	}

	@Test
	public void idsFromSetIdServeWhenTheManifestHasNone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the package's manifest metaData removes the ids from the manifest, so the
		// values from setId must supply game_id 55 and advtype_id 9.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = null;
		SdkManager.setId(context, 55, 9);
		SdkManager.intoGame(context, "1024_7", 3, "一区", "测试角色", "player1");
		waitFor("the log", () -> server.last("/MygameApi/myGameLog") != null);

		assertEquals("55", server.last("/MygameApi/myGameLog").get("game_id"));
		assertEquals("9", server.last("/MygameApi/myGameLog").get("advtype_id"));
	}

	@Test
	public void onlineStatisticsSendTheGameId() throws Exception {
		SdkManager.statisticsOnLinePeople(RuntimeEnvironment.getApplication(), "1024", "player1", 3);
		waitFor("the log", () -> server.last("/MygameApi/myGameOnline") != null);

		Map<String, String> log = server.last("/MygameApi/myGameOnline");
		assertEquals("player1", log.get("ml_member_name"));
		// ml_saveid1 is the game id 101 that other tests see as game_id, and ml_saveid2 echoes the
		// last argument, 3.
		assertEquals("101", log.get("ml_saveid1"));
		assertEquals("3", log.get("ml_saveid2"));
	}
}
