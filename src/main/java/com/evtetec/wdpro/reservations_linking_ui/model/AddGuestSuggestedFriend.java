/*
 * Wraps a SuggestedFriend as a Serializable row model so it can sit in a RecyclerViewType list
 * beside other rows.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;

import java.io.Serializable;

public final class AddGuestSuggestedFriend implements RecyclerViewType, Serializable {
    private static final long serialVersionUID = 1L;

    public final SuggestedFriend mSuggestedFriend;

    public AddGuestSuggestedFriend(SuggestedFriend suggestedFriend) {
        mSuggestedFriend = suggestedFriend;
    }

    @Override
    public int getViewType() {
        // Fixed view type 4, distinct from the 1 returned by AddedFriendModel and
        // PartyMemberModel.
        return 4;
    }
}
