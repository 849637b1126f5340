/*
 * Runs CounterTask on a real java.util.Timer with a 10 ms interval and records each callback in
 * order. Any onTick that did not run on the main looper is marked with "!". Ticks are posted to
 * the main looper, so each test sleeps while the timer thread runs and then idles the looper to
 * deliver them.
 */
package com.me.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class CounterTaskTest {
    private final List<String> calls = new ArrayList<String>();

    private CounterTask task(long duration) {
        return new CounterTask(duration, 10) {
            @Override
            protected void onTick(long elapsedMillis) {
                calls.add(elapsedMillis + (Looper.myLooper() == Looper.getMainLooper() ? "" : "!"));
            }

            @Override
            protected void onFinish(boolean canceled) {
                calls.add(canceled ? "canceled" : "finished");
            }
        };
    }

    @Test
    public void ticksOnMainThreadUntilDurationThenFinishesOnce() throws InterruptedException {
        CounterTask task = task(30);
        new Timer().scheduleAtFixedRate(task, 0, 10);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling after the task has finished on its own must not add a second onFinish.
        task.cancel();
        assertEquals(List.of("10", "20", "30", "finished"), calls);
    }

    @Test
    public void cancelFinishesOnceAndStopsTicks() throws InterruptedException {
        CounterTask task = task(10000);
        new Timer().scheduleAtFixedRate(task, 0, 10);
        Thread.sleep(50);
        task.cancel();
        // The second cancel adds nothing, and ticks posted before the first cancel are dropped
        // when the looper runs, so only "canceled" is recorded.
        task.cancel();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("canceled"), calls);
    }
}
