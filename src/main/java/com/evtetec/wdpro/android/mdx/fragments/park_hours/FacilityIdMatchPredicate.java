/*
 * Guava predicate that matches a Facility whose id equals the id of the FinderItem captured at
 * construction.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Predicate;

final class FacilityIdMatchPredicate implements Predicate {
    final ParkInfoTodayFragment parkInfoTodayFragment;
    final FinderItem finderItem;

    FacilityIdMatchPredicate(final ParkInfoTodayFragment parkInfoTodayFragment, FinderItem finderItem) {
        this.parkInfoTodayFragment = parkInfoTodayFragment;
        this.finderItem = finderItem;
    }


    @Override
    public final boolean apply(Object s) {
        // Because equals is called on the facility id, a null facility id throws. A null
        // finder-item id simply gives no match.
        return ((Facility) s).id.equals(finderItem.getId());
    }
}
