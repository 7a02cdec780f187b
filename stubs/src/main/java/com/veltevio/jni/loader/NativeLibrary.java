/*
 * Stand-in for the game's native side (libfanren, not rebuilt here). The Java calls that the
 * real code makes into it arrive here: each is recorded and printed.
 */
package com.veltevio.jni.loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeLibrary {

	public static final List<String> calls = new ArrayList<String>();

	public static synchronized void call(String function, Object... args) {
		String call = function + Arrays.toString(args);
		calls.add(call);
		System.out.println("[native] " + call);
	}

	public static synchronized String lastCall() {
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}
}
