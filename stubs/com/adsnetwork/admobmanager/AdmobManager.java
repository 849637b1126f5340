// Stand-in for the ad manager library (ads are not rebuilt here): the banner is a plain
// placeholder and no interstitial is ever shown.
package com.adsnetwork.admobmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class AdmobManager {
    /** Puts a banner for the given ad unit into the container and returns it. */
    public static AdView loadBanner(Context context, View container, String unitId) {
        AdView adView = new AdView(context);
        ((ViewGroup) container).addView(adView);
        return adView;
    }

    public static void showInterstitial() {
    }
}
