// Stand-in for the ad manager library's store helper: opens the store page of a developer.
package com.adsnetwork.admobmanager;

import android.content.Context;
import android.net.Uri;

public class MarketHelper {
    public static void openDevInMarket(Context context, String account) {
        Utils.openLink(context, "market://search?q=pub:" + Uri.encode(account));
    }
}
