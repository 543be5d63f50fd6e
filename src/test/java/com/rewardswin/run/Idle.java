/*
 * A polling helper for tests: it runs the main looper's queued work, then checks the condition,
 * repeating until it holds or 10 s of wall-clock time have passed.
 */
package com.rewardswin.run;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for answers that come from the stand-in servers. */
public final class Idle {
    private Idle() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the replies come from real threads, not from
        // the looper's own clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            // The condition is checked after each idle, so callbacks posted by a reply have
            // already run when it is tested.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                // The short sleep gives background threads time to finish their HTTP work between
                // polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
