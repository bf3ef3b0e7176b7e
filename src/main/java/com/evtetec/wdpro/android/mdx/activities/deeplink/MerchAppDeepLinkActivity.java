/*
 * Sends the user to the separate merchandise app. onCreate restores the flow type from saved state
 * or from the launching intent, then checks whether the app's package is installed. If it is
 * installed and the user is signed in, it requests the profile and waits for an Otto
 * ProfileDataEvent before launching; a signed-out user is launched at once; if it is not installed
 * it shows MerchAppDeepLinkFragment, which calls back into goToMerchAppInGooglePlay. The flow type
 * selects both the campaign string sent to the merchandise app and the store link.
 */
package com.evtetec.wdpro.android.mdx.activities.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.fragments.merch_app.MerchAppDeepLinkFragment;
import com.evtetec.wdpro.android.mdx.utils.PackageUtils;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Profile;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

/**
 * Launches the merchandise app, or offers it in Google Play when it is not installed.
 */
public class MerchAppDeepLinkActivity extends BaseSnowballSecondLevelActivity
        implements MerchAppDeepLinkFragment.MerchAppDeepLinkActions {

    /**
     * Carried as a Serializable intent extra and in saved state; it selects the store link and the
     * campaign string.
     */
    public enum MerchAppDeepLinkFlowType {
        GLOBAL_NAV, HOME, SHOPPING_DETAIL
    }

    private static final String NAME_PARAMETER = "name";
    private static final String USER_PARAMETER = "userName";
    private static final String CAMPAIGN_PARAMETER = "CMP";
    private static final String EXTRA_FLOW_TYPE = "EXTRA_FLOW_TYPE";

    /**
     * Used when the activity is started without the flow-type extra.
     */
    private MerchAppDeepLinkFlowType flowType = MerchAppDeepLinkFlowType.GLOBAL_NAV;

    public static Intent createIntent(Context context, MerchAppDeepLinkFlowType flowType) {
        // Throws NullPointerException with this message, so an intent built here always carries a
        // flow type.
        Preconditions.checkNotNull(flowType, "The flowType cannot be null");
        Intent intent = new Intent(context, MerchAppDeepLinkActivity.class);
        intent.putExtra(EXTRA_FLOW_TYPE, flowType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the intent extra applies; on recreation the value
        // saved in onSaveInstanceState wins.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(EXTRA_FLOW_TYPE)) {
                flowType = (MerchAppDeepLinkFlowType) getIntent().getSerializableExtra(EXTRA_FLOW_TYPE);
            }
        } else {
            flowType = (MerchAppDeepLinkFlowType) savedInstanceState.getSerializable(EXTRA_FLOW_TYPE);
        }

        // Runs on every onCreate, including recreation, so the install check and launch can happen
        // again.
        if (PackageUtils.isAppInstalled(this, getString(R.string.merch_package))) {
            // A signed-in user's launch waits for the profile fetch; onFetchProfile continues the
            // flow once the event arrives.
            if (authenticationManager.isUserAuthenticated()) {
                ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent().getProfileManager()
                        .fetchProfile(authenticationManager.getUserSwid());
            } else {
                launchMerchApp(null);
            }
        } else {
            FragmentNavigationEntry.Builder builder = navigator.to(MerchAppDeepLinkFragment.newInstance());
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_FLOW_TYPE, flowType);
    }

    @Override
    public final void goToMerchAppInGooglePlay() {
        int linkStringResourceId;

        // Example: the HOME flow opens the dashboard store link; GLOBAL_NAV and any other value
        // use the general store link.
        switch (this.flowType) {
            case HOME:
                linkStringResourceId = R.string.merch_dashboard_google_play_deeplink_url;
                break;
            case SHOPPING_DETAIL:
                linkStringResourceId = R.string.merch_shopping_deeplink_url;
                break;
            case GLOBAL_NAV:
            default:
                linkStringResourceId = R.string.merch_google_play_deeplink_url;
                break;
        }

        Uri marketUri = Uri.parse(getString(linkStringResourceId));

        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);

        navigator.to(intent).navigate();
    }

    private void launchMerchApp(Profile profile) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getString(R.string.merch_package));

        int linkStringResourceId;

        switch (flowType) {
            case HOME:
                linkStringResourceId = R.string.merch_dashboard_campaign;
                break;
            case SHOPPING_DETAIL:
                linkStringResourceId = R.string.merch_shopping_campaign;
                break;
            case GLOBAL_NAV:
            default:
                linkStringResourceId = R.string.merch_warez_campaign;
                break;
        }

        // Profile is null on the signed-out path, so the email and first-name extras are only sent
        // for signed-in users.
        if (profile != null) {
            intent.putExtra(USER_PARAMETER, profile.getEmail());
            intent.putExtra(NAME_PARAMETER, profile.getName().getFirstName());
        }

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task, and FLAG_ACTIVITY_CLEAR_TOP
        // clears any activities above an existing instance of its target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CAMPAIGN_PARAMETER, getString(linkStringResourceId));

        navigator.to(intent).navigate();
        // Closes this activity after the handoff, so pressing back does not return to it.
        finish();
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent profileDataEvent) {
        // A failed fetch is ignored, so a signed-in user stays on this activity and the
        // merchandise app is not launched.
        if (profileDataEvent.isSuccess()) {
            Profile profile = profileDataEvent.payload;
            launchMerchApp(profile);
        }
    }
}
