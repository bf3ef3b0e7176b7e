/*
 * Guava predicate that keeps StandardParty objects whose operational date is the same as or later
 * than the given date string.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Predicate;

/**
 * Select all parties where the given date is not after the operational date
 *
 */
final class OperationalDateNotAfterPredicate implements Predicate<StandardParty> {

    private final FastPassManagerImpl manager;

    private final String date;

    OperationalDateNotAfterPredicate(FastPassManagerImpl manager, String date) {
        this.manager = manager;
        this.date = date;
    }

    @Override
    public final boolean apply(StandardParty standardParty) {

        // Uses String.compareTo, so dates compare as text. That matches date order only for
        // fixed-width, largest-unit-first formats. An equal date gives 0 and is kept.
        return date.compareTo(standardParty.getOperationalDate()) <= 0;
    }

}
