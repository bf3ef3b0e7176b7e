/*
 * Guava predicate that matches the section containing the given member. Every input is cast to
 * PartyMemberSection, so any other input throws ClassCastException.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.google.common.base.Predicate;

final class ContainsItemPredicate implements Predicate {

    final PartyMemberModel item;

    ContainsItemPredicate(final PartyMemberModel item) {
        this.item = item;
    }

    @Override
    public boolean apply(final Object input) {
        return ((PartyMemberSection) input).contains(item);
    }
}
