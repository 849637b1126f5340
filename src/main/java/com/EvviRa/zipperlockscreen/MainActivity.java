/*
 * Registers ZipperLockScreen, enables it, which starts the service, asks for it to be shown, and
 * then closes without any UI of its own.
 */
package com.EvviRa.zipperlockscreen;

import android.app.Activity;
import android.os.Bundle;

import com.EvviRa.LockScreen;

/** 默认主活动 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LockScreen.initialize(this, ZipperLockScreen.class);
        LockScreen.setEnabled(this, true);
        LockScreen.show(this, ZipperLockScreen.class);

        finish();
    }
}
