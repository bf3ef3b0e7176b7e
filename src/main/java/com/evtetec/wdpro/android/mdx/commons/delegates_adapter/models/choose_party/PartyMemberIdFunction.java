/*
 * Guava function that maps a party member to its id, for example to collect the xids of selected
 * members.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import com.google.common.base.Function;

public final class PartyMemberIdFunction implements Function<PartyMemberModel, String> {

    @Override
    public String apply(PartyMemberModel input) {
        return input.id;
    }
}
