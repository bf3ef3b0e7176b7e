/*
 * Loads the list of selectable environments from a bundled JSON resource and keeps a Config that
 * records which one is selected. That Config is saved as JSON in private shared preferences so the
 * choice survives restarts. The constructor reads the environments first, then the stored Config,
 * and falls back to a bundled default that must name an available environment and is saved at
 * once. Subclasses supply the Gson map type and turn a map entry into their own environment type.
 * getEnvironment builds that object lazily and caches it until changeEnvironment picks another key
 * and clears the cache.
 */
package com.evtetec.wdpro.park.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.park.R;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

/**
 * Defines the environment configuration for the application.
 */
public abstract class Settings<T extends Environment> {

    private static final String PREFS_NAME = "settings";

    private static final String CURRENT_ENV = "current_env";

    public Config config;

    private Map<String, T> availableEnvironments;

    private DisneyLocale locale;

    private T currentEnvironment;

    /**
     * @param context to be used to read the environments and get the {@link Config} from the preferences.
     * @param locale DisneyLocale
     */
    public Settings(final Context context, final DisneyLocale locale) {
        // Available environments
        final Gson gson = new Gson();
        // Decoded as UTF-8; the finally block closes the reader whether or not parsing succeeds,
        // and closeQuietly swallows any IOException from closing.
        final Reader inputStream = readFile(context, R.raw.environments);
        try {
            availableEnvironments =
                GsonInstrumentation.fromJson(gson, inputStream, getMapType());
        } finally {
            Closeables.closeQuietly(inputStream);
        }

        // Persisted configuration
        final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only a default config is checked against the available environments below; a stored
        // config is used as parsed.
        if (preferences.contains(CURRENT_ENV)) {
            final Gson storedConfigGson = new Gson();
            final String current = preferences.getString(CURRENT_ENV, "");
            config = GsonInstrumentation.fromJson(storedConfigGson, current, Config.class);
        }

        // Default environment if there isn't an existing configuration
        if (config == null) {
            // Reached on first run, or when the stored JSON parsed to null.
            final Reader defaultConfigStream = readFile(context, R.raw.default_config);

            try {
                config = GsonInstrumentation.fromJson(gson, defaultConfigStream, Config.class);
            } finally {
                Closeables.closeQuietly(defaultConfigStream);
            }

            if (!availableEnvironments.containsKey(config.selectedEnvironment)) {
                throw new IllegalArgumentException("The selected default environment is not available.");
            }

            // Saving now means later launches take the stored-config branch above.
            saveConfigToPreferences(context);
        }

        DLog.setLoggingLevel(config.getLoggingLevel());

        this.locale = locale;
    }

    public abstract Type getMapType();

    public final Set<String> getAvailableEnvironments() {
        return availableEnvironments.keySet();
    }

    public final void changeEnvironment(final Context context, final String selected) {
        if (!availableEnvironments.containsKey(selected)) {
            throw new IllegalArgumentException("Selected environment does not exist");
        }
        config.selectedEnvironment = selected;
        // Clearing the cache makes the next getEnvironment build the object for the newly selected
        // key.
        currentEnvironment = null;
        saveConfigToPreferences(context);
    }

    public final T getEnvironment() {
        if (currentEnvironment == null) {
            try {
                // A ClassCastException from the subclass conversion is rethrown as
                // IllegalArgumentException.
                currentEnvironment = createNewEnvironment(availableEnvironments.get(config.selectedEnvironment));
            } catch (final ClassCastException cce) {
                throw new IllegalArgumentException("There is a problem with the Environment type.");
            }
        }
        return currentEnvironment;
    }

    public abstract T createNewEnvironment(final Environment environment);

    private static Reader readFile(final Context context, final int rawResId) {
        return new InputStreamReader(context.getResources().openRawResource(rawResId), Charset.forName("UTF-8"));
    }

    public final void saveConfigToPreferences(final Context context) {
        // Save configuration
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        final Gson gson = new Gson();
        // apply() commits to memory at once and writes to disk in the background, so this call
        // does not block.
        editor.putString(CURRENT_ENV, GsonInstrumentation.toJson(gson, config)).apply();
        DLog.d("Config saved to preferences", config);
    }
}
