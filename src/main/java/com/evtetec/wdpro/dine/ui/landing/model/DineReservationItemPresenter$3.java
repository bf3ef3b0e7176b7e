/*
 * Predicate over Guest objects that is true when the guest's xid equals the owner id of the held
 * presenter's dining item.
 */
package com.evtetec.wdpro.dine.ui.landing.model;

import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Predicate;

public final class DineReservationItemPresenter$3 implements Predicate {
    final DineReservationItemPresenter presenter;

    public DineReservationItemPresenter$3(DineReservationItemPresenter reservationPresenter)
    {
        presenter = reservationPresenter;
    }

    @Override
    public final boolean apply(Object obj)
    {
        Guest guest = (Guest) obj;
        return presenter.mDiningItem.getOwnerId().equals(guest.getXid());
    }
}
