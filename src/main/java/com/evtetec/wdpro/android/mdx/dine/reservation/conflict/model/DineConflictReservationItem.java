/*
 * Serializable result of a conflict check: a flag for whether a conflict exists, plus the
 * conflicting reservations. The list starts empty rather than null.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model;

import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;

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
