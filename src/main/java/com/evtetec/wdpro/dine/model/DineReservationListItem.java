/*
 * Groups one day's reservations under that day's name and date string, as recycler row type 0.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.dine.adapter.DineRecyclerViewType;

import java.io.Serializable;
import java.util.List;

public class DineReservationListItem implements DineRecyclerViewType, Serializable {
    public List<DineReservationItemPresenter> mDiningReservationsWithFacilities;

    public String mDayName;

    public String mDate;

    @Override
    public int getViewType() {
        return 0;
    }
}
