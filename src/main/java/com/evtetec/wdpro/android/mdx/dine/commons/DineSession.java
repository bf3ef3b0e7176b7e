/*
 * Serializable holder for dine-flow state: the offered reservation times, modified reservation
 * data and the current reservation item. Its fields are public and mutable, so any holder of the
 * session can replace them.
 */
package com.evtetec.wdpro.android.mdx.dine.commons;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.model.DineModifiedReservationData;

import java.io.Serializable;
import java.util.List;

public final class DineSession implements Serializable {
    public List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;

    public DineModifiedReservationData mDineModifiedReservationData;

    public DineReservationItemPresenter mDineReservationItemPresenter;
}
