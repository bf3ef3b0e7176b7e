/*
 * Keeps dining-flow state in public fields with no methods, so screens read and write them
 * directly; since the class is Serializable, every non-null value must itself be serializable.
 */
package com.evtetec.wdpro.dine.ui.commons;

import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import java.io.Serializable;
import java.util.List;

/**
 * Keep in memory objects during Dining flow.
 */
public final class DineSession implements Serializable {
    public DineReservationItemPresenter mDineReservationItemPresenter;
    public DiningItem mCancelledDineReservationItem;
    /**
     * Same offer type that DineUtils.isSelectedTimeAvailable matches against by hour and minute
     * only.
     */
    public List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;
    public DineModifiedReservationData mDineModifiedReservationData;
}
