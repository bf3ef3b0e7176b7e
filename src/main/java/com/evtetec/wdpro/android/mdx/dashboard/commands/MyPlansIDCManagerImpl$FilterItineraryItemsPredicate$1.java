package com.evtetec.wdpro.android.mdx.dashboard.commands;

import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;

final class MyPlansIDCManagerImpl$FilterItineraryItemsPredicate$1 implements Function {
    final MyPlansIDCManagerImpl.FilterItineraryItemsPredicate filterItineraryItemsPredicate;

    MyPlansIDCManagerImpl$FilterItineraryItemsPredicate$1(MyPlansIDCManagerImpl.FilterItineraryItemsPredicate filterItineraryItemsPredicate) {
        this.filterItineraryItemsPredicate = filterItineraryItemsPredicate;
    }

    @Override
    public final Object apply(Object obj) {
        // This maps each Guest to its xid, so the predicate can test whether the signed-in user is
        // a guest. Any element that is not a Guest fails the cast.
        return ((Guest) obj).getXid();
    }
}
