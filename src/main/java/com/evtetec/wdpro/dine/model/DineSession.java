/*
 * Holds objects shared across one dining flow in public fields, which callers read and assign
 * directly; only the cancelled reservation has a setter.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.service.model.dining.DiningItem;

import java.io.Serializable;
import java.util.List;

/**
 * Temporarily cache transient custom objects for session duration.
 */
public final class DineSession implements Serializable {

    public List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;
    public DineReservationItemPresenter mDineReservationItemPresenter;
    public DiningItem mCancelledDineReservationItem;
    public DineModifiedReservationData mDineModifiedReservationData;

    public void setCancelledDineReservationItem(DiningItem cancelledDineReservationItem) {
        mCancelledDineReservationItem = cancelledDineReservationItem;
    }

}
