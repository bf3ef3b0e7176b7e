/*
 * Stand-in for com.kochava.android.tracker.Feature (the older Kochava tracker, not served by Maven
 * Central). Written from the app's calls only: it writes each event to the log and sends nothing.
 */
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

public class Feature {

    private static final String TAG = "KochavaFeature";

    private final String appId;

    public Feature(Context context, String appId) {
        this.appId = appId;
    }

    public void event(String eventName, String eventData) {
        Log.i(TAG, appId + " event " + eventName + "=" + eventData);
    }

    public void deepLinkEvent(String deepLink) {
        Log.i(TAG, appId + " deep link " + deepLink);
    }
}
