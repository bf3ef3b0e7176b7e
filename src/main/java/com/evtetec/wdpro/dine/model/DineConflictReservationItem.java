/*
 * Pairs a conflict flag with the reservations involved; the list starts empty rather than null, so
 * callers can add to it directly.
 */
package com.evtetec.wdpro.dine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DineConflictReservationItem implements Serializable {

    public boolean conflict;

    public List<DineReservationItemPresenter> mDiningReservationsWithFacilities;

    public DineConflictReservationItem() {
        mDiningReservationsWithFacilities = new ArrayList<>();
    }
}
