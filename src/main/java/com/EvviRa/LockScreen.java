/*
 * Keeps the chosen LockScreen subclass name and an enabled flag in the default shared preferences,
 * and starts or stops LockScreenService to match the flag. show controls display through
 * LockScreenActivity: given a class name, it registers one call-state listener that launches the
 * activity with that name when the phone goes idle and with a null name when it rings; given null,
 * it launches the activity with a null name and drops the listener. Subclasses supply a view
 * through onCreateView and get lifecycle callbacks that LockScreenActivity drives.
 */
package com.EvviRa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;

/** 锁屏 */
public abstract class LockScreen extends ContextThemeWrapper {
    /**
     * Read by isEnabled with a default of false, so the lock screen stays off until
     * setEnabled(true) has run.
     */
    private static final String ENABLED_KEY = "com.EvviRa.IS_ENABLED_KEY";
    /**
     * Package-visible because it serves both as the preference key for the class name and as the
     * intent extra key that LockScreenActivity reads.
     */
    static final String CLASS_NAME_KEY = "com.EvviRa.CLASS_NAME_KEY";
    
    /**
     * Shared by all callers; non-null means a listener is registered with the TelephonyManager.
     * show sets it when given a name and clears it when given null.
     */
    private static PhoneStateListener stateListener;

    /**
     * Holds what onCreateView returned; it is null before createView and after destroyView.
     */
    private View view;
    
    /**
     * 初始化锁屏
     * @param context 上下文
     * @param lockScreenClass 锁屏类
     */
    public static synchronized void initialize(@NonNull Context context,
            @NonNull Class<? extends LockScreen> lockScreenClass) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences
            .edit()
            .putString(CLASS_NAME_KEY, lockScreenClass.getName())
            .apply();

        // Only a lock screen that was already enabled gets its service started here; otherwise
        // setEnabled(true) starts it later.
        if (isEnabled(context)) {
            startService(context);
        }
    }

    /**
     * 获取锁屏类名
     * @param context 上下文.
     */
    static String getClassName(@NonNull Context context) {
        // Returns null if initialize has never stored a name.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(CLASS_NAME_KEY, null);
    }

    /**
     * 开启锁屏服务
     * @param context 上下文
     */
    static void startService(@NonNull Context context) {
        context.startService(new Intent(context, LockScreenService.class));
    }

    /**
     * Loads the class through LockScreen's class loader and calls its public no-argument
     * constructor, then attaches the application context so the instance works as a Context. Any
     * exception, such as an unknown name or a missing constructor, yields null.
     */
    static LockScreen instantiate(@NonNull Context context, @NonNull String className) {
        LockScreen lockScreen = null;
        try {
            @SuppressWarnings("unchecked")
            Class<LockScreen> lockScreenClass =
                    (Class<LockScreen>) Class.forName(className, true,
                            LockScreen.class.getClassLoader());
            lockScreen = lockScreenClass.getConstructor().newInstance();
            lockScreen.attachBaseContext(context.getApplicationContext());
        } catch (Exception e) {
            // Ignore
        }
        return lockScreen;
    }

    /**
     * 是否允许显示锁屏
     * @param context 上下文.
     * @param enabled 是否允许显示锁屏.
     */
    public static synchronized void setEnabled(@NonNull Context context, boolean enabled) {
        // Acts only on a change, so calling setEnabled(true) twice neither writes again nor starts
        // the service twice.
        if (isEnabled(context) != enabled) {
        	SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferences
                .edit()
                .putBoolean(ENABLED_KEY, enabled)
                .apply();

            if (enabled) {
                startService(context);
            } else {
                context.stopService(new Intent(context, LockScreenService.class));
            }
        }
    }

    /**
     * 锁屏是否允许显示.
     * @param context 上下文.
     */
    public static boolean isEnabled(@NonNull Context context) {
    	SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(ENABLED_KEY, false);
    }

    @SuppressWarnings("deprecation")
	public static boolean isScreenOn(@NonNull Context context) {
        PowerManager powerManager = ((PowerManager) context.getSystemService(POWER_SERVICE));
        // isInteractive exists from API 20 (KITKAT_WATCH); older devices fall back to the
        // deprecated isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }
    
    static synchronized void show(@NonNull Context context, String lockScreenClassName) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With a name, nothing happens if a listener is already registered, so repeated show calls
        // don't stack listeners. The activity is launched from the listener's call-state
        // callbacks, not here.
        if (lockScreenClassName != null && stateListener == null) {
            stateListener = new StateListener(context, lockScreenClassName);
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE); 
        } else if (lockScreenClassName == null) {
            // A null extra makes LockScreenActivity finish, whether it is newly created or already
            // running.
            showInStateListener(context, null);
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE); 
            stateListener = null;
        }
    }
    
    private static synchronized void showInStateListener(Context context, String lockScreenClassName) {
        Intent activityIntent = new Intent(context, LockScreenActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(CLASS_NAME_KEY, lockScreenClassName);
        context.startActivity(activityIntent);
    }

    public static void show(@NonNull Context context,
            @NonNull Class<? extends LockScreen> lockScreenClass) {
        show(context, lockScreenClass.getName());
    }

    protected abstract View onCreateView();

    protected void onCreate() {}

    protected void onAttachToWindow() {}

    protected void onResume() {}

    protected void onPause() {}

    protected void onDetachFromWindow() {}

    protected void onDestroyView() {}

    protected void onDestroy() {}

    /**
     * Called by LockScreenActivity just before the view is added to the window.
     */
    void createView() {
        view = onCreateView();
    }

    void destroyView() {
        // Cleared before onDestroyView runs, so getView already returns null inside that callback.
        view = null;
        onDestroyView();
    }

    public void finish() {
        // this works as a Context only because instantiate attached the application context; the
        // null name hides the screen and unregisters the call listener.
        show(this, (String) null);
    }

    public View getView() {
        return view;
    }

    private static class StateListener extends PhoneStateListener {
        private Context context;
        private String className;
        StateListener(Context c, String className) {
            // Keeps the application context, because the listener lives on in the static field
            // after the caller is gone.
            this.context = c.getApplicationContext();
            this.className = className;
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Idle also covers a call ending after it was answered, so the lock screen returns
                // then.
                case TelephonyManager.CALL_STATE_IDLE:// 电话挂断状态,重新显示锁屏
                    showInStateListener(context, className);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 电话响铃状态,取消锁屏
                    showInStateListener(context, null);
                    break;
                // Off-hook changes nothing, so the screen hidden by ringing stays hidden for the
                // whole call.
                default:
                    break;
            }
        }
    }
}
