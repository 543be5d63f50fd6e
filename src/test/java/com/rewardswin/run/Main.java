/*
 * The entry point for a command-line launch: it runs RunApp through JUnit and exits with status 0
 * on success and 1 otherwise, after printing each failure's message to stderr.
 */
package com.rewardswin.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command: launches the app under Robolectric (see RunApp) and exits with its result. */
public class Main {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getMessage()));
        // The exit status lets a calling script tell whether the launch succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
