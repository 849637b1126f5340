/*
 * Reacts to screen on, screen off and boot broadcasts by calling LockScreen.show with className,
 * where null hides the lock screen. After boot, if the lock screen is enabled, it loads the stored
 * name, shows it and starts LockScreenService.
 */
package com.EvviRa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** INTENT接收器 */
public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Set by LockScreenService for the receiver it registers, and on boot from the stored name.
     */
    String className;//锁屏类名

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean screenOn = LockScreen.isScreenOn(context);

        // A screen action counts only if the power state still agrees with it; a late SCREEN_OFF
        // arriving after the screen is back on is ignored.
        if (Intent.ACTION_SCREEN_ON.equals(action) && screenOn
                || Intent.ACTION_SCREEN_OFF.equals(action) && !screenOn) {
            LockScreen.show(context, className);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                && LockScreen.isEnabled(context)) {
            className = LockScreen.getClassName(context);
            LockScreen.show(context, className);
            LockScreen.startService(context);
        }
    }
}
