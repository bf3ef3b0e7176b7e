/*
 * Decides at launch which screen follows, then finishes itself. onCreate checks the locally held
 * remote config for a conflict, injects the two tutorial page lists, clears the application's
 * response-received flag and starts a fresh remote-config fetch that bypasses the cache. If the
 * application asked for the splash screen or a conflict exists, it forwards to SplashActivity with
 * the conflict flag. Otherwise it records a splash start time and uses the stored version code to
 * choose between the install tutorial, the upgrade tutorial and the finder screen. An incoming
 * data URI is carried only on the splash route and the plain finder route.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.utils.RemoteConfigHandler;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.parklib.activities.TutorialSecondLevelActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * This Activity marks the first thing to load. And make all the preparation to start the app. It's appropriately just
 * a loader.
 */
public class LoaderActivity extends BaseActivity {

    /**
     * Preference key for the stored version code; SplashActivity uses the same key, so both
     * screens read and write one shared value.
     */
    private static final String PREF_CURR_VERSION_CODE = "curr_version_code";

    /**
     * Pages passed to the tutorial when the stored version code reads -1.
     */
    @Inject
    @Custom40TutorialPages
    protected ArrayList<TutorialPage> installTutorialPages;

    /**
     * Pages passed to the tutorial when the stored version code is below 100 but not -1.
     */
    @Inject
    @Custom40UpgradeTutorialPages
    protected ArrayList<TutorialPage> upgradeTutorialPages;

    @Override
    public final int getContentViewResId() {
        return R.layout.splash_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigHandler remoteConfigHandler = new RemoteConfigHandler(this);
        // Computed before the new fetch starts, so it reflects only config already held on the
        // device.
        boolean hasLocalConflicts = (remoteConfigHandler.getConflictType() != RemoteConfigHandler.ConflictType.NONE);
        ((MdxApplication) getApplicationContext()).getFinderComponent().inject(this);

        Intent nextActivityIntent = new Intent();
        // Copies the launch URI so that the splash or finder screen receives it.
        if (getIntent().getData() != null) {
            nextActivityIntent.setData(getIntent().getData());
        }

        // Remote config api call
        application.remoteConfigServiceResponseReceived = false;
        // Started before routing, so the response can arrive while SplashActivity is already
        // showing; that screen compares the response-received flag cleared just above against the
        // conflict extra.
        apiClientComponent.getRemoteConfigManager().noCache().retrieveConfig();

        // open the splash screen if it was requested or if a local conflict exists
        if (application.showSplashScreen || hasLocalConflicts) {
            // Cleared so that a later launch goes to the splash only if the flag is set again or a
            // conflict is found.
            application.showSplashScreen = false;
            nextActivityIntent.setClass(this, SplashActivity.class);
            // SplashActivity reads this key in onCreate to decide whether it is still waiting for
            // a config response.
            nextActivityIntent.putExtra("EXTRA_HAS_CONFLICTS", hasLocalConflicts);
            navigator.to(nextActivityIntent).navigate();
        } else {
            long splashStartTimeStamp = SystemClock.elapsedRealtime();
            // Stored under the same key that SplashActivity writes on resume, so the start time is
            // recorded on both routes.
            SharedPreferenceUtility.putLong(this, "analytics_splash_screen_start_timestamp",
                    splashStartTimeStamp);
            // Read before shouldShowIntroTutorial(), which stores the current version code.
            int versionCode = com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.getInt(this,
                    PREF_CURR_VERSION_CODE);
            if (shouldShowIntroTutorial()) {
                IntentNavigationEntry next = null;
                next = navigator.to(new Intent(this, MdxFinderActivity.class)).build();
                // Trace: a stored -1 shows the install pages, then 402 is written, and 402 is
                // neither -1 nor below 100.
                if (versionCode == -1) {
                    navigator.to(TutorialSecondLevelActivity.createIntent(this, installTutorialPages, next))
                            .navigate();
                    saveInstalledVersion();
                } else {
                    // Trace: a stored 57 shows the upgrade pages and is then replaced by 402; a
                    // stored 402 falls to the else branch.
                    if (versionCode < 100) {
                        navigator.to(TutorialSecondLevelActivity.createIntent(this, upgradeTutorialPages, next))
                                .navigate();
                        saveInstalledVersion();
                    } else {
                        // Unlike the plain finder route below, this intent does not carry the
                        // launch URI.
                        Intent mainIntent = new Intent(this, MdxFinderActivity.class);
                        navigator.to(mainIntent).navigate();
                    }
                }
            } else {
                nextActivityIntent.setClass(this, MdxFinderActivity.class);
                navigator.to(nextActivityIntent).navigate();
            }
        }

        // Runs after every branch, so this screen never stays in the back stack.
        finish();
    }

    /**
     * Writes the fixed value 402 so that a later read of this key skips both tutorial branches,
     * unless something else overwrites it.
     */
    private void saveInstalledVersion() {
        com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.putInt(this, PREF_CURR_VERSION_CODE, 402);
    }

}
