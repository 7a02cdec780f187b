/*
 * Stand-in for the cocos2d-x engine (not rebuilt here): the app delegate that the engine asks
 * before it handles a key itself, and tells before its activity is destroyed.
 */
package org.cocos2dx.lib;

import android.view.KeyEvent;

public interface Cocos2dxBaseAppInterface {

	public void beforeDestroy();

	public boolean onKeyDown(int keyCode, KeyEvent event);
}
