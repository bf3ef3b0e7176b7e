/*
 * Decides from two stored integers whether to show the install tutorial, the upgrade tutorial or
 * neither. When a tutorial applies, it saves TUTORIAL_VERSION_CODE and shows a TutorialFragment;
 * otherwise it saves the same code and closes immediately. The static shouldShowTutorial lets
 * callers check ahead of time before starting the activity through createIntent.
 */
package com.evtetec.wdpro.park.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialFragment;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.support.activities.SwipeToDismissActivity;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class TutorialSecondLevelActivity extends SwipeToDismissActivity implements TutorialPage.PageActionListener {

    /** version code in SharedPreferences of the version installed */
    private static final String MDX_KEY_PREF_CURR_VERSION_CODE = "curr_version_code";
    /** last Version Code of an available tutorial */
    private static final String KEY_LAST_TUTORIAL_VERSION_INSTALLED = "lastVersionInstalled";
    /** version code of the current tutorial */
    private static final int TUTORIAL_VERSION_CODE = 480;

    @Inject
    @Named("installPages")
    protected ArrayList<TutorialPage> installTutorialPages;

    @Inject
    @Named("upgradePages")
    protected ArrayList<TutorialPage> upgradeTutorialPages;

    @Inject
    protected AppConfiguration appConfig;

    public static Intent createIntent(Context context) {
        return new Intent(context, TutorialSecondLevelActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

        // Preferences are read only on a fresh start; after recreation the tutorial fragment is
        // restored and no tutorial decision is made again.
        if (null == savedInstanceState) {

            ArrayList<TutorialPage> pages = null;

            // The branches below treat -1 as meaning no value has been stored for a key.
            final int lastTutorialVersionInstalled = SharedPreferenceUtility.getInt(this, KEY_LAST_TUTORIAL_VERSION_INSTALLED);
            final int currentVersionCode = SharedPreferenceUtility.getInt(this, MDX_KEY_PREF_CURR_VERSION_CODE);

            // checking if it is a first time installation
            if (lastTutorialVersionInstalled == -1 && currentVersionCode == -1) {
                pages = installTutorialPages;
            }
            // checking if the version code of last tutorial was before the scheduled upgrade tutorial
            else if (lastTutorialVersionInstalled < TUTORIAL_VERSION_CODE
                    && lastTutorialVersionInstalled != -1) {
                pages = upgradeTutorialPages;
            }
            // In any other case, tutorial has been already shown, so simply save the version code
            else {
                // This also covers a stored tutorial value of -1 with a current version code of,
                // say, 470: no tutorial is shown, but 480 is still saved.
                saveInstalledVersion();
            }
            if (pages != null) {
                // Saving before navigating means the next shouldShowTutorial call sees 480, and
                // since 480 < 480 is false, it returns false.
                saveInstalledVersion();
                FragmentNavigationEntry.Builder builder = navigator
                        .to(TutorialFragment.newInstance(pages));
                builder.noPush = true;
                builder.navigate();
            } else {
                // No pages means there is nothing to display, so the activity closes right after
                // it starts.
                finish();
            }
        }
    }

    /**
     * Returns true only when the configuration does not skip the tutorial and the stored tutorial
     * version is -1 or below 480; unlike onCreate, it never reads the current version code.
     */
    public static boolean shouldShowTutorial(Context context, AppConfiguration appConfig) {
        final int lastUpgradeTutorialVersion = SharedPreferenceUtility.getInt(context, KEY_LAST_TUTORIAL_VERSION_INSTALLED);
        return !appConfig.shouldSkipTutorial()
                && (lastUpgradeTutorialVersion == -1 || lastUpgradeTutorialVersion < TUTORIAL_VERSION_CODE);
    }

    /**
     * Writes the constant 480, whichever branch calls it, marking the current tutorial as handled.
     */
    private void saveInstalledVersion() {
        SharedPreferenceUtility.putInt(this, KEY_LAST_TUTORIAL_VERSION_INSTALLED,
                TUTORIAL_VERSION_CODE);
    }

    @Override
    public final void onDismissClicked() {
        // Dismissing from a tutorial page closes the activity; the version was already saved in
        // onCreate.
        finish();
    }
}
