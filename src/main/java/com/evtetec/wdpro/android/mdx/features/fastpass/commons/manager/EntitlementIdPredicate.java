/*
 * Tests whether a StandardEntitlement has the entitlement id held by the enclosing
 * PartyHasEntitlementPredicate.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.google.common.base.Predicate;

final class EntitlementIdPredicate implements Predicate<StandardEntitlement> {

    private final PartyHasEntitlementPredicate partyHasEntitlementPredicate;

    EntitlementIdPredicate(final PartyHasEntitlementPredicate partyHasEntitlementPredicate) {
        this.partyHasEntitlementPredicate = partyHasEntitlementPredicate;
    }

    @Override
    public final boolean apply(final StandardEntitlement input) {
        // Reads the id from the predicate each time rather than copying it. A null entitlement id
        // here throws, while a null id on the input simply gives false.
        return this.partyHasEntitlementPredicate.entitlementId.equals(input.getEntitlementId());
    }

}
