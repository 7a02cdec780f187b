package com.zalvazo.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyledor.fanren.chs.u96.FanRen;
import com.cyledor.fanren.chs.u96.GameTestBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.bean.User;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

	/**
	 * The callback singleton; freshState nulls its recorded fields before each test.
	 */
	private final UserSystemCallback game = UserSystemCallback.getInstance();

	/** The native side asks for login; the splash's timer then opens the login screen. */
	private SDKLoginActivity openLogin(FanRen fanRen) throws Exception {
		UserSystemManager.sharedInstance().getUserSystem().login();
		SplashSDKActivity splash = started(fanRen, SplashSDKActivity.class);
		// The splash sends the activation request first; its arrival shows the splash is running.
		waitFor("activation", () -> server.last("/user/androiduser") != null);
		// Moving the paused main looper's clock on by 1.1 s fires the splash's delayed start of
		// the login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return started(splash, SDKLoginActivity.class);
	}

	private static void enter(SDKLoginActivity screen, String account, String password) {
		screen.accountInput.setText(account);
		screen.passwordInput.setText(password);
		tap(screen.loginButton);
	}

	@Test
	public void goodAccountLogsInAndTheGameGetsItsLogin() throws Exception {
		SDKLoginActivity screen = openLogin(startGame());
		// The activation request carries the game id 101.
		assertEquals("101", server.last("/user/androiduser").get("game_id"));

		enter(screen, "player1", "pass1234");
		waitFor("login result", () -> game.lastStatus != null);

		assertEquals(USAction.kActionLogin, game.lastAction);
		assertEquals(USStatusCode.kStatusSuccess, game.lastStatus);
		JSONObject login = new JSONObject(game.lastDesc);
		// The "name" field holds the user id 1024 from the server, not the account name.
		assertEquals("1024", login.getString("name"));
		assertEquals("u96", login.getString("us_type"));
		assertEquals(101, AppConfig.getLoginUser().getGameid());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void savedAccountFillsTheNextLoginScreen() throws Exception {
		FanRen fanRen = startGame();
		enter(openLogin(fanRen), "player1", "pass1234");
		waitFor("login result", () -> game.lastStatus != null);

		// A second login screen must show the account and password saved by the first login.
		SDKLoginActivity next = openLogin(fanRen);
		assertEquals("player1", next.accountInput.getText().toString());
		assertEquals("pass1234", next.passwordInput.getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersInfoAndKeepsTheScreen() throws Exception {
		SDKLoginActivity screen = openLogin(startGame());
		enter(screen, "player1", "wrong");
		// A refused login shows the server's message as a toast, with no callback and with the
		// screen kept open.
		waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertNull(game.lastStatus);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void emptyFieldSendsNothing() throws Exception {
		SDKLoginActivity screen = openLogin(startGame());
		enter(screen, "player1", "");

		// The empty-field check runs on the UI thread during the tap, so the toast is already
		// there.
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		// The short sleep gives a wrongly sent request time to reach the server before its absence
		// is checked.
		Thread.sleep(200);
		assertNull(server.last("/Api_sdk/api_sdk"));
	}

	@Test
	public void backCancelsTheLogin() throws Exception {
		SDKLoginActivity screen = openLogin(startGame());
		tap(screen.backButton);

		// Back reports a cancel with an empty description.
		assertEquals(USStatusCode.kStatusCancel, game.lastStatus);
		assertEquals("", game.lastDesc);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void switchAccountReportsToTheNewListener() throws Exception {
		FanRen fanRen = startGame();
		final User[] loggedIn = switchAccount(fanRen);
		// logoffUser starts the login screen directly, with no splash in between.
		enter(started(fanRen, SDKLoginActivity.class), "player2", "secret99");
		waitFor("login", () -> loggedIn[0] != null);

		assertEquals(1025, loggedIn[0].getUser_id());
		// The new login goes only to the listener; the game callback stays untouched.
		assertNull(game.lastStatus);
	}

	@Test
	public void roleInfoSendsTheIntoGameLog() throws Exception {
		startGame();
		UserSystemManager.sharedInstance().getUserSystem().extraAPI(1,
				"{\"userID\":\"1024_7\",\"zoneID\":3,\"zoneName\":\"一区\",\"roleName\":\"测试角色\",\"serverID\":\"3\"}");
		waitFor("log", () -> server.last("/MygameApi/myGameLog") != null);

		Map<String, String> log = server.last("/MygameApi/myGameLog");
		// With no user logged in, user_id is the JSON userID "1024_7"; r_status 1 marks entering
		// the game.
		assertEquals("1024_7", log.get("user_id"));
		assertEquals("3", log.get("server_id"));
		assertEquals("一区", log.get("server_name"));
		assertEquals("测试角色", log.get("role_name"));
		assertEquals("1", log.get("r_status"));
		assertEquals("101", log.get("game_id"));
	}
}
