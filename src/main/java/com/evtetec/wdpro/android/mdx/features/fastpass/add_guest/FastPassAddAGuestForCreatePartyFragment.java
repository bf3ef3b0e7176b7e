/*
 * The Fastpass "create my party" variant of the shared add-a-guest screen. Once the base screen
 * has created a guest, retrieveAllPartyMembers also asks FastPassManager for every party member
 * grouped by relationship. The Otto-subscribed handler then reports the outcome to
 * addAGuestActions. The manager and analytics objects are only looked up in onActivityCreated, so
 * party retrieval and the analytics calls rely on that step having run first.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.add_guest;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestFragment;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 *
 * Screen "Add a Guest" in Fastpass Choose Party screen / Create My Party
 *
 ***/
public final class FastPassAddAGuestForCreatePartyFragment extends AddAGuestFragment implements BackPressedListener {

    /**
     * Null until onActivityCreated runs, so retrieveAllPartyMembers must not be called before
     * then.
     */
    private FastPassManager fastPassManager;

    private FastPassAddAGuestAnalytics fastPassAddAGuestAnalytics;

    @Override
    public CharSequence getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_add_a_guest_fragment_title);
    }

    public static FastPassAddAGuestForCreatePartyFragment newInstance() {
        return new FastPassAddAGuestForCreatePartyFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fastPassManager = mdxApplication.getMdxManagerComponent().getFastPassManager();
        fastPassAddAGuestAnalytics = mdxApplication.getFastPassComponent().getFastPassAddAGuestAnalytics();
        // Reports the base class's simple name, "AddAGuestFragment", rather than this subclass's
        // name, so every variant that does this records the same state.
        fastPassAddAGuestAnalytics.trackState(AddAGuestFragment.class.getSimpleName());
    }

    @Override
    public void retrieveAllPartyMembers() {
        // Runs the base retrieval first, then starts the Fastpass request. Its result arrives
        // later as an AllPartyMembersModelGroupByRelationshipEvent on the bus, not as a return
        // value.
        super.retrieveAllPartyMembers();
        fastPassManager.getAllPartyMembersModelGroupByRelationship(true);
    }

    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(FastPassManager.AllPartyMembersModelGroupByRelationshipEvent event) {
        // On success the event payload is passed on as a raw List of party members. On failure the
        // guest is still reported as created, but without a party list.
        if (event.isSuccess()) {
            addAGuestActions.guestCreatedAndInviteSent(friend, (List) event.payload);
        } else {
            addAGuestActions.guestCreated(friend);
        }
    }

    @Subscribe
    @Override
    public void onRetrieveSuggestedFriendsListEvent(FriendManager.RetrieveSuggestedFriendsListEvent event) {
        super.onRetrieveSuggestedFriendsListEvent(event);
    }

    @Override
    @Subscribe
    public void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
        super.onCreateFriend(event);
    }

    @Override
    @Subscribe
    public void onInviteRegisteredGuest(FriendManager.InviteRegisteredGuestEvent event) {
        super.onInviteRegisteredGuest(event);
    }

    @Override
    @Subscribe
    public void onInviteManagedGuest(FriendManager.InviteManagedGuestEvent event) {
        super.onInviteManagedGuest(event);
    }

    @Override
    public void sendSaveChangesAnalyticTrack() {
        fastPassAddAGuestAnalytics.trackActionFastPass("AddGuest_Save");
    }

    @Override
    public boolean onBackPressed() {
        // Only records the "Back" analytics action and returns false. It takes no other action on
        // the back press.
        fastPassAddAGuestAnalytics.trackActionFastPass("Back");
        return false;
    }
}
