package com.cyledor.fanren.chs.u96;

import com.zalvazo.sdk.server.SdkServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the game as the Android launcher would, under Robolectric: the SDK server stand-in on
 * loopback, the routing setting pointed at it, then FanRen, whose screen is printed.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// Port 0 picks any free port, so address() must be read after start.
		SdkServer server = SdkServer.start(0);
		// The property must be set before JUnitCore runs Launcher, so the game reaches this
		// server.
		System.setProperty("sdk.server", server.address());
		System.out.println("SDK server stand-in at " + server.address());
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		// The exit code tells the caller whether Launcher passed: 0 for success, 1 for any
		// failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
