/*
 * Shows the My Profile screen by placing ProfileViewFragment as the starting fragment, and
 * supplies the layout, title and accessibility resource ids that ProfileBaseActivity reads during
 * its onCreate. Logout events reach this class through its Otto subscriber and are passed to the
 * base handler, which finishes the activity on a successful logout. Requests to show or hide the
 * header title are ignored.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.activities.base.ProfileBaseActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.squareup.otto.Subscribe;

/**
 * Activity that will display the My Profile {@link ProfileViewFragment}.
 * 
 */
public class ProfileViewActivity extends ProfileBaseActivity {
    private static final String LINK_PASS_ACTIVITY = "Link_Pass_Activity";

    /**
     * Creates the {@link Intent} used to launch this Activity.
     * 
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileViewActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // brings back the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            navigator.to(ProfileViewFragment.newInstance()).noPush().navigate();
        }
    }

    @Override
    protected final int getTitleResourceId() {
        // The same string serves as both the visible title and its content description.
        return R.string.profile_tab_row_my_profile;
    }

    @Override
    protected final int getTitleContentDescriptionResourceId() {
        return R.string.profile_tab_row_my_profile;
    }

    @Override
    protected final int getAccessibilityScreenNameResId() {
        return R.string.profile_accessibility_my_profile_screen_name;
    }

    @Override
    protected final int getLayoutResourceId() {
        return R.layout.activity_profile_view;
    }

    @Subscribe
    @Override
    public void onLogoutEvent(ProfileManager.LogoutDataEvent logoutDataEvent) {
        super.onLogoutEvent(logoutDataEvent);
    }

    // Intentionally left empty
    @Override
    public final void showHeaderTitle() {
    }

    @Override
    public final void hideHeaderTitle() {
    }

}
