/*
 * Checks the settings object built from the bundled environment list. By default "local" is
 * selected, with its service and remote configuration URLs on localhost. Switching to an unknown
 * environment throws and keeps the current choice. A flag saved to preferences is read back by a
 * new settings object.
 */
package com.evtetec.wdpro.park.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The app's environments come from the bundled environment list; the bundled default points the
 * services at this machine, and a chosen environment is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call makes a new Settings, which reads the bundled list and whatever is saved in the
     * context's preferences; the subclass supplies the Gson map type and how to copy an
     * environment with the locale.
     */
    private static Settings<Environment> settings(Context context) {
        final DisneyLocale locale = new DisneyLocale("en", "us");
        return new Settings<Environment>(context, locale) {
            @Override
            public Type getMapType() {
                // The anonymous TypeToken subclass keeps the generic type HashMap<String,
                // Environment>, which Gson needs to parse the environment map.
                return new TypeToken<HashMap<String, Environment>>() {
                }.getType();
            }

            @Override
            public Environment createNewEnvironment(Environment environment) {
                return new Environment(environment, locale);
            }
        };
    }

    @Test
    public void bundledDefaultPointsTheServicesAtThisMachine() {
        Settings<Environment> settings = settings(context);

        assertEquals("local", settings.config.selectedEnvironment);
        assertTrue(settings.getAvailableEnvironments().contains("local"));
        assertTrue(settings.getEnvironment().getServiceBaseUrl().startsWith("http://localhost"));
        assertTrue(settings.getEnvironment().getRemoteConfigurationUrl().startsWith("http://localhost"));
    }

    @Test
    public void unknownEnvironmentIsRefusedAndTheChoiceIsKept() {
        Settings<Environment> settings = settings(context);
        try {
            // An environment that is not in the list throws IllegalArgumentException, and the
            // earlier selection stays in place.
            settings.changeEnvironment(context, "nowhere");
            fail("an unknown environment was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("local", settings.config.selectedEnvironment);
        }

        settings.config.displayPropertyBoundsEnabled = true;
        settings.saveConfigToPreferences(context);
        // The new Settings is built from the same context, so it finds the saved flag in the same
        // preferences.
        assertTrue(settings(context).config.displayPropertyBoundsEnabled);
    }
}
