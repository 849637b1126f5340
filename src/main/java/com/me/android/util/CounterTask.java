package com.me.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * A TimerTask that counts up to a duration: each run adds the interval to the elapsed time and
 * calls onTick; once the duration is reached it cancels itself and calls onFinish(false).
 * onTick and onFinish move views, so they run on the main thread.
 */
public abstract class CounterTask extends TimerTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalMillis;
    private final long intervalMillis;
    private long elapsedMillis;
    private boolean finished;

    public CounterTask(long durationInMs, long intervalInMs) {
        totalMillis = durationInMs;
        intervalMillis = intervalInMs;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    @Override
    public final void run() {
        // Runs on the timer thread. Each post captures the elapsed value of its own run.
        final long elapsed = elapsedMillis += intervalMillis;
        // With duration 30 and interval 10 the runs report 10, 20 and 30, and the third is the
        // last.
        final boolean done = elapsed >= totalMillis;
        if (done) {
            // Only stops further runs: onFinish(false) is left to the main thread, after the last
            // onTick.
            super.cancel();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A task cancelled after this tick was posted no longer moves anything.
                if (!finished) {
                    onTick(elapsed);
                    if (done) {
                        finish(false);
                    }
                }
            }
        });
    }

    /** Stops the task; one that has not finished yet is told so through onFinish(true). */
    @Override
    public boolean cancel() {
        boolean result = super.cancel();
        // onFinish(true) runs on the thread that calls cancel. It does nothing once the task has
        // finished, so cancelling after the end, or twice, adds no call.
        finish(true);
        return result;
    }

    private void finish(boolean canceled) {
        // This flag keeps onFinish to at most one call.
        if (!finished) {
            finished = true;
            onFinish(canceled);
        }
    }

    protected abstract void onTick(long elapsedMillis);

    protected abstract void onFinish(boolean canceled);
}
