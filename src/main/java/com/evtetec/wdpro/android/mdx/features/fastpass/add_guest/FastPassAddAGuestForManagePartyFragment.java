/*
 * The Fastpass manage-party variant of the add-a-guest screen, scoped to one entitlement.
 * newInstance stores the entitlement id in the fragment arguments, and onCreate reads it back.
 * After the base screen creates a guest, retrieveAllPartyMembers asks FastPassManager for that
 * entitlement's party. The subscribed handler forwards the grouped members, or just the created
 * guest on failure, to addAGuestActions. Android calls onCreate before onActivityCreated, so the
 * id is set before the manager is looked up and used.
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

/**
 *
 * Screen "Add a Guest" in Fastpass Choose Party screen.
 *
 ***/
public final class FastPassAddAGuestForManagePartyFragment extends AddAGuestFragment implements BackPressedListener {

    /**
     * The bundle key shared by newInstance, which writes it, and onCreate, which reads it. Both
     * must use the same key.
     */
    private static final String ENTITLEMENT_ID = "ENTITLEMENT_ID";

    private FastPassManager fastPassManager;
    private FastPassAddAGuestAnalytics fastPassAddAGuestAnalytics;

    /**
     * Read from the arguments in onCreate. It stays null if newInstance was given null.
     */
    private String entitlementId;

    @Override
    public CharSequence getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_add_a_guest_fragment_title);
    }

    /**
     * The fragment must be created here. onCreate calls getArguments without a null check, so an
     * instance built any other way, with no arguments, fails there.
     */
    public static FastPassAddAGuestForManagePartyFragment newInstance(String entitlementId) {
        FastPassAddAGuestForManagePartyFragment fragment =  new FastPassAddAGuestForManagePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ENTITLEMENT_ID, entitlementId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fastPassManager = mdxApplication.getMdxManagerComponent().getFastPassManager();
        fastPassAddAGuestAnalytics = mdxApplication.getFastPassComponent().getFastPassAddAGuestAnalytics();
        // Reports the base class name, so analytics cannot tell this screen apart from the
        // create-party variant.
        fastPassAddAGuestAnalytics.trackState(AddAGuestFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entitlementId = getArguments().getString(ENTITLEMENT_ID);
    }

    @Override
    public void retrieveAllPartyMembers() {
        super.retrieveAllPartyMembers();
        // Requests the party for the stored entitlement. The answer comes back asynchronously as a
        // PartyForEntitlementEvent.
        fastPassManager.getPartyForEntitlement(entitlementId);
    }

    @Subscribe
    public void onPartyForEntitlementEvent(FastPassManager.PartyForEntitlementEvent event) {
        if (event.isSuccess()) {
            // Unlike the create-party variant, the grouped members come from a typed field on the
            // event, so no raw cast is needed.
            addAGuestActions.guestCreatedAndInviteSent(friend, event.partyMembersGroupByRelationShip);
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
        // Records the "Back" analytics action and returns false. It performs no other handling.
        fastPassAddAGuestAnalytics.trackActionFastPass("Back");
        return false;
    }
}
