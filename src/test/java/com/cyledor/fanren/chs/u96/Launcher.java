package com.cyledor.fanren.chs.u96;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvazo.sdk.SdkManager;
import com.zalvazo.sdk.image.FloatingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: launches FanRen through create, start and resume, and prints what the screen
 * shows. Run by Start, not by the test suite.
 */
@RunWith(SdkRunner.class)
public class Launcher {

	@Test
	public void launch() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FanRen game = Robolectric.buildActivity(FanRen.class).setup().get();
		// Idling lets work posted during startup, such as showing the floating button, finish
		// before the screen is printed.
		ShadowLooper.idleMainLooper();
		System.out.println("== " + game.getTitle() + " is running ==");
		print(game.getWindow().getDecorView(), "  ");
		FloatingButton fl = SdkManager.fl;
		// fl may be null if the game never created the button, so it is checked before isShown;
		// the position and size come from the button's static layout params.
		System.out.println("floating button: "
				+ (fl != null && fl.isShown() ? "shown" : "not shown") + " at x="
				+ FloatingButton.layoutParams.x + " y=" + FloatingButton.layoutParams.y + ", "
				+ FloatingButton.layoutParams.width + "x" + FloatingButton.layoutParams.height
				+ " px, on a " + game.getWindowManager().getDefaultDisplay().getWidth() + "x"
				+ game.getWindowManager().getDefaultDisplay().getHeight() + " screen");
	}

	private static void print(View view, String indent) {
		// Empty texts are skipped, and children are printed at the same indent, so the output is a
		// flat list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
