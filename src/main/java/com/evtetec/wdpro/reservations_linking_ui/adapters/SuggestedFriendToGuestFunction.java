/*
 * A Guava function that wraps each SuggestedFriend in an AddGuestSuggestedFriend row, so the
 * duplicate-guest adapter can list friends through Lists.transform.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.reservations_linking_ui.model.AddGuestSuggestedFriend;
import com.google.common.base.Function;

final class SuggestedFriendToGuestFunction implements Function<SuggestedFriend, RecyclerViewType> {

    final AddDuplicatedGuestAdapter adapter;

    SuggestedFriendToGuestFunction(AddDuplicatedGuestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerViewType apply(SuggestedFriend from) {
        // Each call makes a new wrapper, so the caller copies the transformed list once rather
        // than reading it repeatedly.
        return new AddGuestSuggestedFriend(from);
    }
}
