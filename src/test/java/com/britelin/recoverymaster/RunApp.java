package com.britelin.recoverymaster;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * A plain main(): starts the local order server stand-in, then runs the app under Robolectric (via JUnitCore on the
 * Robolectric-runner class AppLauncher).
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        // Started first so the app's order requests have a server to reach.
        orderserver.OrderServer.start();
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Exits 0 only if all tests passed. System.exit ends the JVM even if threads started above
        // are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
