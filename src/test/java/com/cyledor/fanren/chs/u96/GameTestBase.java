package com.cyledor.fanren.chs.u96;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltevio.jni.loader.NativeLibrary;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.zalvazo.sdk.AppConfig;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.alipay.AlipayPayer;
import com.zalvazo.sdk.alipay.LoginListener;
import com.zalvazo.sdk.bean.User;
import com.zalvazo.sdk.server.SdkServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the SDK server stand-in with the routing setting pointed at it, the
 * game started as the launcher starts it, and a fresh SDK state for every test.
 */
@RunWith(SdkRunner.class)
public abstract class GameTestBase {

	/**
	 * Static, so one server serves every test in the JVM; its recorded requests are cleared per
	 * test instead.
	 */
	protected static SdkServer server;

	@Before
	public void freshState() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; address() reports the one chosen.
			server = SdkServer.start(0);
		}
		// The property is set again on each test because a test may redirect it, as MenuTest does
		// with "/down".
		System.setProperty("sdk.server", server.address());
		synchronized (server) {
			server.requests.clear();
		}
		// Storage is marked mounted so code that writes under the external storage directory can
		// proceed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics survive between tests, so a button, login or answer from one test would
		// otherwise leak into the next.
		SdkManager.fl = null;
		AppConfig.setLoginUser(null);
		AppConfig.xf_isshow = true;
		AppConfig.xf_touchable = true;
		AlipayPayer.answerPaid(false);
		NativeLibrary.calls.clear();
		UserSystemCallback.getInstance().lastAction = null;
		UserSystemCallback.getInstance().lastStatus = null;
		UserSystemCallback.getInstance().lastDesc = null;
	}

	protected static FanRen startGame() {
		// setup() takes the activity through create, start and resume, as a normal launch does.
		return Robolectric.buildActivity(FanRen.class).setup().get();
	}

	/** Runs the UI thread until the condition holds, for at most ten seconds. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The main looper is idled each round so posted callbacks run, then the thread sleeps 20
		// ms so background threads and the server can progress; after 10 s the test fails and
		// names what it was waiting for.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** A press and a release on the view. */
	protected static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// The down and up events share one down time and hit the same point (1,1), 50 ms apart, so
		// the view sees a click and not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// Idling runs any handlers the click posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** Switches account as the SDK's logoffUser does; the array receives the user who logs in. */
	protected static User[] switchAccount(FanRen fanRen) {
		// A one-element array lets the anonymous listener store the user, because it can capture
		// only effectively final locals; the slot stays null until a login succeeds.
		final User[] loggedIn = new User[1];
		SdkManager.logoffUser(fanRen, new LoginListener() {
			@Override
			public void onLoginSucess(User user) {
				loggedIn[0] = user;
			}

			@Override
			public void onLoginCancelled() {
			}
		});
		return loggedIn;
	}

	/** The view that shows exactly this text, or null. */
	protected static TextView findText(View view, String text) {
		// Only an exact match of the whole text counts, and children are searched in order, so the
		// first match depth-first wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the control that holds the label, as a finger on its tile would. */
	protected static void tapLabel(Activity activity, String label) {
		// The label's parent is tapped because the tile, not the text, takes the touch; if the
		// label is missing this throws a NullPointerException.
		tap((View) findText(activity.getWindow().getDecorView(), label).getParent());
	}

	/** Builds the activity that the given one started last, as the system would. */
	protected static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started call consumes one
		// launch.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
