/*
 * Stand-in for com.kochava.base.Tracker (the Kochava attribution SDK, not served by Maven Central).
 * Written from the app's calls only. It keeps the configuration it is given and writes each event
 * to the log; nothing is sent anywhere.
 */
package com.kochava.base;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class Tracker {

    private static final String TAG = "KochavaTracker";

    private static Configuration configuration;

    private Tracker() {
    }

    /**
     * Settings handed to {@link #configure(Configuration)}: the app id (b), the log level (d) and
     * custom values (i).
     */
    public static final class Configuration {
        public final Context a;
        public String b;
        public int d;
        public JSONObject i;

        public Configuration(Context context) {
            this.a = context.getApplicationContext();
        }
    }

    public static synchronized void configure(Configuration newConfiguration) {
        configuration = newConfiguration;
        a(4, "TRA", "configure", newConfiguration.b, newConfiguration.i);
    }

    public static synchronized boolean isConfigured() {
        return configuration != null;
    }

    public static void sendEvent(String eventName, String eventData) {
        a(4, "TRA", "sendEvent", eventName, eventData);
    }

    public static void sendEventDeepLink(String deepLink) {
        a(4, "TRA", "sendEventDeepLink", deepLink);
    }

    /**
     * Writes a log line at the given android.util.Log level, made of the tag, the method name and
     * the values.
     */
    public static void a(int level, String tag, String method, Object... values) {
        StringBuilder message = new StringBuilder(tag).append(' ').append(method);
        for (Object value : values) {
            message.append(' ').append(value);
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), TAG, message.toString());
    }
}
