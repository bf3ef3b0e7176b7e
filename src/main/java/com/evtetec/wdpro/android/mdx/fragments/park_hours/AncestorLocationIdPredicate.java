/*
 * Guava predicate that keeps a Facility when any one of its five ancestor location ids is in the
 * owning fragment's filter location set.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import com.evtetec.wdpro.facility.model.Facility;
import com.google.common.base.Predicate;

final class AncestorLocationIdPredicate implements Predicate {
    final ParkInfoTodayFragment parkInfoTodayFragment;

    AncestorLocationIdPredicate(final ParkInfoTodayFragment parkInfoTodayFragment) {
        this.parkInfoTodayFragment = parkInfoTodayFragment;
    }

    @Override
    public final boolean apply(Object s) {
        // The cast is unchecked, so applying this to anything other than a Facility throws
        // ClassCastException.
        Facility f = (Facility) s;

        // filter.locationIds is read again on every call, so later changes to the fragment's
        // filter affect later evaluations. The ids are checked in order and evaluation stops at
        // the first match.
        return (this.parkInfoTodayFragment.filter.locationIds.contains(f.ancestorResortAreaId)
                        || this.parkInfoTodayFragment.filter.locationIds.contains(f.ancestorResortId)
                        || this.parkInfoTodayFragment.filter.locationIds.contains(f.ancestorLandId)
                        || this.parkInfoTodayFragment.filter.locationIds.contains(f.ancestorEntertainmentVenueId)
                        || this.parkInfoTodayFragment.filter.locationIds.contains(f.ancestorThemeParkId)
                );
    }

}
