/*
 * Base for the profile activities. onCreate inflates the subclass layout, looks up the header,
 * managers and NavigationUtils, and on a fresh start closes the activity with a toast when no user
 * data exists. It then sets the title and screen announcement from subclass resource ids and adds
 * a sign-out button whose confirm dialog calls logoutUser. The ProfileViewFragment listener
 * methods open profile fragments in ProfileSecondLevelActivity panels; some use request code 123,
 * and a RESULT_OK from those shows a success banner in onActivityResult. A successful logout event
 * resets the first-login preference and finishes the activity. The header listener methods all act
 * on the snowballHeader found in onCreate.
 */
package com.evtetec.wdpro.profile_ui.ui.activities.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesFragment;
import com.evtetec.wdpro.profile_ui.ui.activities.PaymentMethodActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.AccountSettingsFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

/**
 * Abstract base class for all Profile's Activities. This class is used to centralize common behavior such as
 * sign out or navigation to Profile's Panel activities to reduce duplication.
 */
public abstract class ProfileBaseActivity extends BaseActivity implements ProfileViewFragment.OnProfileViewListener,
        AccessibilityListener, SnowballHeaderActionsListener {

    /**
     * Sentinel telling openProfilePanelActivity to start the panel without asking for a result.
     */
    protected static final int NO_REQUEST_CODE = -1;
    protected static final String DEFAULT_COUNTRY = "defaultCountry";
    protected ProfileManager profileManager;
    protected ProfilePluginProvider profilePluginProvider;
    protected NavigationUtils navigationUtils;
    protected SnowballHeader snowballHeader;
    /**
     * Written to and read back from the saved state under DEFAULT_COUNTRY.
     */
    protected String defaultCountryCode;
    protected String chargeAccountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedTransitionHelper sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);
        // The subclass layout must contain R.id.snowball_header, because snowballHeader is used
        // without a null check in addRightView and in every header method.
        setContentView(getLayoutResourceId());
        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        profileManager = ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent().getProfileManager();
        profilePluginProvider = ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent
                ().getProfilePluginProvider();

        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);

        // Checked only on a fresh start. finish() does not stop onCreate, so the title,
        // announcement and sign-out button are still set up after it.
        if (null == savedInstanceState) {
            UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
            if (null == userMinimumProfile) {
                this.finish();
                Toast.makeText(this, "You must login first", Toast.LENGTH_LONG).show();
            }
        }

        // The abstract resource getters are called here, inside the base onCreate, before any
        // subclass code that follows its super.onCreate call.
        setScreenTitle(getString(getTitleResourceId()));
        setScreenTitleContentDescription(getString(getTitleContentDescriptionResourceId()));
        AccessibilityUtil.setTitleAndAnnounceScreen(this, getString(getAccessibilityScreenNameResId()));

        // Inflated with the header as parent only for layout parameters; it is attached further
        // down by addRightView.
        View profileSignOut = LayoutInflater.from(this).inflate(R.layout
                .signout_text_button, snowballHeader, false);
        if (profileSignOut != null) {
            profileSignOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel just dismisses. OK tracks the action and calls logoutUser; the
                    // activity closes later in onLogoutEvent, when a successful logout event is
                    // delivered to a subclass that subscribes, as ProfileViewActivity does.
                    new AlertDialog.Builder(ProfileBaseActivity.this)
                            .setMessage(R.string.profile_sign_out_message)
                            .setNegativeButton(R.string.dialog_cancel_button, null)
                            .setPositiveButton(R.string.dialog_ok_button, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    analyticsHelper.trackAction("SignOut", AnalyticsConstants
                                            .PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);

                                    profileManager.logoutUser();
                                }
                            })
                            .show();
                }
            });
        }

        snowballHeader.addRightView(profileSignOut);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 123 is shared by the personal info, account settings, contact edit and
        // communication preferences panels, so a RESULT_OK from any of them shows the same banner.
        // Every other code or result goes to the base class.
        if (requestCode == 123 &&
                resultCode == RESULT_OK) {

            Banner.Builder banner = Banner.from(getString(R.string.information_updated),
                    "ACCOUNT_SUCCESSFULLY_UPDATED", ProfileBaseActivity
                            .this);
            banner.hierarchy = Banner.Hierarchy.POSITIVE_ALERT;
            banner.show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(DEFAULT_COUNTRY, defaultCountryCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the value written in onSaveInstanceState.
        defaultCountryCode = savedInstanceState.getString(DEFAULT_COUNTRY);
    }

    /**
     * Responds to any logout event fired by {@link ProfileManager}.
     */
    public void onLogoutEvent(ProfileManager.LogoutDataEvent logoutDataEvent) {
        // A failed logout leaves the activity open and the preference untouched.
        if (logoutDataEvent.isSuccess()) {
            // Reset the first login flag
            SharedPreferenceUtility.putBoolean(ProfileBaseActivity.this, "first_login_value_key", true);

            this.finish();
        }
    }

    /**
     * Opens a Profile's Panel activity holding Profile's fragment.
     *
     * @param fragment
     *          the fragment to be used to create the panel.
     * @param requestCode
     *          the request code, or {@link #NO_REQUEST_CODE} to start without one.
     */

    private void openProfilePanelActivity(Fragment fragment, int requestCode) {
        // The entry is only built here, not navigated, because the fragment is shown by a new
        // ProfileSecondLevelActivity that receives the entry through its intent.
        FragmentNavigationEntry fragmentNavigationEntry = navigator
                .to(fragment)
                .noPush()
                .build();

        Intent intent = ProfileSecondLevelActivity.createIntent(this, fragmentNavigationEntry);
        // Panels started without a request code return no result, so the avatar, memberships and
        // notification screens never trigger the update banner.
        if (requestCode == NO_REQUEST_CODE) {
            navigationUtils.navigateToSecondLevelActivity(intent);
        } else {
            navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, null, requestCode);
        }
    }

    /**
     * Opens  Payment method Activity
     */
    private void openPaymentMethodsActivity() {
        Intent intent = PaymentMethodActivity.createIntent(this);
        navigationUtils.navigateToSecondLevelActivity(intent);
    }

    @Override
    public final void showPersonalInfoView() {
            openProfilePanelActivity(PersonalInfoFragment.newInstance(), 123);
    }

    @Override
    public final void showAccountSettingsView() {
            openProfilePanelActivity(AccountSettingsFragment.newInstance(), 123);

    }

    @Override
    public final void showContactEditView() {
            openProfilePanelActivity(ContactEditFragment.newInstance(), 123);

    }

    @Override
    public final void showAvatarSelectorEditView() {
            openProfilePanelActivity(AvatarSelectorFragment.newInstance(), NO_REQUEST_CODE);

    }

    @Override
    public final void showCommunicationPreferencesEditView() {
            openProfilePanelActivity(CommunicationPrefsFragment.newInstance(), 123);
    }

    @Override
    public final void showMembershipsAndPasses() {
            // The flag tells the fragment whether the plugin provider has a link-pass intent, the
            // same null check that ProfileSecondLevelActivity.onLinkMEPClick makes before opening
            // it.
            openProfilePanelActivity(MembershipsAndPassesFragment.newInstance(
                    (profilePluginProvider.getLinkMainEntrancePassIntent(this) != null)), NO_REQUEST_CODE);
    }

    /**
     * Opens  Payment method Activity
     */
    @Override
    public final void showPaymentMethodsInformationView() {
        openPaymentMethodsActivity();
    }

    @Override
    public final void showMagicBandsAndCards() {
        Intent intent = profilePluginProvider.getMagicBandsIntent(this);
        // A null intent means no plugin supplies this screen; the call is only logged.
        if (intent != null) {
            navigationUtils.navigateToSecondLevelActivity(intent);
        } else {
            DLog.e("No intent defined for MagicBands and Cards");
        }
    }

    @Override
    public final void showPushNotificationPreferences() {
            openProfilePanelActivity(NotificationPreferencesFragment.newInstance(), NO_REQUEST_CODE);
    }

    @Override
    public void setScreenTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    protected abstract int getLayoutResourceId();

    protected abstract int getTitleResourceId();

    protected abstract int getTitleContentDescriptionResourceId();

    protected abstract int getAccessibilityScreenNameResId();

    /*
     * SnowballHeader methods
     */
    @Override
    public final void hideHeader() {
        snowballHeader.setVisibility(View.GONE);
    }

    @Override
    public final void hideHeaderNoAnimation() {
        // Same as hideHeader; neither method animates.
        snowballHeader.setVisibility(View.GONE);
    }

    @Override
    public final void showHeader() {
        snowballHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setHeaderOpacity(float opacity) {
        // Opacity is applied as the view alpha, so 0 is fully transparent and 1 fully opaque.
        snowballHeader.setAlpha(opacity);
    }

    @Override
    public final void setScreenTitleContentDescription(String title) {
        snowballHeader.setTitleContentDescription(title);
    }

    @Override
    public final void announceScreenName(String screenName) {
        AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
    }
}
