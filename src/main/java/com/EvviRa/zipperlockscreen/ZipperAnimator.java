/*
 * Listens to a ZipperView's drags and, when a drag ends, moves the zipper's top toward open or
 * closed with an ease-in-out-quad transition on a single Timer. Drag moves record whether the
 * latest step went up, and a new drag cancels any running animation. Each tick moves the zipper
 * bounds, redraws the view and reports a frame to the listeners; a task that finishes uncancelled
 * reports opened or closed according to its target. release stops the Timer.
 */
package com.EvviRa.zipperlockscreen;

import android.graphics.Rect;

import com.me.android.util.CounterTask;
import com.me.android.view.ZipperView;
import com.me.transition.EaseInOutQuad;
import com.me.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 拉链幕动画类 */
public class ZipperAnimator implements ZipperView.ZipperListener {
    private ZipperView zipperView;

    private List<AnimationListener> listeners;
    private Timer timer;
    /**
     * Starts at 0 and is updated on each drag move to compare against the next one.
     */
    private int lastTop;

    /**
     * True when the latest move didn't go down; an unchanged top also counts as sliding up.
     */
    private boolean isSlidingUp;
    private TimerTask task;
    private Transition transition;

    /**
     * 构造函数
     * @param zipperView 拉链幕View
     */
    public ZipperAnimator(ZipperView zipperView) {
        this.zipperView = zipperView;
        this.zipperView.addZipperListener(this);

        timer = new Timer();
        listeners = new ArrayList<AnimationListener>();
        transition = new EaseInOutQuad();
    }

    @Override
    public void onDraggingStart(ZipperView zipper) {
        // Stopping the task keeps the animation from moving the zipper while the finger does.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onDraggingEnd(ZipperView zipper) {
        Rect zipperBounds = zipper.getZipperBounds();

        // With height 800 the threshold is 200: a top of 300 after a downward move opens in 550 ms
        // toward 1600, twice the height. A top of 150, or any top after an upward move, closes in
        // 275 ms to 0.
        if (zipperBounds.top > (zipper.getHeight() / 4) && !isSlidingUp) {
            task = new ZipperTask(550, 10, zipperBounds.top, zipper.getHeight() * 2);// 打开拉链幕
        } else {
            task = new ZipperTask(275, 10, zipperBounds.top, 0);// 关上拉链幕
        }

        // Each task is scheduled on the same Timer thread; CounterTask posts onTick to the UI
        // thread, where invalidate and the listeners are called too.
        timer.scheduleAtFixedRate(task, 0, 10);
    }

    @Override
    public void onDragMove(ZipperView zipper) {
        int currentTop = zipper.getZipperBounds().top;
        isSlidingUp = currentTop <= lastTop;
        lastTop = currentTop;
    }

    public ZipperView getZipperView() {
        return zipperView;
    }

    /**
     * Only replaces the field; this listener stays registered on the view given to the
     * constructor.
     */
    public void setZipperView(ZipperView zipperView) {
        this.zipperView = zipperView;
    }

    /** Stops the timer thread once the zipper is no longer shown. */
    public void release() {
        // After a Timer is cancelled, scheduleAtFixedRate throws IllegalStateException, so call
        // this only once no more drags will end.
        timer.cancel();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void removeAnimationListener(AnimationListener listener) {
        listeners.remove(listener);
    }
    
    /** 拉链幕动画任务类 */
    private class ZipperTask extends CounterTask {
        private int end;
        private int start;
        private Rect zipperBounds;

        ZipperTask(long durationInMs, long intervalInMs, int start, int end) {
            super(durationInMs, intervalInMs);
            this.end = end;
            this.start = start;
            // Taken once per task; onTick moves this Rect in place.
            this.zipperBounds = zipperView.getZipperBounds();
        }

        @Override
        protected void onTick(long elapsedTime) {
            long duration = getTotalMillis();
            // Only the top moves; the left edge is kept, and the eased value is rounded to whole
            // pixels.
            zipperBounds.offsetTo(
                    zipperBounds.left,
                    (int) Math.round(transition.value(elapsedTime, start, end, duration)));
            zipperView.invalidate();

            for (AnimationListener listener : listeners) {
                listener.onAnimationFrame(ZipperAnimator.this);
            }
        }

        @Override
        protected void onFinish(boolean canceled) {
            // A cancelled task was stopped by a new drag, so the zipper neither opened nor closed.
            if (canceled) {
                return;
            }
            for (AnimationListener listener : listeners) {
                // A target of 0 means the task was closing; any other target means it was opening.
                if (end == 0) {
                    listener.onZipperClosed(ZipperAnimator.this);
                } else {
                    listener.onZipperOpened(ZipperAnimator.this);
                }
            }
        }
    }

    /**
     * Called from ZipperTask: onAnimationFrame after every tick, and the opened or closed callback
     * once when a task finishes uncancelled.
     */
    public interface AnimationListener {
        public void onAnimationFrame(ZipperAnimator animator);
        public void onZipperOpened(ZipperAnimator animator);
        public void onZipperClosed(ZipperAnimator animator);
    }

}
