/*
 * Stand-in for the cocos2d-x engine's activity (the engine and its renderer are not rebuilt
 * here). It keeps the running activity for getContext(), offers realInit() to the game, asks the
 * app delegate first about every key and tells it before the activity is destroyed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cocos2d-x also builds its GL surface view and renderer here; this stub only keeps the
		// activity for getContext().
		sContext = this;
	}

	/** The engine's own start, which the game runs once its native libraries are loaded. */
	public void realInit() {
		System.out.println("[engine] realInit");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Cocos2dxBaseAppInterface delegate = Cocos2dxHelper.getAppDelegate();
		if (delegate != null && delegate.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Cocos2dxBaseAppInterface delegate = Cocos2dxHelper.getAppDelegate();
		if (delegate != null) {
			delegate.beforeDestroy();
		}
		super.onDestroy();
	}
}
