/*
 * Robolectric tests of the payment screens, reached two ways: through the game's user-system
 * purchase call, and through SdkManager's own recharge pages with their own listener. Each test
 * starts the game, walks from the pay-way page to a payment choice and then reads what came back.
 * That can be the last call recorded on the UserSystemCallback singleton, the URL handed to the
 * web pay page, the latest toast, or what the page listener appended to heard. Alipay is the stub
 * payer, which answers unpaid unless answerPaid(true) was called first. The tests also check the
 * five-yuan minimum, pages opened without their ids, and that a second result after a cancel is
 * dropped.
 */
package com.zalvazo.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyledor.fanren.chs.u96.FanRen;
import com.cyledor.fanren.chs.u96.GameTestBase;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USPayType;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.PayListener;
import com.veltevio.jni.usersystem.implement.UserSystem;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.alipay.AlipayPayer;
import com.zalvazo.sdk.alipay.GameSDKPayListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

	/**
	 * getInstance() builds this object once, so every test sees the same one; each check reads
	 * only the last action, status and description it was handed.
	 */
	private final UserSystemCallback game = UserSystemCallback.getInstance();

	/** The game buys 'yuan' worth for role 1024_7 on server 3. */
	private PayWayActivity purchase(FanRen fanRen, int yuan) {
		UserSystem.setUsername("player1");
		ProductInfo product = new ProductInfo();
		// Whole yuan; the debit-card test expects the pay URL to carry this in cents, so 6 becomes
		// money=600.
		product.itemInfo.amount = yuan;
		product.itemInfo.description = "60元宝";
		product.itemInfo.orderID = "ORD-1";
		product.roleInfo.userID = "1024_7";
		product.roleInfo.serverID = "3";
		product.roleInfo.roleName = "测试角色";
		UserSystemManager.sharedInstance().getUserSystem().purchase(product, USPayType.kPayTypeDefault);
		return started(fanRen, PayWayActivity.class);
	}

	@Test
	public void alipayQuickPayAnswersUnpaid() throws Exception {
		PayWayActivity pay = purchase(startGame(), 6);
		assertNotNull(findText(pay.getWindow().getDecorView(), "欢迎您：player1"));
		tapLabel(pay, "支付宝快捷");
		// Runs whatever was posted to the main looper, so the payer's answer has reached the game
		// before it is read.
		ShadowLooper.idleMainLooper();

		assertEquals(USAction.kActionPurchase, game.lastAction);
		// An unpaid answer is expected to reach the game as a cancel whose JSON description has
		// result FAILED.
		assertEquals(USStatusCode.kStatusCancel, game.lastStatus);
		assertEquals("FAILED", new JSONObject(game.lastDesc).getString("result"));
	}

	@Test
	public void paidAnswerReachesTheGameAsSuccess() throws Exception {
		// This is a static switch in the stub payer that is read when pay() is called, so it has
		// to be set before the tap.
		AlipayPayer.answerPaid(true);
		tapLabel(purchase(startGame(), 6), "支付宝快捷");
		ShadowLooper.idleMainLooper();

		assertEquals(USStatusCode.kStatusSuccess, game.lastStatus);
		assertEquals("SUCCESS", new JSONObject(game.lastDesc).getString("result"));
	}

	@Test
	public void debitCardOpensThePayPage() {
		PayWayActivity pay = purchase(startGame(), 6);
		tapLabel(pay, "储蓄卡");
		YeePayWebViewActivity page = started(pay, YeePayWebViewActivity.class);

		Uri url = Uri.parse(page.getIntent().getStringExtra("url"));
		assertEquals("yeepay", url.getQueryParameter("way"));
		assertEquals("600", url.getQueryParameter("money"));
		// The uid is expected to be the part of the role's userID before the underscore: 1024_7
		// gives 1024.
		assertEquals("1024", url.getQueryParameter("uid"));
		assertEquals("101", url.getQueryParameter("gid"));
		assertEquals("3", url.getQueryParameter("serverid"));
		// Only the form of the sign is checked here, which is 32 lowercase hex characters.
		assertTrue(url.getQueryParameter("sign").matches("[0-9a-f]{32}"));
		// The web view has to load exactly the URL that was passed to the page in its intent.
		assertEquals(url.toString(), shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void backCancelsAndASecondResultIsDropped() {
		PayWayActivity pay = purchase(startGame(), 6);
		tap(pay.backButton);
		assertEquals(USStatusCode.kStatusCancel, game.lastStatus);

		// A success that arrives after the back-button cancel must not overwrite it, so the game
		// still holds kStatusCancel.
		PayListener.getInstance().onPaySuccess();
		assertEquals(USStatusCode.kStatusCancel, game.lastStatus);
	}

	@Test
	public void lessThanFiveYuanOpensNoPage() {
		FanRen fanRen = startGame();
		UserSystem.setUsername("player1");
		ProductInfo product = new ProductInfo();
		// Four yuan is under the five-yuan minimum, so no page is expected to open and only the
		// toast is shown.
		product.itemInfo.amount = 4;
		product.roleInfo.userID = "1024_7";
		product.roleInfo.serverID = "3";
		UserSystemManager.sharedInstance().getUserSystem().purchase(product, USPayType.kPayTypeDefault);

		assertNull(shadowOf(fanRen).getNextStartedActivity());
		assertEquals("金额不能小于5元", ShadowToast.getTextOfLatestToast());
	}

	/** What the recharge pages' own listener heard. */
	private final StringBuilder heard = new StringBuilder();

	/** The SDK's own recharge pages, up to the chosen way's amount page. */
	private TopUpAmountActivity amountPage(FanRen fanRen, String way) {
		// JUnit makes a new test object for each test, so heard starts empty every time. The
		// listener appends one word per result, so an extra or repeated answer would show in the
		// string.
		SdkManager.intoPayWayActivity(fanRen, 1024, 3, 10, "元宝", "player1", "测试角色", "ORD-2",
				new GameSDKPayListener() {
					@Override
					public void onPaySuccess() {
						heard.append("success;");
					}

					@Override
					public void onPayCancel() {
						heard.append("cancel;");
					}
				});
		TopUpWayActivity ways = started(fanRen, TopUpWayActivity.class);
		assertNotNull(findText(ways.getWindow().getDecorView(), "欢迎您：player1"));
		tapLabel(ways, way);
		return started(ways, TopUpAmountActivity.class);
	}

	@Test
	public void amountPageHintFollowsTheAmountAndRatio() {
		TopUpAmountActivity amount = amountPage(startGame(), "储蓄卡");
		// The test expects ten 元宝 per yuan, the 10 passed to intoPayWayActivity: the opening 10
		// yuan gives 100, and the 50 button gives 500.
		assertEquals("10.0元可以兑换100.0元宝", amount.amountHint.getHint().toString());

		amount.button50.performClick();
		assertEquals("50.0元可以兑换500.0元宝", amount.amountHint.getHint().toString());

		// An amount with a leading zero is refused: the field is cleared and a toast asks for a
		// proper amount.
		amount.amountInput.setText("05");
		assertEquals("", amount.amountInput.getText().toString());
		assertEquals("*请输入正确支付金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardPayNeedsFiveYuanThenOpensThePayPage() {
		TopUpAmountActivity amount = amountPage(startGame(), "信用卡");
		// Four yuan is refused with the same minimum toast as on the game path, and no activity is
		// started.
		amount.amountInput.setText("4");
		tap(amount.confirmButton);
		assertEquals("金额不能小于5元", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(amount).getNextStartedActivity());

		amount.amountInput.setText("8");
		tap(amount.confirmButton);
		Intent page = shadowOf(amount).getNextStartedActivity();
		Uri url = Uri.parse(page.getStringExtra("url"));
		// The credit-card way is expected to be sent as yeepay_x, and 8 yuan to be sent as 800
		// cents.
		assertEquals("yeepay_x", url.getQueryParameter("way"));
		assertEquals("800", url.getQueryParameter("money"));
	}

	@Test
	public void amountPageAlipayAnswersUnpaid() {
		TopUpAmountActivity amount = amountPage(startGame(), "支付宝快捷");
		// The stub payer's unpaid answer has to reach the page listener exactly once, as a cancel.
		tap(amount.confirmButton);
		ShadowLooper.idleMainLooper();

		assertEquals("cancel;", heard.toString());
	}

	@Test
	public void payPagesOpenAfterTheFloatingButtonIsRemoved() {
		FanRen fanRen = startGame();
		// The SDK's floating button is removed first, and both pay paths still have to reach their
		// pages on the same game afterwards.
		SdkManager.ondestroy(fanRen);
		assertNull(SdkManager.fl);

		purchase(fanRen, 6);
		amountPage(fanRen, "储蓄卡");
	}

	@Test
	public void missingIdsAreRefused() {
		// Each page is built with no intent extras and has to refuse to run, showing the 参数错误
		// toast.
		Robolectric.buildActivity(TopUpWayActivity.class).setup();
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

		Robolectric.buildActivity(PayWayActivity.class).setup();
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personPageShowsTheAccount() {
		// This page gets only the username extra.
		Intent intent = new Intent().putExtra("username", "player1");
		TopUpPersonActivity person = Robolectric.buildActivity(TopUpPersonActivity.class, intent).setup().get();
		assertNotNull(findText(person.getWindow().getDecorView(), "您当前的账号为：player1"));
	}
}
