/*
 * Shows the named LockScreen's view in a full-screen TYPE_SYSTEM_ERROR window over the keyguard.
 * On Android M and later it first sends the user to the overlay permission screen. The class name
 * arrives in the launch intent, and a null name finishes the activity, either at creation or when
 * a later intent comes in. start builds the LockScreen, adds its view, and registers a receiver
 * that maps screen on and off to onResume and onPause. onDestroy undoes this only when start has
 * produced a LockScreen.
 */
package com.EvviRa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** 锁屏用户活动 */
public class LockScreenActivity extends Activity implements Runnable {
    /**
     * Passed with the overlay permission request; onActivityResult doesn't compare it.
     */
    private static final int REQUEST_CODE = 12345;

    private WindowManager windowManager;
    /**
     * Built once in onCreate and used by addToWindow.
     */
    private WindowManager.LayoutParams params;
    private LockScreen lockScreen;
    private String className;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        className = getIntent().getStringExtra(LockScreen.CLASS_NAME_KEY);
        // A null name is how LockScreen.show asks to hide, so there is nothing to display.
        if (className == null) {
            finish();
        } else {
            // Fills the screen, lays out under the status bar, shows over the lock screen and
            // dismisses the keyguard; the translucent format lets the view draw with transparency.
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT
                    );

            // TYPE_SYSTEM_ERROR needs overlay permission as of Marshmallow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(this)) {
                // need permission from user
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), REQUEST_CODE);
            } else {
                start();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent isn't stored, so a non-null name leaves the running lock screen and its
        // className as they were.
        String sClassName = intent.getStringExtra(LockScreen.CLASS_NAME_KEY);
        if (sClassName == null) {
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code isn't used; the permission is checked again directly, so returning
        // without granting it finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Settings.canDrawOverlays(this)) {
            start();
        } else {
            // user rejected
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // only touch things if we are up and running
        if (lockScreen != null) {
            // Without the overlay permission, removal and unregistering are skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || Settings.canDrawOverlays(this)) {
                removeFromWindow();
                unregisterReceiver(receiver);
            }
        }
    }

    private void start() {
        // instantiate returns null for a class that can't be built; there is nothing to show then.
        lockScreen = LockScreen.instantiate(this, className);
        if (lockScreen == null) {
            finish();
            return;
        }
        // onCreate runs before the view exists; onCreateView follows in addToWindow.
        lockScreen.onCreate();
        // Taken from the LockScreen's own context, which is the application context attached by
        // instantiate.
        windowManager = (WindowManager) lockScreen.getSystemService(WINDOW_SERVICE);

        addToWindow();

        receiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, intentFilter);

    }

    private void addToWindow() {
        lockScreen.createView();
        View view = lockScreen.getView();
        windowManager.addView(view, params);
        // Posting defers run until the view's queue is processed after being added, so the attach
        // and resume callbacks come after addView.
        view.post(this);
    }

    @SuppressWarnings("deprecation")
	private void removeFromWindow() {
        // Pause is called only while the screen is on, because with the screen off run or the
        // ScreenReceiver has already paused it, which keeps each onPause matched to an onResume.
        if (LockScreen.isScreenOn(this)) {
            lockScreen.onPause();
        }

        // Immediate removal detaches the view synchronously, before onDetachFromWindow and
        // destroyView run.
        windowManager.removeViewImmediate(lockScreen.getView());
        lockScreen.onDetachFromWindow();
        lockScreen.destroyView();
        lockScreen.onDestroy();
    }

    @Override
    public void run() {
        lockScreen.onAttachToWindow();
        lockScreen.onResume();

        // If the screen went off before the post ran, the screen is paused at once, so the paused
        // state matches the screen.
        if (!LockScreen.isScreenOn(this)) {
            lockScreen.onPause();
        }

    }

    /**
     * Registered on the activity in start and unregistered in onDestroy.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                lockScreen.onResume();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)){
                lockScreen.onPause();
            }
        }
    }
}
