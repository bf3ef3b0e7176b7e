/*
 * Holds one shared JSON configuration object, seeds it from a SharedPreferences cache at
 * construction, replaces it through loadFrom and notifies per-property listeners. loadFrom first
 * tries the string as JSON text, caching it and pushing new values to listeners; if that parse
 * fails it treats the string as a URL and hands it to a FetchConfigTask built with this instance.
 * Listeners are held through weak references, so one no longer referenced elsewhere is dropped on
 * the next update. The public methods synchronize on the instance, so listener callbacks run while
 * that lock is held.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.beaconservices.model.FetchConfigTask;
import com.evtetec.wdpro.dlog.DLog;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public final class BeaconConfigImpl implements BeaconConfig {

    private static final String PREFERENCES = "BEACON_CONFIG_PREFERENCES";
    private static final String CACHE_TIME = "REMOTE_CONFIG_FETCH_DATE";
    private static final String CACHE_VALUE = "REMOTE_CONFIG_JSON_STRING";
    /**
     * Cache entries older than 604800000 ms, which is seven days, are ignored on load.
     */
    private static final long CACHE_LIFETIME = 604800000L;

    /**
     * Held weakly; once the context is collected, cache reads and writes are skipped silently.
     */
    private WeakReference<Context> weakContext;
    private JSONObject sharedConfig;
    private final Map<String, WeakListener> listeners = new HashMap<>();

    @Inject
    public BeaconConfigImpl(final Context applicationContext) {
        // The application context is stored rather than the one passed in, and is then read back
        // through the weak reference.
        Context context = applicationContext.getApplicationContext();
        weakContext = new WeakReference<>(context);
        context = getApplicationContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            long timestamp = prefs.getLong(CACHE_TIME, 0);
            // A missing timestamp defaults to 0, so the age far exceeds the lifetime and nothing
            // is loaded.
            if (System.currentTimeMillis() - timestamp <= CACHE_LIFETIME) {
                String configString = prefs.getString(CACHE_VALUE, null);
                if (configString != null) {
                    try {
                        sharedConfig = JSONObjectInstrumentation.init(configString);
                    } catch (JSONException exception) {
                        DLog.e(exception, "Failed to parse cached config: " + configString);
                    }
                }
            }
        }
    }

    private Context getApplicationContext() {
        return weakContext.get();
    }

    public synchronized Object getConfig(String property) {
        if (sharedConfig != null) {
            try {
                // JSONObject.get throws for a missing key, so an absent property is logged and
                // yields null, the same as having no config.
                return sharedConfig.get(property);
            } catch (JSONException exception) {
                DLog.e(exception, "Failed to retrieve feature config: " + property);
            }
        }
        return null;
    }

    public synchronized void loadFrom(final String location) {
        if (location != null) {
            try {
                // The parsed object replaces the old one before caching and notification, so
                // listeners read the new values.
                sharedConfig = JSONObjectInstrumentation.init(location);
                cacheConfig(location);
                updateListeners();
            } catch (JSONException exception) {
                try {
                    URL remoteURL = new URL(location);
                    // Reached only when the string is not valid JSON; a string that is neither
                    // JSON nor a URL is logged and the current config kept.
                    new FetchConfigTask(this).execute(remoteURL);
                } catch (MalformedURLException malformedException) {
                    DLog.e("Failed to load or parse config from: " + location);
                }
            }
        }
    }

    @Override
    public synchronized Listener registerListener(String property, Listener listener) {
        // Replacing a property's listener returns the old one only if it has not been collected;
        // otherwise null.
        Listener previous = valueOf(listeners.put(property, new WeakListener(listener)));
        Object config = getConfig(property);
        // The new listener gets the current value at once, but only if one exists, whereas later
        // updates may pass null.
        if (config != null) {
            listener.onHandleConfig(config);
        }
        return previous;
    }

    private void cacheConfig(final String config) {
        Context context = getApplicationContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (config != null) {
                editor.putLong(CACHE_TIME, System.currentTimeMillis())
                        .putString(CACHE_VALUE, config)
                        .apply();
            } else {
                editor.remove(CACHE_TIME)
                        .remove(CACHE_VALUE)
                        .apply();
            }
        }
    }

    private void updateListeners() {
        // Iterating a copy of the keys lets cleared entries be removed without a
        // ConcurrentModificationException.
        for (String property: new HashSet<>(listeners.keySet())) {
            Listener listener = valueOf(listeners.get(property));
            if (listener != null) {
                // Each listener gets its property's value, which is null when the new config lacks
                // that property.
                listener.onHandleConfig(getConfig(property));
            } else {
                listeners.remove(property);
            }
        }
    }

    private static Listener valueOf(final WeakListener listener) {
        return listener != null ? listener.get() : null;
    }

    private final static class WeakListener extends WeakReference<Listener> {

        WeakListener(Listener listener) {
            super(listener);
        }

    }
}
