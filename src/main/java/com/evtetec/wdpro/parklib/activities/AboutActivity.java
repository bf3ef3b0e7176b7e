/*
 * Hosts the About screen and carries out the actions its AboutFragment reports through
 * AboutCallback: opening hidden settings, composing a feedback e-mail and showing a legal page.
 * onCreate injects the component right after super.onCreate, so appConfig is set before any
 * callback reads it. The page view is tracked and the fragment added only on a fresh start, not
 * when the activity is rebuilt from saved state.
 */
package com.evtetec.wdpro.parklib.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.views.WebViewFragment;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;
import com.evtetec.wdpro.parklib.fragments.AboutFragment;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.ixrerex.bam.R;

public class AboutActivity extends BaseSnowballSecondLevelActivity implements
        AboutFragment.AboutCallback {

    /**
     * Used with Uri.fromParts to build a mailto URI addressed to the support address.
     */
    private static final String SCHEME_MAILTO = "mailto";
    protected AppConfiguration appConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dagger Dependency Injection
        ((MdxParkLibComponentProvider)getApplication()).getMdxParkLibComponent().inject(this);

        // A non-null bundle means the activity is being recreated, and repeating these steps would
        // track the page and add the fragment a second time.
        if (savedInstanceState == null) {
            analyticsHelper.trackStateWithSTEM("tools/helpcenter/aboutthisapp", getClass().getSimpleName(), analyticsHelper.getDefaultContext());

            @SuppressWarnings("deprecation")
            final FragmentNavigationEntry.Builder navigationEntryBuilder = navigator.to(
                    new AboutFragment());
            navigationEntryBuilder.noPush = true;
            navigationEntryBuilder.navigate();
        }
    }

    @Override
    public final void onSecretSettingsClicked() {
        navigator.to(new Intent(this, MdxSettingsActivity.class)).navigate();
    }

    @Override
    public final void onNavigateToEmailUsFeedBack() {
        analyticsHelper.trackAction("EmailFeedback",
                Maps.immutableEntry("link.category", "Help"));

        // ACTION_SENDTO with a mailto URI offers the intent only to apps that handle that scheme;
        // the version name goes in as the subject.
        final Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(SCHEME_MAILTO,
                appConfig.getAppSupportEmailAddress(), null));

        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, appConfig.getAppVersionName());

        final String appName = getString(R.string.about_app, getString(R.string.app_name));
        final String appVersion = getString(R.string.about_version,
                appConfig.getAppVersionName());
        final String androidVersion = getString(R.string.about_android_version, Build.VERSION.RELEASE);
        final String deviceModel = getString(R.string.about_device, Build.MODEL);

        // Joined one per line, skipping any null, so the four localized strings become a body of
        // app name, version, Android release and device model.
        final String intentExtraText = Joiner.on("\n").skipNulls().join(appName,
                appVersion,
                androidVersion,
                deviceModel);
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, intentExtraText);

        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // starting an unhandled intent throws; with no match a short toast is shown instead.
        if (getPackageManager().queryIntentActivities(feedbackIntent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {

            @SuppressWarnings("deprecation")
            final IntentNavigationEntry.Builder navigationEntryBuilder = navigator.to(feedbackIntent);
            navigationEntryBuilder.withAnimations(new SlidingUpAnimation())
                    .navigate();
        } else {
            // No app can handle the mailto intent
            Toast.makeText(this,
                    R.string.about_no_email_app,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void navigateToPrivacyAndLegalSubscreen(LegalEntry aboutLegalEntry) {
        // Only URL entries are handled; other entry types do nothing. The entry's resource ID
        // resolves to the URL string, which is loaded in a web view fragment.
        if (aboutLegalEntry.getLegalEntryType() == LegalEntry.LegalEntryTypes.URL) {
            analyticsHelper.trackAction("ViewSubmissionPolicy",
                    Maps.immutableEntry("link.category", "Help"));
            navigateNextFragmentScreen(WebViewFragment.getInstance(getString(aboutLegalEntry.getContentResourceId())));
        }
    }

}
