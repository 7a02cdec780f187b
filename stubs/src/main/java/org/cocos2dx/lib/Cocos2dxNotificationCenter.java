/*
 * Stand-in for the cocos2d-x engine's notification centre (the engine is not rebuilt here):
 * listeners register a method for an event, and dispatching the event invokes each of them.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Cocos2dxNotificationCenter {

	private static Cocos2dxNotificationCenter sInstance = null;

	private final List<Object[]> listeners = new ArrayList<Object[]>();

	public static Cocos2dxNotificationCenter getInstance() {
		if (sInstance == null) {
			sInstance = new Cocos2dxNotificationCenter();
		}
		return sInstance;
	}

	public void addEventListener(Object target, String event, Method method) {
		listeners.add(new Object[] { target, event, method });
	}

	public void dispatchEvent(String event) {
		for (Object[] listener : new ArrayList<Object[]>(listeners)) {
			// An activity that is already destroyed no longer listens.
			if (listener[0] instanceof Activity && ((Activity) listener[0]).isDestroyed()) {
				continue;
			}
			if (event.equals(listener[1])) {
				try {
					((Method) listener[2]).invoke(listener[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
