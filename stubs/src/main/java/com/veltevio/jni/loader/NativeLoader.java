/*
 * Stand-in for loading the game's native libraries (fanren, crash_reporter), which are not
 * rebuilt here: it records the names asked for.
 */
package com.veltevio.jni.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeLoader {

	public static final List<String> loaded = new ArrayList<String>();

	public static void load(Context context, String name) {
		loaded.add(name);
		System.out.println("[native] load lib" + name + ".so");
	}
}
