/*
 * One Runnable, tick, reschedules itself on the main looper. start, pause, resume and stop switch
 * between running and paused by setting endTime and remaining, and run removes any pending tick,
 * so only one chain of ticks runs.
 */
package ly.persona.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick every second with the
 * milliseconds left, then onFinish.
 */
public abstract class CountDownTimer {
    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time left is read from the clock on every tick, so late ticks do not add up to
            // drift.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                // Example: with 2500 ms left it ticks at once, then at 1500 and 500 left, and the
                // last wait of 500 ms ends at 0 with onFinish.
                handler.postDelayed(this, Math.min(TICK, left));
            }
        }
    };
    private long duration;
    private long endTime;
    private long remaining;
    private boolean running;
    private boolean paused;

    public CountDownTimer() {
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void setDuration(long millis) {
        duration = millis;
    }

    public void start() {
        run(duration);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        // Clearing paused makes a later resume do nothing.
        paused = false;
    }

    /**
     * Keeps the time left; a timer that is not running is left alone.
     */
    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining = endTime - SystemClock.elapsedRealtime();
            running = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            run(remaining);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private void run(long millis) {
        handler.removeCallbacks(tick);
        paused = false;
        running = true;
        // elapsedRealtime keeps counting while the device sleeps, so the deadline holds even when
        // the screen turns off.
        endTime = SystemClock.elapsedRealtime() + millis;
        // The first onTick runs at once, on the calling thread.
        tick.run();
    }
}
