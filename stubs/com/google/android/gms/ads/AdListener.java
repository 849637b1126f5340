// Stand-in for the ad SDK's AdListener (ads are not rebuilt here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a tap on the ad takes the user out of the app. */
    public void onAdLeftApplication() {
    }
}
