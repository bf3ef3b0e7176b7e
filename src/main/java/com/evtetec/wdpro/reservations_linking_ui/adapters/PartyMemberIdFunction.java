/*
 * Guava function that maps a party member to its id, used to turn a list of members into a list of
 * ids.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.google.common.base.Function;

public final class PartyMemberIdFunction implements Function {

    final FriendSelectorAdapter adapter;

    public PartyMemberIdFunction(final FriendSelectorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(final Object input) {
        // The input must be a PartyMemberModel, or the cast throws.
        return ((PartyMemberModel) input).id;
    }
}
