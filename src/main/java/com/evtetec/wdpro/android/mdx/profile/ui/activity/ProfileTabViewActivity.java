/*
 * Shows the profile as two swipeable tabs, the user's own profile and family and friends, and
 * serves as the listener for the family-and-friends landing fragment. Tab changes are reported to
 * analytics. Selecting the family tab also posts a refresh event on the bus. A successful sign-in
 * result posts the same refresh, held back by a flag until fragments resume. Guest and add-guest
 * taps open a fragment inside a separate friend activity whose result goes to the landing
 * fragment; the guest's invitation state, type and ownership decide which fragment.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.AcceptInvitationInformationFragment;
import com.evtetec.wdpro.android.mdx.profile.adapter.ProfileTabPagerAdapter;
import com.evtetec.wdpro.android.mdx.profile.adapter.model.TabPageItem;
import com.evtetec.wdpro.android.mdx.views.SlidingTabLayout;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.FriendDetailActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.RegisteredGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.UnownedGuestFragment;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.ui.activities.base.ProfileBaseActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ProfileTabViewActivity extends ProfileBaseActivity implements FriendLandingFragment.FriendLandingFragmentListener {
    /**
     * These indexes must match the order in which onCreate adds the tabs: profile first, family
     * and friends second.
     */
    private static final int PROFILE_TAB_POSITION = 0;
    private static final int FAMILY_AND_FRIENDS_TAB_POSITION = 1;
    protected MdxApplication application;
    private ViewPager viewPager;
    private FriendNavigatorImpl friendNavigation;
    /**
     * Set in onActivityResult and cleared the first time onResumeFragments reads it, so one
     * sign-in produces one refresh event.
     */
    private boolean refreshTabs;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(final int selectedTab) {
            String pageName = null;
            // Position 0 is tracked as MyProfile. Position 1 is tracked as FamilyAndFriends and
            // also asks the landing fragment to reload, so its data is refreshed each time that
            // tab is selected.
            switch (selectedTab) {
            case PROFILE_TAB_POSITION:
                pageName = "MyProfile";
                break;
            case FAMILY_AND_FRIENDS_TAB_POSITION:
                pageName = "FamilyAndFriends";
                bus.post(new FriendLandingFragment.UpdateFriendLandingEvent());
                break;
            default:
                break;
            }
            analyticsHelper.trackAction(pageName, AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        }

        @Override
        public final void onPageScrolled(final int id, final float offSet, final int margin) {}

        @Override
        public final void onPageScrollStateChanged(final int id) {}
    };

    public static Intent createIntent(final Context context) {
        return new Intent(context, ProfileTabViewActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application to be an MdxApplication; the field is kept for the
        // logout handler.
        application = (MdxApplication) getApplicationContext();

        snowballHeader.setHeaderTitle(getString(R.string.profile_tabs_header_title));

        // Wraps the inherited navigator and navigationUtils; every guest and add-guest click below
        // goes through this object.
        friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);

        List<TabPageItem> tabs = new ArrayList<>();
        // Profile Fragment
        tabs.add(new TabPageItem(ProfileViewFragment.newInstance(), getString(R.string.profile_tab_profile)));
        // Family and friends Fragment
        tabs.add(new TabPageItem(FriendLandingFragment.newInstanceWithEventUpdate(), getString(R.string.profile_tab_family_and_friends)));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the list in insertion order, so a list index equals the tab position
        // used by the page listener.
        viewPager.setAdapter(new ProfileTabPagerAdapter(getSupportFragmentManager(), tabs));
        viewPager.addOnPageChangeListener(pageListener);
        // report the initially selected page once the view pager has run its queue
        viewPager.post(new Runnable() {
            @Override
            public final void run() {
                // The listener only fires on later page changes, so without this call the first
                // tab shown would never be tracked.
                pageListener.onPageSelected(viewPager.getCurrentItem());
            }
        });

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setViewPager(viewPager);

        setTitle(R.string.profile_tabs_header_title);
    }

    @Override
    public void onBackPressed() {
        // After the base class handles back, the tab title is restored and the pager shown again,
        // which undoes onAcceptInvitationDisclaimerClicked.
        super.onBackPressed();
        setScreenTitle(getString(getTitleResourceId()));
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // send event when user finished signIn flow in order to refresh the
        // views in family and friends
        if (refreshTabs) {
            refreshTabs = false;
            bus.post(new FriendLandingFragment.UpdateFriendLandingEvent());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // True only for REQUEST_SIGNIN with RESULT_OK; any other result, a cancelled sign-in
        // included, resets refreshTabs to false.
        boolean signInFlow = requestCode == REQUEST_SIGNIN && resultCode == Activity.RESULT_OK;

        // CHECK IF WE ARE RETURNING FROM SIGN IN ACTIVITY.
        refreshTabs = signInFlow;
        // The base class still gets every result; the refresh itself waits for onResumeFragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final int getTitleResourceId() {
        return R.string.profile_tabs_title;
    }

    @Override
    protected final int getTitleContentDescriptionResourceId() {
        return R.string.profile_tabs_title;
    }

    @Override
    protected final int getAccessibilityScreenNameResId() {
        return R.string.profile_tabs_header_title;
    }

    @Override
    protected final int getLayoutResourceId() {
        return R.layout.activity_profile_tab_view;
    }

    @Override
    public final void setScreenTitle(final CharSequence title) {
        // Only the accept-invitation title is shown as given, and it hides the header's right
        // views. Any other title is replaced by the profile tabs title with those views visible;
        // for example, onBackPressed passes the tabs title and the header returns to normal.
        if (title.equals(getString(com.evtetec.wdpro.apcommerce.R.string.fnf_accept_invitation_screen_title))) {
            snowballHeader.setHeaderTitle(title);
            snowballHeader.getRightViewContainer().setVisibility(View.GONE);
        } else {
            snowballHeader.setHeaderTitle(getString(getTitleResourceId()));
            snowballHeader.getRightViewContainer().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideHeaderTitle() {}

    @Override
    public final void showHeaderTitle() {}

    @Subscribe
    @Override
    public void onLogoutEvent(final ProfileManager.LogoutDataEvent event) {
        super.onLogoutEvent(event);
        // After the base logout handling, the data in the application's Opp data storage manager
        // is deleted, so nothing stored there outlives the logout.
        application.mdxComponent.getOppDataStorageManager().deleteData();
    }

    private void openFriendPanelActivity(final Context context,
            final FriendNavigatorImpl.NavigationInformation navigationInformation) {
        friendNavigation.openFriendPanelActivity(context,
                navigationInformation);
    }

    // Events triggered by Family and friends and callbacks from the Activity
    @Override
    public final void onAddGuestItemClick(final FriendLandingFragment targetFragment, final ArrayList<UIPerson> ownedFriendsList) {

        Fragment fragment;

        fragment = AddGuestFragment.newInstance(ownedFriendsList);

        FragmentNavigationEntry.Builder builder = navigator.to(fragment);
        builder.noPush = true;
        FragmentNavigationEntry addGuestEntry = builder.build();

        FriendNavigatorImpl.NavigationInformation navigationInformation = new FriendNavigatorImpl.NavigationInformation(addGuestEntry);
        // Add guest uses request code 10000 and guest detail screens use 10001 to 10004, so each
        // screen returns under its own code.
        navigationInformation.requestCode = 10000;
        navigationInformation.listenerFragment = targetFragment;
        // The same built entry goes into both the navigation information and the add-guest
        // activity intent, and that activity displays this fragment.
        navigationInformation.intent = AddGuestActivity.createIntent(this, addGuestEntry);
        openFriendPanelActivity(this, navigationInformation);
    }

    @Override
    public final void onGuestClick(final FriendLandingFragment targetFragment, final UIFriend friend, final boolean showReset) {

        UIFriend guest = friend;

        // A pending invitation always opens the pending-invitation screen (10004), whatever the
        // friend's type. Otherwise a managed friend opens the owned (10002) or unowned (10003)
        // screen depending on managedByMe. A registered friend opens its detail screen (10001)
        // only when its xid is non-empty. Example: a UIRegisterFriend with an empty xid and no
        // pending invitation opens nothing.
        if (!guest.isInvitationPending()) {
            if (guest instanceof UIManagedFriend) {
                if (((UIManagedFriend) guest).managedByMe) {
                    startDetailFriendActivityForResult(OwnedGuestFragment.newInstance((UIManagedFriend) guest, showReset),
                            targetFragment, 10002);
                } else {
                    startDetailFriendActivityForResult(UnownedGuestFragment.newInstance((UIManagedFriend) guest),
                            targetFragment, 10003);
                }
            } else if (guest instanceof UIRegisterFriend && !Strings.isNullOrEmpty(guest.xid)) {
                startDetailFriendActivityForResult(RegisteredGuestDetailFragment.newInstance((UIRegisterFriend) guest),
                        targetFragment, 10001);
            }
        } else {
            startDetailFriendActivityForResult(PendingInvitationFragment.newInstance(guest, showReset), targetFragment,
                    10004);
        }

    }

    @Override
    public final void onAcceptInvitationDisclaimerClicked() {
        navigator.to(AcceptInvitationInformationFragment.newInstance()).withAnimations(
                new SnowballNextFlowAnimation()).navigate();
        // The pager stays hidden until onBackPressed makes it visible again.
        viewPager.setVisibility(View.GONE);

    }

    /**
     * Opens the given fragment in a friend detail activity, delivering the result to the listener fragment.
     */
    private void startDetailFriendActivityForResult(final Fragment fragment, final Fragment targetFragment,
            final int requestCode) {
        // Follows the same steps as add guest but targets the friend detail activity, keeping the
        // caller's request code and listener fragment with the entry.
        FragmentNavigationEntry.Builder builder = navigator.to(fragment);
        builder.noPush = true;
        FragmentNavigationEntry detailEntry = builder.build();

        FriendNavigatorImpl.NavigationInformation navigationInformation = new FriendNavigatorImpl.NavigationInformation(detailEntry);
        navigationInformation.requestCode = requestCode;
        navigationInformation.listenerFragment = targetFragment;
        navigationInformation.intent = FriendDetailActivity.createIntent(this, detailEntry);
        openFriendPanelActivity(this, navigationInformation);
    }
}
