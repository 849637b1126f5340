/*
 * Drives the zipper lock screen end to end under Robolectric. Each test starts from a lock screen
 * shown through LockScreen.show, with overlays allowed, the clock pinned and a 40% battery
 * broadcast, and finds its window by searching the window views for the zipper. Tests cover the
 * clock, battery and layout sizes, the unzip and close gestures, the setting panel, the links and
 * the banner. Several of these end in a hide request, which is an activity start with no class
 * name extra. Timer work runs on real threads, so tests sleep and then idle the main looper.
 */
package com.EvviRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.EvviRa.zipperlockscreen.Losangleszipperlockscreen.R;
import com.EvviRa.zipperlockscreen.ZipperLockScreen;
import com.google.android.gms.ads.AdView;
import com.me.android.view.ZipperView;
import com.me.transition.EaseInOutQuad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> controller;
    private View view;
    /**
     * Captured once so that the pinned clock and the expected HH:mm text use the same instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Timer threads already alive before the lock screen was shown, so a test can count only the
     * ones the lock screen started.
     */
    private Set<Thread> timersBeforeShow;

    @Before
    public void show() {
        // Allows LockScreenActivity to add its window; RelockTest covers the case where the
        // permission is refused.
        ShadowSettings.setCanDrawOverlays(true);
        SystemClock.setCurrentTimeMillis(now);
        setBattery(40);
        LockScreen.initialize(app, ZipperLockScreen.class);
        LockScreen.setEnabled(app, true);
        // Drops any service starts recorded so far, so that later getNextStartedService checks see
        // only new starts.
        shadowOf(app).clearStartedServices();
        LockScreen.show(app, ZipperLockScreen.class);
        timersBeforeShow = timerThreads();
        // The activity is built from the intent that show just started, so it carries the class
        // name extra.
        controller = Robolectric.buildActivity(LockScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Idling runs the posted layout and view work before the window is searched.
        idle();
        view = lockScreenView();
    }

    @After
    public void hide() {
        LockScreen.show(app, (String) null);
    }

    /**
     * Sent as sticky so a receiver registered later still gets the last level. A scale of 100
     * makes the level a percent, so 40 is shown as 40%.
     */
    static void setBattery(int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the timer tasks run for real, then the main thread handle what they posted while a
     * second of its clock passes, so the clocks tick as well.
     */
    static void runTimers(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View lockScreenView() {
        // The lock screen is looked up by its zipper view among all window root views rather than
        // through the activity, and null means no such window is attached.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(R.id.zipperView) != null) {
                return view;
            }
        }
        return null;
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-0, Timer-1 and so on.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A hide request is a start of LockScreenActivity with no class name extra.
     */
    private void assertHideRequested() {
        Intent hide = nextStarted();
        assertEquals(LockScreenActivity.class.getName(), hide.getComponent().getClassName());
        assertNull(hide.getStringExtra(LockScreen.CLASS_NAME_KEY));
    }

    /**
     * Presses the centre of the zipper head, moves straight down through each y in turn and
     * releases at the last one. All events share one timestamp, and ys must not be empty.
     */
    private void drag(ZipperView zipper, int... ys) {
        Rect head = zipper.getZipperBounds();
        long time = SystemClock.uptimeMillis();
        int x = head.centerX();
        zipper.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, head.centerY(), 0));
        for (int y : ys) {
            zipper.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        zipper.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    @Test
    public void showsClockAndBatteryInWindow() {
        assertTrue(view.isAttachedToWindow());
        View holder = view.findViewById(R.id.viewHolder);
        assertTrue(holder.getHeight() > 0);
        // The zipper fills the holder's height, and the setting strip and the clock text are each
        // 0.09375 of that height, so a height of 1280 gives 120. Text size may differ through
        // rounding, hence the 0.5 tolerance.
        assertEquals(holder.getHeight(), view.findViewById(R.id.zipperView).getHeight());
        assertEquals(Math.round(holder.getHeight() * 0.09375f),
                view.findViewById(R.id.settingLayout).getHeight());
        TextView time = view.findViewById(R.id.timeText);
        assertEquals(holder.getHeight() * 0.09375f, time.getTextSize(), 0.5f);
        assertNotEquals(Typeface.DEFAULT, time.getTypeface());
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), time.getText().toString());
        // Seconds are shown on their own as two digits.
        assertEquals(2, ((TextView) view.findViewById(R.id.secText)).getText().length());
        assertTrue(((TextView) view.findViewById(R.id.dateText)).getText().length() > 0);
        assertEquals("40%", ((TextView) view.findViewById(R.id.batteryLevel)).getText().toString());
    }

    @Test
    public void unzippingPastAQuarterUnlocks() throws InterruptedException {
        ZipperView zipper = view.findViewById(R.id.zipperView);
        TextView time = view.findViewById(R.id.timeText);
        int timeLeft = time.getLeft();
        // The zipper is released at half the height, past a quarter, and the clock moves left
        // while it opens.
        drag(zipper, zipper.getHeight() / 8, zipper.getHeight() / 2);
        assertTrue(time.getLeft() < timeLeft);
        runTimers(1000);
        // After a second the zipper head has run down to twice the view height, out of sight.
        assertEquals(zipper.getHeight() * 2, zipper.getZipperBounds().top);

        assertHideRequested();
        // Delivering the hide request to the running activity finishes it.
        controller.newIntent(new Intent(app, LockScreenActivity.class));
        assertTrue(controller.get().isFinishing());
        Set<Thread> timers = timerThreads();
        timers.removeAll(timersBeforeShow);
        // The lock screen started two timers. Destroying the activity must end both and remove its
        // window.
        assertEquals(2, timers.size());
        controller.destroy();
        assertNull(lockScreenView());
        for (Thread timer : timers) {
            timer.join(1000);
            assertFalse(timer.isAlive());
        }
        // Once the screen is unlocked, the end of a call must not show the lock screen again.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(nextStarted());
    }

    @Test
    public void zipperReleasedHighOrMovingUpClosesAgain() throws InterruptedException {
        ZipperView zipper = view.findViewById(R.id.zipperView);
        // Released at a fifth of the height, short of a quarter, so the zipper closes back to top
        // 0.
        drag(zipper, zipper.getHeight() / 5);
        runTimers(500);
        assertEquals(0, zipper.getZipperBounds().top);

        // This drag passes three quarters of the height but is released while moving up, which
        // also closes the zipper.
        drag(zipper, zipper.getHeight() * 3 / 4, zipper.getHeight() / 2);
        runTimers(500);
        assertEquals(0, zipper.getZipperBounds().top);

        // Grabbed while it opens, the zipper stops and nothing unlocks.
        drag(zipper, zipper.getHeight() / 4, zipper.getHeight() / 2);
        drag(zipper, zipper.getHeight() / 8);
        runTimers(500);
        assertEquals(0, zipper.getZipperBounds().top);
        assertNull(nextStarted());
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void zipperEasesInAndOut() {
        EaseInOutQuad ease = new EaseInOutQuad();
        // Halfway gives half, and the quarter points mirror each other: 2 × 0.25² × 100 = 12.5 in
        // the first half, and 100 − 12.5 = 87.5 in the second.
        assertEquals(12.5, ease.value(25, 0, 100, 100), 0.001);
        assertEquals(50, ease.value(50, 0, 100, 100), 0.001);
        assertEquals(87.5, ease.value(75, 0, 100, 100), 0.001);
    }

    @Test
    public void imageSetAfterLayoutIsDrawn() {
        // A zipper created in code must still size a drawable set after layout so that it covers
        // its whole area when drawn.
        ZipperView zipper = new ZipperView(app);
        ((ViewGroup) view.findViewById(R.id.viewHolder)).addView(zipper);
        idle();
        zipper.setDrawable(new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)));
        idle();
        zipper.draw(new Canvas(Bitmap.createBitmap(zipper.getWidth(), zipper.getHeight(),
                Bitmap.Config.ARGB_8888)));
        assertTrue(zipper.getDrawable().getBounds().contains(0, 0, zipper.getWidth(), zipper.getHeight()));
    }

    @Test
    public void settingPanelSlidesAndCheckTogglesLockScreen() throws InterruptedException {
        View holder = view.findViewById(R.id.viewHolder);
        View panel = view.findViewById(R.id.settingLayout);
        View overlay = view.findViewById(R.id.overlay);
        // Clicking the setting button slides the holder down by the panel height to reveal the
        // panel, and shows the overlay.
        view.findViewById(R.id.setting).performClick();
        runTimers(500);
        assertEquals(panel.getHeight(), holder.getTop());
        assertEquals(0, panel.getTop());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        View check = view.findViewById(R.id.check);
        View slider = view.findViewById(R.id.slider);
        // Unchecking disables the lock screen, which stops the service, and moves the slider to
        // the check's left edge. Checking again restarts the service and moves the slider to the
        // right edge.
        check.performClick();
        runTimers(500);
        assertFalse(LockScreen.isEnabled(app));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(check.getLeft(), slider.getLeft());
        check.performClick();
        runTimers(500);
        assertTrue(LockScreen.isEnabled(app));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(check.getRight(), slider.getRight());

        // Tapping the overlay slides the panel away again and hides the overlay.
        overlay.performClick();
        runTimers(500);
        assertEquals(0, holder.getTop());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void privacyAndMoreAppsOpenLinksAndHide() {
        // Privacy requests the hide before opening the policy link, so the hide intent comes
        // first.
        view.findViewById(R.id.privacy).performClick();
        assertHideRequested();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app.getString(R.string.policyyLink), link.getDataString());

        // Shows the lock screen again and discards that start, so the next intent checked is the
        // store link. For more apps, the link comes before the hide request.
        LockScreen.show(app, ZipperLockScreen.class);
        nextStarted();
        view.findViewById(R.id.moreApps).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(app.getString(R.string.dev_account)));
        assertHideRequested();
    }

    @Test
    public void bannerLeavingAppHidesLockScreen() {
        ViewGroup ads = view.findViewById(R.id.adContainer);
        ((AdView) ads.getChildAt(0)).getAdListener().onAdLeftApplication();
        assertHideRequested();
    }
}
