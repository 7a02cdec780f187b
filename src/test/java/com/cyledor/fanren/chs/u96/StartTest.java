/*
 * Checks the game's start. Launching FanRen must load the native library, run realInit and install
 * the user system. It must also remove old resources left in external storage and show the
 * floating button, either at its default place or where sdk_location last saved it.
 */
package com.cyledor.fanren.chs.u96;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.veltevio.BaseActivity;
import com.veltevio.jni.loader.NativeLibrary;
import com.veltevio.jni.loader.NativeLoader;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.UserSystem;
import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.image.FloatingButton;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

	@Test
	public void gameStartsThroughRealInitAndShowsTheButtonAtItsDefaultPlace() throws Exception {
		// An old resource folder with a file inside is made before the start; the game removes it
		// in the background, hence the waitFor below.
		final File oldRes = new File(Environment.getExternalStorageDirectory(), "FanrenRes");
		new File(oldRes, "ui").mkdirs();
		new File(oldRes, "ui/old.png").createNewFile();

		FanRen game = startGame();

		// NativeLoader and NativeLibrary record what the game loaded and called, so these asserts
		// read those records.
		assertTrue(NativeLoader.loaded.contains("fanren"));
		assertNotNull("realInit ran", BaseActivity.sHandler);
		assertTrue(NativeLibrary.calls.contains("UtilsHelper.initNative[]"));
		assertTrue(UserSystemManager.sharedInstance().getUserSystem() instanceof UserSystem);
		waitFor("old resources removed", () -> !oldRes.exists());
		assertTrue(SdkManager.fl.isShown());
		// With no saved place the button sits at x 0 and at half the display height, using integer
		// division; for a display 801 px high, y is 400.
		assertEquals(0, FloatingButton.layoutParams.x);
		assertEquals(game.getWindowManager().getDefaultDisplay().getHeight() / 2,
				FloatingButton.layoutParams.y);
	}

	@Test
	public void buttonStartsWhereItWasLastDropped() {
		// commit() writes synchronously, so the saved place is there before the game reads it at
		// start.
		RuntimeEnvironment.getApplication().getSharedPreferences("sdk_location", Context.MODE_PRIVATE)
				.edit().putInt("x", 120).putInt("y", 40).commit();

		startGame();

		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
		assertEquals(120, FloatingButton.layoutParams.x);
		assertEquals(40, FloatingButton.layoutParams.y);
	}
}
