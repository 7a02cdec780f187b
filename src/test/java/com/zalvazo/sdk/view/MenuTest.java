package com.zalvazo.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyledor.fanren.chs.u96.FanRen;
import com.cyledor.fanren.chs.u96.GameTestBase;
import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.adapter.GameAdapter;
import com.zalvazo.sdk.adapter.GiftAdapter;
import com.zalvazo.sdk.adapter.InformationAdapter;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.image.ConfirmDialog;
import com.zalvazo.sdk.image.DensityUtil;
import com.zalvazo.sdk.image.FloatingButton;
import com.zalvazo.sdk.service.DownloadService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTestBase {

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single raw event at the given point, so drags can be built one step at a time.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the floating button, then the menu item with the label. */
	private static void openMenuItem(String label) {
		// A down and up at the same point with no move counts as a click and opens the popup; this
		// is skipped when the popup is already open.
		if (!FloatingButton.popupWindow.isShowing()) {
			touch(SdkManager.fl, MotionEvent.ACTION_DOWN, 10, 10);
			touch(SdkManager.fl, MotionEvent.ACTION_UP, 10, 10);
		}
		assertTrue(FloatingButton.popupWindow.isShowing());
		tap((View) findText(FloatingButton.popupWindow.getContentView(), label).getParent());
	}

	/**
	 * Sets the login user locally with game id 101, skipping the login screens.
	 */
	private static void logIn(int id, String name) {
		User user = new User();
		user.setUser_id(id);
		user.setUser_name(name);
		user.setGameid(101);
		AppConfig.setLoginUser(user);
	}

	/** The gift code that the dialog shows. */
	private static String codeIn(ConfirmDialog dialog) {
		for (int i = 1; i <= 3; i++) {
			String code = "XS7Q-2KD9-000" + i;
			if (findText(dialog.getWindow().getDecorView(), code) != null) {
				return code;
			}
		}
		return null;
	}

	private static <T> T waitForAdapter(final ListView list, Class<T> type) throws Exception {
		waitFor("the list", () -> list.getAdapter() != null);
		// cast throws if the list holds another adapter type, which catches the wrong tab being
		// shown.
		return type.cast(list.getAdapter());
	}

	@Test
	public void dragSavesTheButtonsPlace() {
		startGame();
		// The button moves by the finger's offset from the down point: the up at (110,60) minus
		// the down at (10,10) puts it at x 100, y 50.
		touch(SdkManager.fl, MotionEvent.ACTION_DOWN, 10, 10);
		touch(SdkManager.fl, MotionEvent.ACTION_MOVE, 60, 40);
		touch(SdkManager.fl, MotionEvent.ACTION_UP, 110, 60);

		// A touch that moved counts as a drag, so the popup stays closed.
		assertFalse(FloatingButton.popupWindow.isShowing());
		assertEquals(100, FloatingButton.layoutParams.x);
		assertEquals(50, FloatingButton.layoutParams.y);
		// The -1 default shows whether x was saved at all.
		assertEquals(100, RuntimeEnvironment.getApplication()
				.getSharedPreferences("sdk_location", Context.MODE_PRIVATE).getInt("x", -1));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void menuLabelsAreScaledOnceOnADenseScreen() {
		FanRen fanRen = startGame();
		int height = fanRen.getWindowManager().getDefaultDisplay().getHeight();
		// On xhdpi the label's size must be spToPx of a 32nd of the display height, applied once;
		// the test allows 0.01 px of difference.
		assertEquals(DensityUtil.spToPx(fanRen, height / 32),
				findText(FloatingButton.popupWindow.getContentView(), "礼包").getTextSize(), 0.01f);
	}

	@Test
	public void hideAsksThenKeepsTheButtonHidden() {
		ActivityController<FanRen> game = Robolectric.buildActivity(FanRen.class).setup();
		FanRen fanRen = game.get();
		openMenuItem("隐藏");
		// Hide first asks in a DialogActivity, whose alert holds the message.
		started(fanRen, DialogActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("悬浮窗在下次启动游戏前不显示", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(View.GONE, SdkManager.fl.getVisibility());
		// Unlike a plain pause and resume, which shows the button again, a confirmed hide keeps it
		// gone through the whole lifecycle.
		game.pause().stop().restart().start().resume();
		assertEquals(View.GONE, SdkManager.fl.getVisibility());
	}

	@Test
	public void hideCancelledKeepsTheButton() {
		FanRen fanRen = startGame();
		openMenuItem("隐藏");
		DialogActivity ask = started(fanRen, DialogActivity.class);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancelling finishes the dialog activity and leaves xf_isshow true, so the button stays
		// visible.
		assertTrue(ask.isFinishing());

		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
		assertTrue(AppConfig.xf_isshow);
	}

	/** The gift list from the menu; the row's button claims the gift. */
	private TestActivity giftList() throws Exception {
		FanRen fanRen = startGame();
		openMenuItem("礼包");
		// Opening a menu screen hides the floating button.
		assertEquals(View.GONE, SdkManager.fl.getVisibility());
		return started(fanRen, TestActivity.class);
	}

	private static void claim(TestActivity gifts, int row) throws Exception {
		GiftAdapter adapter = waitForAdapter(gifts.listView, GiftAdapter.class);
		// getView builds a fresh row; its last child is the claim button.
		ViewGroup entry = (ViewGroup) adapter.getView(row, null, gifts.listView);
		tap((Button) entry.getChildAt(entry.getChildCount() - 1));
	}

	@Test
	public void claimingAGiftShowsItsCodeToCopy() throws Exception {
		TestActivity gifts = giftList();
		claim(gifts, 0);
		// A claim with no login is refused locally with a toast.
		assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());

		logIn(1024, "player1");
		claim(gifts, 0);
		waitFor("the code", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String code = codeIn(dialog);
		assertNotNull(code);
		// The left button copies the code to the clipboard and confirms with a toast.
		tap(dialog.leftButton);

		ClipboardManager clipboard = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void claimsAnswerTheSameCodeAgainAndRefuseWhenNoneAreLeft() throws Exception {
		// player2 has a code already claimed for the first gift, and the second gift has none
		// left.
		logIn(1025, "player2");
		TestActivity gifts = giftList();
		claim(gifts, 0);
		waitFor("the code", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		ConfirmDialog first = (ConfirmDialog) ShadowDialog.getLatestDialog();
		tap(first.rightButton);
		assertFalse(first.isShowing());

		claim(gifts, 0);
		waitFor("the same code", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
				&& ShadowDialog.getLatestDialog() != first);
		// The closed dialog still holds its views, so its code can be read again.
		assertNotNull(codeIn(first));
		assertEquals(codeIn(first), codeIn((ConfirmDialog) ShadowDialog.getLatestDialog()));

		claim(gifts, 1);
		waitFor("the refusal", () -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void claimWithoutAnAnswerClosesTheLoadingDialog() throws Exception {
		logIn(1027, "player4");
		TestActivity gifts = giftList();
		// The list is loaded first, while the address still works, because the redirect below
		// would break that load too.
		waitForAdapter(gifts.listView, GiftAdapter.class);
		System.setProperty("sdk.server", server.address() + "/down");
		claim(gifts, 0);

		waitFor("the failure", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast, the loading dialog must be closed and not left spinning.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void newsTabListsTheNewsAndOpensAnItem() throws Exception {
		TestActivity gifts = giftList();
		// The search tab switches the same list to news, with an InformationAdapter.
		gifts.searchTab.performClick();
		InformationAdapter news = waitForAdapter(gifts.listView, InformationAdapter.class);
		View row = news.getView(0, null, gifts.listView);
		assertNotNull(findText(row, "新服开启"));
		assertNotNull(findText(row, "今日10点新服开启, 欢迎各位道友."));

		tap(row);
		ActiveWebActivity page = started(gifts, ActiveWebActivity.class);
		assertEquals(server.address() + "/files/news1.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void serviceShowsTheContactPanel() {
		FanRen fanRen = startGame();
		openMenuItem("客服");
		TestActivity service = started(fanRen, TestActivity.class);
		assertNotNull(findText(service.getWindow().getDecorView(), "客服座机:020-00000000"));
	}

	/** The account panel of the menu, which opens the password screen. */
	private TestPWActivity passwordScreen(FanRen fanRen) {
		// Account panel, then its special panel, then the password screen; this path needs a
		// logged-in user.
		openMenuItem("账号");
		TestActivity account = started(fanRen, TestActivity.class);
		tap(account.specialPanel);
		return started(account, TestPWActivity.class);
	}

	@Test
	public void accountPanelNeedsALogin() {
		FanRen fanRen = startGame();
		openMenuItem("账号");
		TestActivity account = started(fanRen, TestActivity.class);
		tap(account.specialPanel);

		assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordScreenShowsEveryMenuIconAndDivider() {
		FanRen fanRen = startGame();
		logIn(1026, "player3");
		TestPWActivity screen = passwordScreen(fanRen);
		// The content view's first child is the screen's layout, and its second child holds the
		// menu items; each item's first child is an ImageView that must have a drawable.
		ViewGroup main = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup menu = (ViewGroup) main.getChildAt(1);
		for (int i = 0; i < menu.getChildCount(); i++) {
			assertNotNull("menu item " + i, ((ImageView) ((ViewGroup) menu.getChildAt(i)).getChildAt(0)).getDrawable());
		}
	}

	@Test
	public void newPasswordIsSavedAndUsedByTheNextLogin() throws Exception {
		FanRen fanRen = startGame();
		logIn(1026, "player3");
		TestPWActivity screen = passwordScreen(fanRen);
		assertNotNull(findText(screen.getWindow().getDecorView(), "player3"));

		// Blanks alone count as empty, so the check trims before testing.
		screen.newPasswordInput.setText("  ");
		tap(screen.okButton);
		assertEquals("输入的密码不能为空", ShadowToast.getTextOfLatestToast());

		screen.newPasswordInput.setText("newpass7");
		tap(screen.okButton);
		// On success the screen finishes and the toast shows the new password.
		waitFor("the change", screen::isFinishing);
		assertEquals("修改成功新密码为:newpass7", ShadowToast.getTextOfLatestToast());

		// The reopened password screen shows the saved new password.
		assertNotNull(findText(passwordScreen(fanRen).getWindow().getDecorView(), "newpass7"));
		final User[] loggedIn = switchAccount(fanRen);
		// The login screen is filled with the saved account and new password, so tapping login
		// alone must succeed.
		tap(started(fanRen, SDKLoginActivity.class).loginButton);
		waitFor("login with the new password", () -> loggedIn[0] != null);
	}

	@Test
	public void passwordChangeRefusedShowsTheServersInfo() throws Exception {
		FanRen fanRen = startGame();
		logIn(1024, "someone");
		TestPWActivity screen = passwordScreen(fanRen);
		screen.newPasswordInput.setText("newpass7");
		tap(screen.okButton);

		waitFor("the refusal", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	/** More games from the menu; returns the download that the first row's button asks for. */
	private Intent moreGamesDownload() throws Exception {
		FanRen fanRen = startGame();
		openMenuItem("精品");
		MoreActivity more = started(fanRen, MoreActivity.class);
		GameAdapter games = waitForAdapter(more.listView, GameAdapter.class);
		ViewGroup entry = (ViewGroup) games.getView(0, null, more.listView);
		assertNotNull(findText(entry, "示例游戏一"));
		assertNotNull(findText(entry, "角色扮演"));
		assertNotNull(findText(entry, "12.6M"));
		// The row's icon is fetched from the server, and the test waits for that request before
		// tapping.
		waitFor("the icon", () -> server.last("/files/game201.png") != null);

		// The row's last child is the download button, which starts DownloadService instead of an
		// activity.
		tap(entry.getChildAt(entry.getChildCount() - 1));
		Intent download = shadowOf(more).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		return download;
	}

	@Test
	public void moreGamesDownloadsTheApkWithItsNotification() throws Exception {
		Intent download = moreGamesDownload();
		// Robolectric does not run started services itself, so the service is built with the
		// intent and given start id 1.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		final File apk = new File(Environment.getExternalStorageDirectory(), "Down/Down/game201.apk");
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 is polled until its text reports the finished download.
		waitFor("the download", () -> shadowOf(notifications).getNotification(0) != null
				&& "下载完成,点击安装。".equals(String.valueOf(shadowOf(notifications)
						.getNotification(0).extras.getCharSequence("android.text"))));

		// The saved apk must match the stub served from stubs/files in length.
		assertEquals(new File("stubs/files/game201.apk").length(), apk.length());
	}

	@Test
	public void downloadRestartedWithoutItsIntentStops() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// A null intent, as on a restart without the original intent, must make the service stop
		// itself.
		service.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void apkAlreadyThereOpensTheInstaller() throws Exception {
		Intent download = moreGamesDownload();
		File apk = new File(Environment.getExternalStorageDirectory(), "Down/Down/game201.apk");
		// An existing apk, even an empty one, makes the service open the installer instead of
		// downloading.
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create()
				.startCommand(0, 1).get();

		waitFor("the installer", () -> {
			Intent install = shadowOf(service).peekNextStartedActivity();
			// The installer is recognised by ACTION_VIEW and the package-archive MIME type.
			return install != null && Intent.ACTION_VIEW.equals(install.getAction())
					&& "application/vnd.android.package-archive".equals(install.getType());
		});
	}
}
