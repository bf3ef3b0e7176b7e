/*
 * Guava predicate that keeps a park-calendar Location whose id is in the owning fragment's filter
 * location set.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import com.evtetec.wdpro.facility.model.ParkCalendar;
import com.google.common.base.Predicate;

final class LocationIdPredicate implements Predicate {
    final ParkInfoTodayFragment parkInfoTodayFragment;


    LocationIdPredicate(final ParkInfoTodayFragment parkInfoTodayFragment) {
        this.parkInfoTodayFragment = parkInfoTodayFragment;
    }

    @Override
    public final boolean apply(Object s) {
        // The set is read on each call, so it reflects the fragment's current filter. Input that
        // is not a ParkCalendar.Location makes the cast throw.
        return this.parkInfoTodayFragment.filter.locationIds.contains(((ParkCalendar.Location) s).id);
    }

}
