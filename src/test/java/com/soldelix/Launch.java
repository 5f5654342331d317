/*
 * A command-line entry point that sets system properties, runs LaunchScreen under JUnit, and exits
 * with 0 on success or 1 on failure. The Robolectric properties must be set before JUnitCore
 * starts the runner, which reads them. The server choice goes through soldelix.server: a URL is
 * used as it is, "none" leaves the property unset, and any other value starts the stub server
 * through TestApp.start.
 */
package com.soldelix;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app for a person, outside the test suite (see README):
 *   mvn -q test-compile exec:exec@launch [-Dlaunch.steps="edtEmail=a@b.example;edtPassword=Secret12;btnLogin"]
 * The server stand-in runs in-process, unless -Dlaunch.server=none (no server) or
 * -Dlaunch.server=http://127.0.0.1:8080/beta (the one running there).
 */
public final class Launch {
    private Launch() {
    }

    /** Where nativeruntime-dist-compat 1.0.19 ships a native graphics library. */
    static boolean nativeGraphicsAvailable() {
        // Only the listed pairs of OS and architecture get NATIVE graphics, so Linux on aarch64,
        // for example, falls back to LEGACY.
        String os = System.getProperty("os.name", "").toLowerCase();
        String arch = System.getProperty("os.arch", "").toLowerCase();
        boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
        boolean arm64 = arch.equals("aarch64") || arch.equals("arm64");
        return (os.contains("linux") && x64) || (os.contains("mac") && (x64 || arm64))
                || (os.contains("windows") && x64);
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Setting launch.legacyGraphics forces LEGACY even where NATIVE is available, which also
        // rules out a screenshot.
        boolean nativeGraphics = nativeGraphicsAvailable() && !Boolean.getBoolean("launch.legacyGraphics");
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        String server = System.getProperty("launch.server", "");
        if (server.startsWith("http")) {
            System.setProperty("soldelix.server", server);
        } else if (!server.equals("none")) {
            TestApp.start();
            System.out.println("Server stand-in at " + System.getProperty("soldelix.server"));
        }
        // Only the failure traces are printed here; LaunchScreen prints the report itself.
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
