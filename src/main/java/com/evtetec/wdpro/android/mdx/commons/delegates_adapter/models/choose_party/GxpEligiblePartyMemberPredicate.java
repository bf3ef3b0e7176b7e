/*
 * Guava predicate that passes a party member only when its GXP-eligible flag is set.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import com.google.common.base.Predicate;

public final class GxpEligiblePartyMemberPredicate implements Predicate<PartyMemberModel> {

    @Override
    public boolean apply(final PartyMemberModel partyMember) {

        return partyMember.isGxpEligible();
    }
}
