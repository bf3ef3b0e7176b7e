/*
 * Builds Settings through WDWEnvironment.createSettings with an en-us locale and wraps them in
 * MdxConfig, passing null for its other arguments. It then checks the addresses MdxConfig gives
 * the services, the mobile order environment picked from an index stored in a shared preference,
 * and per-environment values looked up by resource name.
 */
package com.evtetec.wdpro.android.mdx.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.park.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host reads its environments as WDW environments, and MdxConfig hands the selected one's
 * addresses to the services; the bundled selection points them at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdxConfigEnvironmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fresh settings on each call, so no test shares environment objects with another.
     */
    private Settings settings() {
        return WDWEnvironment.createSettings(context, new DisneyLocale("en", "us"));
    }

    @Test
    public void servicesFollowTheSelectedEnvironmentOnThisMachine() {
        Settings settings = settings();
        // Only the context and the settings are needed for these checks; the other arguments stay
        // null.
        MdxConfig config = new MdxConfig(context, null, settings, null);

        WDWEnvironment environment = (WDWEnvironment) settings.getEnvironment();
        assertEquals(environment.getServiceBaseUrl(), config.getServiceBaseUrl());
        assertTrue(config.getServiceBaseUrl().startsWith("http://localhost"));
        assertTrue(config.getAssemblyServiceUrl().startsWith("http://localhost"));
        // The host's own endpoints are copied into the environment the app uses.
        assertTrue(environment.getApimServiceBaseUrl().startsWith("http://localhost"));
        assertTrue(environment.getCheckInWebApiUrl().startsWith("http://localhost"));
        assertTrue(environment.getFriendsByPlansServiceUrl().startsWith("http://localhost"));
    }

    @Test
    public void mobileOrderEnvironmentIsPinnedByTheDeveloperSetting() {
        // The same config answers differently after each preference write, so the preference is
        // read on every call.
        MdxConfig config = new MdxConfig(context, null, settings(), null);

        // Unset: follows the app's environment, which is neither production nor latest.
        assertEquals(context.getString(R.string.www_stg1_mobileapi_products_api_wdprapps_disney),
                config.getMobileOrderCyneTorEnvName());

        // Stored as a string index; commit writes synchronously, so the next call sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(MdxConfig.PREF_OPP_VN_ENVIRONMENT, "6").commit();
        // Index "6" picks an entry other than the app's own environment.
        assertEquals(context.getString(R.string.www_dev3_mobileapi_products_api_wdprapps_disney),
                config.getMobileOrderCyneTorEnvName());

        // An index outside the list falls back to the app's environment.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(MdxConfig.PREF_OPP_VN_ENVIRONMENT, "9").commit();
        // Back to the value used when the preference is unset.
        assertEquals(context.getString(R.string.www_stg1_mobileapi_products_api_wdprapps_disney),
                config.getMobileOrderCyneTorEnvName());
    }

    @Test
    public void valuesOfTheSelectedEnvironmentAreLookedUpByName() {
        MdxConfig config = new MdxConfig(context, null, settings(), null);

        // The value for the selected environment is returned by the array's name; an unknown name
        // gives null rather than throwing.
        assertEquals("http://localhost:8080/photoPass/", config.mapTargetEnvtoUrl("photopass_base_url_values"));
        assertNull(config.mapTargetEnvtoUrl("no_such_values"));
    }
}
