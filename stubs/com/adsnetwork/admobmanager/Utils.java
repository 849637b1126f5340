// Stand-in for the ad manager library's helpers: opens an address in the app that handles it.
package com.adsnetwork.admobmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    /** Called from non-activity contexts, so the view is opened in a new task. */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
