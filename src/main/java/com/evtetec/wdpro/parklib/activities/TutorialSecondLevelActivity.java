/*
 * Shows the tutorial pages in a TutorialFragment and, when the activity finishes, hands off to the
 * navigation entry passed in at launch. Creating the activity marks the first launch as done in
 * the default shared preferences, and each pause records the time since creation. createIntent
 * writes the two extras that onCreate and finish read back.
 */
package com.evtetec.wdpro.parklib.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialFragment;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.google.common.collect.Maps;

import java.util.ArrayList;

public class TutorialSecondLevelActivity extends SecondLevelActivity implements TutorialPage.PageActionListener {

    private static final String PENDING_NAVIGATION = "pendingNavigation";
    private static final String TUTORIAL_PAGES = "tutorialPages";
    private long introTutorialStart;

    public static Intent createIntent(Context context, ArrayList<TutorialPage> tutorialPages,
                                      IntentNavigationEntry pendingNavigation) {
        Intent intent = new Intent(context, TutorialSecondLevelActivity.class);
        intent.putExtra(PENDING_NAVIGATION, pendingNavigation);
        intent.putExtra(TUTORIAL_PAGES, tutorialPages);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores the tutorial
        // fragment, so navigating again would add a second one.
        if (savedInstanceState == null) {
            ArrayList<TutorialPage> tutorialPages = (ArrayList<TutorialPage>)
                    getIntent().getExtras().get(TUTORIAL_PAGES);
            // With no pages no fragment is shown, but the first-launch flag is still cleared
            // below.
            if(tutorialPages != null) {
                FragmentNavigationEntry.Builder builder = navigator.to(TutorialFragment.newInstance(tutorialPages));
                builder.noPush = true;
                builder.navigate();
            }
        }

        // Reset on every onCreate, including recreation after a configuration change, so the
        // recorded duration then restarts from zero.
        introTutorialStart = SystemClock.elapsedRealtime();

        // The preferences come from the application's configured context rather than this
        // activity, and apply writes them asynchronously without blocking onCreate.
        Context mContext = ((MdxApplication) getApplication()).mdxConfig.context;

        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

        // mark the first launch as done
        pref.putBoolean("is_first_launch", false);
        pref.apply();
    }

    @Override
    public void finish() {
        // Every call to finish, not only the dismiss button, first navigates to the pending entry
        // from the launch intent.
        navigator.navigateTo((IntentNavigationEntry) getIntent().getExtras().getParcelable(PENDING_NAVIGATION));
        super.finish();
    }

    @Override
    public void onDismissClicked() {
        analyticsHelper.trackAction("tutorial",
                Maps.immutableEntry("detail.sub", "GetStarted"),
                Maps.immutableEntry("detail.action", "tutorial"),
                Maps.immutableEntry("detail.name", "click")
        );
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, an activity created at 10,000 ms and paused at 25,000 ms stores 15,000. A
        // later pause overwrites that with the longer total, since the start is not reset on
        // resume.
        long introTutorialDuration = SystemClock.elapsedRealtime() - introTutorialStart;
        SharedPreferenceUtility.putLong(this,
                "intro_tutorial_duration", introTutorialDuration);
    }
}
