/*
 * Keeps the splash screen up for at least 1500 ms after each resume, then routes to the deep-link
 * screen, a tutorial or the finder screen and finishes. onResume starts a background sleep. When
 * the sleep ends, openNextActivity runs only if showNextActivity is still true. Handlers marked
 * @Subscribe clear that flag when a remote-config response or a conflict event reports a conflict,
 * which leaves the splash open. An upgrade-later event routes onward directly. The launch extras
 * set in onCreate decide whether a deep link is opened and whether the screen starts in the
 * loading state.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeepLinkingActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.utils.GeoCoderTask;
import com.evtetec.wdpro.android.mdx.utils.RemoteConfigHandler;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.parklib.activities.TutorialSecondLevelActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    /**
     * When this extra is true, openNextActivity goes to DeepLinkingActivity before any tutorial or
     * version check.
     */
    public static final String EXTRA_OPEN_DEEPLINK = "EXTRA_OPEN_DEEP_LINK";
    /**
     * Same key as in LoaderActivity, so both screens share one stored version code.
     */
    private static final String PREF_CURR_VERSION_CODE = "curr_version_code";
    // delay in milliseconds before loading main activity
    private static final long MIN_DISPLAYING_TIME = 1500L;
    @Inject
    @Custom40TutorialPages
    protected ArrayList<TutorialPage> installTutorialPages;
    @Inject
    @Custom40UpgradeTutorialPages
    protected ArrayList<TutorialPage> upgradeTutorialPages;
    /**
     * Starts true in onCreate; only conflict results set it false, which stops the timer from
     * moving on.
     */
    boolean showNextActivity;
    /**
     * True only when the launcher reported a conflict and no config response had yet arrived;
     * cleared when a response event is handled.
     */
    boolean loading;
    private boolean shouldOpenDeepLinkScreen;
    /**
     * Kept in a field so that the next resume can cancel a timer that is still pending.
     */
    private AsyncTask<Void, Void, Void> splashTimer;

    @Override
    public final int getContentViewResId() {
        return R.layout.splash_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subclassCreatesNetworkBanner = true;

        ((MdxApplication) getApplicationContext()).getFinderComponent().inject(this);

        showNextActivity = true;
        // Example: conflict extra true and response flag false gives true; if the response already
        // arrived, it gives false.
        loading = getIntent().getBooleanExtra("EXTRA_HAS_CONFLICTS", false)
                && !application.remoteConfigServiceResponseReceived;
        shouldOpenDeepLinkScreen = getIntent().getBooleanExtra(EXTRA_OPEN_DEEPLINK, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new geocoder task starts on every resume, not only the first.
        new GeoCoderTask(this).execute();
        // The delay runs off the main thread. onPostExecute runs on the main thread and reads
        // showNextActivity at that moment, so a conflict event that arrives within the 1500 ms
        // cancels the automatic move. Each resume replaces any earlier timer.
        if (splashTimer != null) {
            splashTimer.cancel(true);
        }
        splashTimer = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                SystemClock.sleep(MIN_DISPLAYING_TIME);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (showNextActivity) {
                    openNextActivity();
                }
            }
        };
        splashTimer.execute();
        // Start timestamp for analytics
        long splashStartTimeStamp = SystemClock.elapsedRealtime();
        SharedPreferenceUtility.putLong(this, "analytics_splash_screen_start_timestamp",
                splashStartTimeStamp);
    }

    final void openNextActivity() {
        // The deep-link branch forwards any URI; the finder branch forwards it only for
        // ACTION_VIEW.
        Intent mIntent = getIntent();
        String action = mIntent.getAction();
        // Read before shouldShowIntroTutorial(), which stores the current version code.
        int versionCode = com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.getInt(this,
                PREF_CURR_VERSION_CODE);

        // Checked first, so a deep-link launch skips the tutorial and the version check.
        if (shouldOpenDeepLinkScreen) {
            final Intent nextActivityIntent = new Intent(this, DeepLinkingActivity.class);
            if (mIntent.getData() != null) {
                nextActivityIntent.setData(mIntent.getData());
            }
            navigator.to(nextActivityIntent).navigate();
        } else if (shouldShowIntroTutorial()) {
            IntentNavigationEntry next;
            next = navigator.to(new Intent(this, MdxFinderActivity.class)).build();
            // Same trace as in LoaderActivity: -1 shows the install pages, then 402 is stored.
            if (versionCode == -1) {
                navigator.to(TutorialSecondLevelActivity.createIntent(this, installTutorialPages, next)).navigate();
                saveInstalledVersion();
            } else {
                if (versionCode < 100) {
                    navigator.to(TutorialSecondLevelActivity.createIntent(this, upgradeTutorialPages, next)).navigate();
                    saveInstalledVersion();
                } else {
                    Intent mdxFinderIntent = new Intent(this, MdxFinderActivity.class);
                    navigator.to(mdxFinderIntent).navigate();
                }
            }
        } else {
            final Intent nextActivityIntent = new Intent(this, MdxFinderActivity.class);
            if ((Intent.ACTION_VIEW.equals(action)) && (mIntent.getData() != null)) {
                nextActivityIntent.setData(mIntent.getData());
            }
            session.setCoppaComplaintFlag(false);
            navigator.to(nextActivityIntent).navigate();
            // Passing 0 for both animations removes the transition into the finder screen.
            overridePendingTransition(0, 0);
        }
        // Reached from every branch, so the splash closes whichever screen opened.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key so that no options menu opens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Suppress the menu key
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored on the splash screen
    }

    @Subscribe
    public void onRemoteConfigEvent(RemoteConfigManager.RemoteConfigEvent event) {
        // Runs the conflict check on the received payload, not on the locally held config.
        RemoteConfigHandler remoteConfigHandler = new RemoteConfigHandler(this, event.payload);
        if (RemoteConfigHandler.ConflictType.NONE != remoteConfigHandler.getConflictType()) {
            showNextActivity = false;
        }
        // Cleared whether or not a conflict was found, because a response has now arrived.
        loading = false;
    }

    /**
     * A conflict found on resume, from an answer that arrived before this screen registered for
     * it, keeps the splash open too.
     */
    @Subscribe
    public void onRemoteConfigConflictDetected(RemoteConfigHandler.RemoteConfigConflictEvent event) {
        showNextActivity = false;
    }

    @Subscribe
    public void onUpgradeLaterEvent(RemoteConfigHandler.OnUpgradeLaterEvent event) {
        // Does not check showNextActivity, so choosing to upgrade later leaves the splash even
        // after a conflict has kept it open.
        openNextActivity();
    }

    private void saveInstalledVersion() {
        // Fixed value 402 makes later reads skip both tutorial branches, unless it is overwritten.
        com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.putInt(this, PREF_CURR_VERSION_CODE, 402);
    }

}
