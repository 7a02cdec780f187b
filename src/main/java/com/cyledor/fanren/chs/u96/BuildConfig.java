package com.cyledor.fanren.chs.u96;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
