/*
 * Keeps a LockScreenReceiver registered for screen-off and screen-on broadcasts from onCreate
 * until onDestroy. The service is started, not bound, so onBind returns null.
 */
package com.EvviRa;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/** 锁屏服务: keeps the screen on/off receiver registered while it runs */
public class LockScreenService extends Service {
    private LockScreenReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LockScreenReceiver();
        // The receiver is given the lock screen class name that LockScreen holds for this context,
        // so it knows which screen to show.
        receiver.className = LockScreen.getClassName(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed, and
        // onCreate then registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
