/*
 * Guava predicate that tests whether a section holds a given party member, for searching a list of
 * sections.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.google.common.base.Predicate;

final class SectionContainsPredicate implements Predicate {
    final PartyMemberModel item;

    SectionContainsPredicate(final PartyMemberModel item) {
        this.item = item;
    }

    @Override
    public final boolean apply(final Object input) {
        // Each input must be a PartyMemberSection, or the cast throws.
        return ((PartyMemberSection) input).contains(item);
    }
}
