/*
 * Predicate that matches the date header row for one day. apply formats the stored date with the
 * pattern "MMM dd, yyyy" through TimeUtility. It returns true only for a DineReservationListItem
 * whose mDate equals that string; other row types give false.
 */
package com.evtetec.wdpro.dine.ui.landing.adapters;

import com.evtetec.wdpro.dine.ui.commons.adapter.DineRecyclerViewType;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.google.common.base.Predicate;

import java.util.Date;

public final class DineLandingReservationsMainAdapter$1 implements Predicate {
    final DineLandingReservationsMainAdapter adapter;
    final Date date;
    
    public DineLandingReservationsMainAdapter$1(DineLandingReservationsMainAdapter mainAdapter, Date reservationDate)
    {
        adapter = mainAdapter;
        date = reservationDate;
    }

    @Override
    public final boolean apply(Object obj)
    {
        DineRecyclerViewType viewType = (DineRecyclerViewType) obj;
        // The cast to DineRecyclerViewType runs first, so an object outside that interface throws
        // instead of returning false.
        if (viewType instanceof DineReservationListItem)
            return ((DineReservationListItem) viewType).mDate.equals(TimeUtility.formatDate(date, "MMM dd, yyyy"));
        else
            return false;
    }
}
