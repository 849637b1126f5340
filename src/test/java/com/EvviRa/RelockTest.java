/*
 * Covers when the lock screen comes back: screen broadcasts through the service's receiver, boot,
 * phone calls, the overlay permission flow, the battery refresh on screen on, and disabling. Each
 * test installs ZipperLockScreen with overlays allowed and a 40% battery level. The screen helper
 * sets the power manager's interactive state before broadcasting, because the first test shows
 * that an event disagreeing with that state is ignored.
 */
package com.EvviRa;

import static com.EvviRa.LockScreenTest.idle;
import static com.EvviRa.LockScreenTest.lockScreenView;
import static com.EvviRa.LockScreenTest.setBattery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.EvviRa.zipperlockscreen.Losangleszipperlockscreen.R;
import com.EvviRa.zipperlockscreen.ZipperLockScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RelockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void install() {
        ShadowSettings.setCanDrawOverlays(true);
        setBattery(40);
        LockScreen.initialize(app, ZipperLockScreen.class);
    }

    @After
    public void hide() {
        LockScreen.show(app, (String) null);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertShown(Intent shown) {
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(ZipperLockScreen.class.getName(), shown.getStringExtra(LockScreen.CLASS_NAME_KEY));
    }

    private void screen(boolean on) {
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idle();
    }

    /**
     * Shows the lock screen, builds the activity from the intent that show started, then idles so
     * its window is attached.
     */
    private ActivityController<LockScreenActivity> showActivity() {
        LockScreen.show(app, ZipperLockScreen.class);
        ActivityController<LockScreenActivity> controller =
                Robolectric.buildActivity(LockScreenActivity.class, nextStarted()).setup();
        idle();
        return controller;
    }

    @Test
    public void screenEventsMatchingTheScreenShowTheLockScreenOnce() {
        LockScreen.setEnabled(app, true);
        // Creating the service is enough to register the receiver; no start command is needed.
        Robolectric.buildService(LockScreenService.class).create();

        // A screen-off broadcast while the screen still reports interactive shows nothing.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted());

        screen(false);
        assertShown(nextStarted());
        // Screen on while the lock screen is shown starts nothing new, so it appears once per
        // screen-off.
        screen(true);
        assertNull(nextStarted());
    }

    @Test
    public void bootShowsAndStartsServiceOnlyWhenEnabled() {
        // Boot while disabled shows nothing and starts no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(nextStarted());
        assertNull(shadowOf(app).getNextStartedService());

        LockScreen.setEnabled(app, true);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertShown(nextStarted());
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void ringingHidesAndIdleShowsAgain() {
        ActivityController<LockScreenActivity> controller = showActivity();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        // A ringing call sends a hide request; delivered to the activity, it finishes the activity
        // and removes the window.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent hide = nextStarted();
        assertNull(hide.getStringExtra(LockScreen.CLASS_NAME_KEY));
        controller.newIntent(hide);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertNull(lockScreenView());

        // When the call goes idle, the lock screen is shown again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertShown(nextStarted());
    }

    @Test
    public void overlayPermissionIsAskedAndCheckedOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        LockScreen.show(app, ZipperLockScreen.class);
        Intent start = nextStarted();

        // Without overlay permission the activity sends the user to the settings screen. If
        // permission is still missing when the result comes back, the activity finishes, whatever
        // the result code.
        Activity refused = Robolectric.buildActivity(LockScreenActivity.class, start).setup().get();
        Intent ask = shadowOf(refused).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        shadowOf(refused).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
        assertNull(lockScreenView());

        // Same start intent, but permission is granted while the user is in settings. The activity
        // stays and adds its window even though the result is RESULT_CANCELED.
        Activity granted = Robolectric.buildActivity(LockScreenActivity.class, start).setup().get();
        ask = shadowOf(granted).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(granted).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(granted.isFinishing());
        assertNotNull(lockScreenView());

        // An intent without a class name extra finishes the activity at once.
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class)).setup().get().isFinishing());
    }

    @Test
    public void screenOnWhileShownReadsBatteryAgain() {
        showActivity();
        TextView level = lockScreenView().findViewById(R.id.batteryLevel);
        setBattery(55);
        // Screen off keeps the old 40%; the new level is read only on screen on.
        screen(false);
        assertEquals("40%", level.getText().toString());
        screen(true);
        assertEquals("55%", level.getText().toString());
    }

    @Test
    public void disablingStopsServiceAndItsScreenEvents() {
        LockScreen.setEnabled(app, true);
        ServiceController<LockScreenService> service =
                Robolectric.buildService(LockScreenService.class).create();
        // Disabling stops the service, and once the service is destroyed its receiver is gone, so
        // screen off shows nothing.
        LockScreen.setEnabled(app, false);
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        screen(false);
        assertNull(nextStarted());

        shadowOf(app).clearStartedServices();
        // Initializing again while disabled starts no service.
        LockScreen.initialize(app, ZipperLockScreen.class);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
