/*
 * Accepts a guest affiliation only when its status is "ACTIVE" and its subtype is the partner
 * subtype, as a Guava predicate for filtering affiliation lists.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.model;

import com.google.common.base.Predicate;

public final class ActivePartnerAffiliationPredicate implements Predicate<GuestAffiliations.GuestAffiliation> {

    final GuestAffiliations guestAffiliations;

    public ActivePartnerAffiliationPredicate(final GuestAffiliations guestAffiliations) {
        this.guestAffiliations = guestAffiliations;
    }

    @Override
    public boolean apply(final GuestAffiliations.GuestAffiliation guestAffiliation) {
        // Calling equals on the constants makes a null status or subtype give false.
        return "ACTIVE".equals(guestAffiliation.status) &&
                GuestAffiliations.SUBTYPE_PARTNER.equals(guestAffiliation.subType);
    }
}
