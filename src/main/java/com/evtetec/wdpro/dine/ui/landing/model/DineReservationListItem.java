/*
 * Holds one day's header text plus the reservations under it; view type 0 selects the date
 * delegate, and the main adapter places these reservations right after this header.
 */
package com.evtetec.wdpro.dine.ui.landing.model;

import com.evtetec.wdpro.dine.ui.commons.adapter.DineRecyclerViewType;

import java.io.Serializable;
import java.util.List;

/**
 * View item to show in the reservation list.
 */
@SuppressWarnings("serial")
public class DineReservationListItem implements DineRecyclerViewType, Serializable {

    public String mDayName;
    public String mDate;
    public List<DineReservationItemPresenter> mDiningReservationsWithFacilities;

    @Override
    public final int getViewType() {
        return 0;
    }

}
