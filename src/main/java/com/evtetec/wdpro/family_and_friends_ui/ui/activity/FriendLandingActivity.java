/*
 * Entry activity for the friends feature: it shows the landing list and opens a separate activity
 * for whatever the user taps. On first creation it exits with a toast when no user is signed in;
 * otherwise it shows the landing fragment. Guest taps are routed by guest kind to a detail
 * fragment, each with its own request code, which is then launched inside FriendDetailActivity.
 * Adding a guest launches AddGuestActivity instead. In both cases the landing fragment the tap
 * came from is registered as the listener for the result. The header show and hide callbacks do
 * nothing here.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendBaseActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.RegisteredGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.UnownedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.NoLayoutInteractionFragment;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * The main activity for FriendConnections, hosting the FriendLandingFragment.
 */
public class FriendLandingActivity extends FriendBaseActivity implements FriendLandingFragment.FriendLandingFragmentListener {

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_friend_landing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on a fresh start; when the activity is recreated from saved state, the check
        // and navigation are not repeated.
        if (savedInstanceState == null) {

            if (authenticationManager.getUserData() == null) {
                // No one is logged in so this activity should not be shown
                finish();
                Toast.makeText(this, "You must login first", Toast.LENGTH_LONG)
                     .show();
            } else {
                // The landing fragment is shown with a login check and flagged noPush before
                // navigating.
                FragmentNavigationEntry.Builder builder = navigator
                        .to(FriendLandingFragment.newInstance())
                        .withLoginCheck();
                builder.noPush = true;
                builder.navigate();
            }
        }
    }

    @Override
    public final void onGuestClick(FriendLandingFragment friendLandingFragment, UIFriend friend, boolean withPlans) {
        Fragment fragment;
        int requestCode;

        // Routing: a pending invitation always opens PendingInvitationFragment (10004). Otherwise
        // a managed guest opens OwnedGuestFragment (10002) when managedByMe is true and
        // UnownedGuestFragment (10003) when not. A registered guest opens
        // RegisteredGuestDetailFragment (10001) only when its xid is non-empty.
        if (!friend.isInvitationPending()) {
            if (friend instanceof UIManagedFriend) {
                UIManagedFriend managedFriend = (UIManagedFriend) friend;
                if (managedFriend.managedByMe) {
                    fragment = OwnedGuestFragment.newInstance(managedFriend, withPlans);
                    requestCode = 10002;
                } else {
                    fragment = UnownedGuestFragment.newInstance(managedFriend);
                    requestCode = 10003;
                }
            } else if (friend instanceof UIRegisterFriend && !Strings
                    .isNullOrEmpty(friend.xid)) {
                UIRegisterFriend registerFriend = (UIRegisterFriend) friend;
                fragment = RegisteredGuestDetailFragment.newInstance(registerFriend);
                requestCode = 10001;
            } else {
                // Any other guest, such as a registered guest whose xid is null or empty, is
                // ignored and nothing opens.
                return;
            }
        } else {
            fragment = PendingInvitationFragment.newInstance(friend, withPlans);
            requestCode = 10004;
        }
        startDetailFriendActivityForResult(fragment, friendLandingFragment, requestCode);
    }

    @Override
    public final void onAddGuestItemClick(FriendLandingFragment friendLandingFragment, ArrayList<UIPerson> registered) {
        // Built the same way as a detail screen, but hosted in AddGuestActivity under request code
        // 10000.
        AddGuestFragment addGuestFragment = AddGuestFragment.newInstance(registered);
        FragmentNavigationEntry.Builder builder = navigator.to(addGuestFragment);
        builder.noPush = true;
        FragmentNavigationEntry entry = builder.build();
        FriendNavigatorImpl.NavigationInformation navigationInformation = new FriendNavigatorImpl.NavigationInformation(entry);
        navigationInformation.requestCode = 10000;
        navigationInformation.listenerFragment = friendLandingFragment;
        navigationInformation.intent = AddGuestActivity.createIntent(this, entry);
        openFriendPanelActivity(this, navigationInformation);
    }

    @Override
    public final void onAcceptInvitationDisclaimerClicked() {
        int title = R.string.fnf_accept_invitation_screen_title;
        // The same string resource is passed for both title arguments.
        NoLayoutInteractionFragment invitationDisclaimerFragment = NoLayoutInteractionFragment.newInstance(
                R.layout.fragment_accept_invitation_legal_description,
                title, title);
        navigator.to(invitationDisclaimerFragment)
                              .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * These header callbacks from the landing fragment do nothing in this activity.
     */
    @Override
    public final void showHeaderTitle() {
        // Intentionally left empty
    }

    @Override
    public final void hideHeaderTitle() {
        // Intentionally left empty
    }

    @Override
    public final void hideHeaderNoAnimation() {
        // Intentionally left empty
    }

    /**
     * Start an Activity to display a Friend Panel (User details...).
     *
     * @param fragment         The fragment that will be displayed in the activity
     * @param listenerFragment The fragment that receives the result
     * @param requestCode      The request code of the result
     */
    private void startDetailFriendActivityForResult(final Fragment fragment,
                                        final Fragment listenerFragment, final int requestCode) {
        // The entry is only built, not navigated. openFriendPanelActivity receives it together
        // with the request code, the listener fragment and an intent for FriendDetailActivity
        // carrying the entry.
        FragmentNavigationEntry.Builder builder = navigator.to(fragment);
        builder.noPush = true;
        FragmentNavigationEntry entry = builder.build();
        FriendNavigatorImpl.NavigationInformation navigationInformation = new FriendNavigatorImpl.NavigationInformation(entry);
        navigationInformation.requestCode = requestCode;
        navigationInformation.listenerFragment = listenerFragment;
        navigationInformation.intent = FriendDetailActivity.createIntent(this, entry);
        openFriendPanelActivity(this, navigationInformation);
    }
}
