package com.evtetec.wdpro.my_plans_ui.model;

import com.google.common.base.Predicate;

/**
 * Predicate that matches non-standard FastPass items that are not DAS.
 */
public final class NonDasFastPassPredicate implements Predicate<UIItineraryItem> {
    @Override
    public boolean apply(UIItineraryItem uiItineraryItem) {
        // For transformer-built items, this matches only NON_STANDARD, because DAS and
        // NON_STANDARD are the only subtypes mapped here.
        return uiItineraryItem instanceof UINonStandardFastPassItem && !((UINonStandardFastPassItem) uiItineraryItem).isDAS();
    }
}
