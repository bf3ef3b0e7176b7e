/*
 * Robolectric tests of Vendomatic, each built from an application context and a Dagger Lazy whose
 * AppConfiguration reports a chosen version name. One test stores a RemoteConfig, applies it with
 * setMap and checks that a second instance on the same context reads the stored map tiles version.
 * Another feeds version strings to isLowerOrEqualThanTheAppVersion. The third fixes the installed
 * package's versionCode and checks whether performVersionChecks shows an alert dialog.
 */
package com.evtetec.wdpro.park.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import dagger.Lazy;

/**
 * The remote configuration is kept on the device for the next start, and its minimum app versions
 * turn features on only for app versions at or above them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendomaticTest {

    /**
     * The Robolectric application, used by the tests that run under the plain Application; the
     * force-upgrade test fetches its own because it runs under MdxApplication.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps one fixed AppConfiguration in a Lazy that hands back the same instance on every get();
     * only the version name varies between tests, and the other getters return constants.
     */
    private static Lazy<AppConfiguration> appVersion(final String versionName) {
        final AppConfiguration configuration = new AppConfiguration() {
            @Override
            public String getAppDestinationCode() {
                return "WDW";
            }

            @Override
            public String getAppSupportEmailAddress() {
                return "help@example.com";
            }

            @Override
            public String getAppVersionName() {
                return versionName;
            }

            @Override
            public String getAppBuildInfo() {
                return "1";
            }

            @Override
            public boolean shouldSkipTutorial() {
                return false;
            }

            @Override
            public String getContentAuthority() {
                return "authority";
            }
        };
        return new Lazy<AppConfiguration>() {
            @Override
            public AppConfiguration get() {
                return configuration;
            }
        };
    }

    @Test
    public void storedConfigurationIsReadBackAndGivesTheMapTilesVersion() {
        // Nothing has been stored yet in this fresh Robolectric environment, so the saved
        // configuration and the map tiles version both start out null.
        Vendomatic vendomatic = new Vendomatic(context, appVersion("4.9.1"));
        assertNull(vendomatic.getSavedConfiguration());
        assertNull(vendomatic.mapTilesVersion);

        RemoteConfig config = new RemoteConfig();
        config.values = new RemoteConfig.Values();
        config.values.mapTilesVersion = "7";
        // Storing persists the config and setMap applies it to this instance; the test calls both,
        // and the later check on a new instance depends on the stored copy alone.
        vendomatic.storeConfiguration(config);
        vendomatic.setMap(config);

        assertEquals("7", vendomatic.mapTilesVersion);
        assertEquals("7", vendomatic.getSavedConfiguration().values.mapTilesVersion);
        // The next start reads the kept configuration.
        assertEquals("7", new Vendomatic(context, appVersion("4.9.1")).mapTilesVersion);
    }

    @Test
    public void requiredVersionIsComparedNumberBySegment() {
        // The app's version name carries its build in parentheses, which is no part of the version.
        Vendomatic vendomatic = new Vendomatic(context, appVersion("4.10.1 (4101)"));

        // With 4.10.1 as the app version, 4.9 passes only if segments are compared as numbers (9 <
        // 10); compared as text, "4.10" would sort below "4.9" and this would fail.
        assertTrue(vendomatic.isLowerOrEqualThanTheAppVersion("4.9"));
        assertTrue(vendomatic.isLowerOrEqualThanTheAppVersion("4.10"));
        // Equal versions count, so a feature whose minimum is exactly the app version is on;
        // 4.10.2 exceeds it in the third segment and 5.0 in the first.
        assertTrue(vendomatic.isLowerOrEqualThanTheAppVersion("4.10.1"));
        assertFalse(vendomatic.isLowerOrEqualThanTheAppVersion("4.10.2"));
        assertFalse(vendomatic.isLowerOrEqualThanTheAppVersion("5.0"));
        // A feature without a version, or with one that is not a version, stays off.
        assertFalse(vendomatic.isLowerOrEqualThanTheAppVersion(null));
        assertFalse(vendomatic.isLowerOrEqualThanTheAppVersion("soon"));
    }

    /**
     * A bare screen of the app, to show the force-upgrade dialog on.
     */
    public static class Screen extends BaseActivity {
    }

    @Test
    @Config(application = MdxApplication.class)
    public void onlyAnInstalledBuildBelowTheMinimumIsForcedToUpgrade() {
        Context app = RuntimeEnvironment.getApplication();
        // The installed build number is set to 500 on the package manager's own package info, so
        // the check compares the minimum against this number and not against the 5.0.0 version
        // name.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 500;
        BaseActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        Vendomatic vendomatic = new Vendomatic(app, appVersion("5.0.0"));
        RemoteConfig config = new RemoteConfig();
        config.values = new RemoteConfig.Values();

        // 495 is below the installed 500, so no dialog appears.
        config.values.minAppVersionForceUpgradeAndroid = "495";
        vendomatic.performVersionChecks(screen, config);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 501 is above 500, so the same call now shows the force-upgrade dialog, which
        // getLatestAlertDialog picks up as the most recent one.
        config.values.minAppVersionForceUpgradeAndroid = "501";
        vendomatic.performVersionChecks(screen, config);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
