/*
 * The Fastpass screen shown when a new guest's name matches existing friends, built on the shared
 * duplicated-guest fragment. newInstance packs the new guest and the matching friends into the
 * arguments. retrieveAllPartyMembers shows a loading state and asks FastPassManager for every
 * party member grouped by relationship. The subscribed handler passes that list, or just the
 * created guest on failure, to addAGuestActionsListener.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.add_guest;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddADuplicatedGuestFragment;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 *
 * Screen "Add guest" in Fastpass Choose Party screen
 * Adding the same name to a party
 *
 ***/
public final class FastPassAddDuplicateGuestFragment extends AddADuplicatedGuestFragment {

    private FastPassManager fastPassManager;

    /**
     * Returns the base type, so callers only see AddADuplicatedGuestFragment.
     */
    public static AddADuplicatedGuestFragment newInstance(AddedFriendModel newFriend, List<SuggestedFriend> existingFriends) {
        AddADuplicatedGuestFragment fragment = new FastPassAddDuplicateGuestFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("newGuestDuplicated", newFriend);
        // Guava's newArrayList copies the friends into an ArrayList, which is Serializable. A copy
        // is stored even if the list passed in is not Serializable.
        arguments.putSerializable("existingGuestDuplicated",
                Lists.newArrayList(existingFriends));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until this runs, so retrieveAllPartyMembers depends on onActivityCreated having
        // completed.
        fastPassManager = mdxApplication.getMdxManagerComponent().getFastPassManager();
    }

    @Override
    public void retrieveAllPartyMembers() {
        addGuestToolbarActions.toggleToolbarVisibility(true);
        addDuplicatedGuestAdapter.showLoading(getString(R.string.choose_party_loading));
        fastPassManager.getAllPartyMembersModelGroupByRelationship(true);
    }

    @Subscribe
    @Override
    public void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
        super.onCreateFriend(event);
    }

    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(FastPassManager.AllPartyMembersModelGroupByRelationshipEvent event) {
        // On success the raw List payload is passed on as the party. On failure only the created
        // guest is reported.
        if (event.isSuccess()) {
            addAGuestActionsListener.guestCreatedAndInviteSent(friendModel, (List) event.payload);
        } else {
            addAGuestActionsListener.guestCreated(friendModel);
        }
    }
}
