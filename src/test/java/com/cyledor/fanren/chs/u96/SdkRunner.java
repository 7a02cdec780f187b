/*
 * Robolectric runner that leaves the org.apache.http package to the normal class loader.
 */
package com.cyledor.fanren.chs.u96;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, leaving org.apache.http to the normal class path: android-all's old copies of a
 * few of its classes would otherwise win.
 */
public class SdkRunner extends RobolectricTestRunner {

	public SdkRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquirePackage makes the instrumenting class loader delegate every class under that
		// prefix; the trailing dot keeps it from also matching packages that merely start with the
		// same name.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
