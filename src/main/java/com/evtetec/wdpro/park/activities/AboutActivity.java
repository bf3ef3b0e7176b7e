/*
 * Hosts the about screen. On first creation it injects dependencies and shows an AboutFragment,
 * then serves as that fragment's callback. The callbacks open SettingsActivity, compose a feedback
 * email, or pass a legal entry to LegalNavigation along with this activity's navigator.
 */
package com.evtetec.wdpro.park.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.fragments.AboutFragment;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.google.common.base.Joiner;

import java.util.List;

import javax.inject.Inject;

public class AboutActivity extends SwipeToDismissWithHeaderActivity implements AboutFragment.AboutCallback {

    @Inject
    protected AppConfiguration appConfig;

    @Inject
    protected LegalNavigation legalNavigation;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

        setScreenTitle(getString(R.string.about_about_header));
        // Only a fresh start adds the fragment; when the activity is recreated from saved state
        // the framework restores the existing fragment, and adding another would stack a
        // duplicate.
        if (null == savedInstanceState) {
            FragmentNavigationEntry.Builder builder = navigator.to(new AboutFragment());
            builder.noPush = true;
            builder.navigate();
        }
    }

    // ////////////////////////////////////////////////////////////
    // # NAVIGATION
    // ////////////////////////////////////////////////////////////

    @Override
    public void onSecretSettingsClicked() {
        navigator.to(new Intent(this, SettingsActivity.class)).navigate();
    }

    @Override
    public final void onNavigateToEmailUsFeedBack() {
        // The tap is tracked before any check for an email app, so it is counted even when the
        // toast path is taken.
        analyticsHelper.trackAction("EmailUs", AnalyticsConstants.ABOUT_LINK_CATEGORY_CONTEXT_ENTRY);

        String appEmail = appConfig.getAppSupportEmailAddress();
        // setting the "mailto:" protocol to the intent in order to avoid non-email apps
        Intent sendmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", appEmail, null));
        sendmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_email_feedback));
        // Each line is a localized label, a single space, then the value, for example the label
        // followed by " " and Build.MODEL.
        final String name = getString(R.string.about_email_app_name) + " " + getString(R.string.app_name);
        final String version = getString(R.string.about_email_app_version) + " " + appConfig.getAppVersionName();
        final String osVersion = getString(R.string.about_email_os_version) + " " + Build.VERSION.RELEASE;
        final String deviceName = getString(R.string.about_email_device_name) + " " + Build.MODEL;
        // None of the four strings can be null, because string concatenation always yields a
        // String, so skipNulls never drops a line and the body always has exactly four
        // newline-separated lines.
        String bodyText = Joiner.on("\n").skipNulls().join(name, version, osVersion, deviceName);
        sendmail.putExtra(Intent.EXTRA_TEXT, bodyText);

        PackageManager manager = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones an implicit intent like this can launch.
        List<ResolveInfo> infos = manager.queryIntentActivities(sendmail, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty result means nothing can handle mailto, so the intent is dispatched only when
        // at least one activity resolves; otherwise a short toast is shown instead.
        if (infos.size() > 0) {
            IntentNavigationEntry.Builder builder = navigator.to(sendmail);
            builder = builder.withAnimations(new SlidingUpAnimation());
            builder.navigate();
        } else {
            Toast.makeText(this, "There is not Email App installed.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public final void navigateToPrivacyAndLegalSubscreen(LegalEntry aboutLegalEntry) {
        // Routing for the entry is left to LegalNavigation; this activity supplies only its own
        // navigator.
        legalNavigation.goToLegalDetail(navigator, aboutLegalEntry);
    }
}
