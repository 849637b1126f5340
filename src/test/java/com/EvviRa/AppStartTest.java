/*
 * Launches MainActivity once under Robolectric and follows the start-up chain it triggers. The
 * activity finishes itself, stores ZipperLockScreen as the lock screen class, enables the lock
 * screen, starts LockScreenService and asks for LockScreenActivity with that class name. The test
 * then creates the started service to check that it registers a screen-off receiver, and checks
 * that a telephony listener is in place.
 */
package com.EvviRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.EvviRa.zipperlockscreen.MainActivity;
import com.EvviRa.zipperlockscreen.ZipperLockScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void hide() {
        // A null class name produces the hide request that the other tests check for, so no shown
        // state carries over into the next test.
        LockScreen.show(app, (String) null);
    }

    @Test
    public void launchStoresEnablesStartsServiceAndShowsLockScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(ZipperLockScreen.class.getName(), LockScreen.getClassName(app));
        assertTrue(LockScreen.isEnabled(app));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        // The service registers its receiver only once created, so it is built from the started
        // intent before the receivers are counted.
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        assertTrue(shadowOf(telephony).getListener() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(ZipperLockScreen.class.getName(), shown.getStringExtra(LockScreen.CLASS_NAME_KEY));
    }
}
