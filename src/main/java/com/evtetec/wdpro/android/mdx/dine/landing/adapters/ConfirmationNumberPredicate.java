/*
 * Guava predicate that matches a landing-list entry when it is a DineReservationItemPresenter
 * whose confirmation number equals the one given at construction.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.google.common.base.Predicate;

/**
 * Predicate to find cancelled reservation. Used with {@link DineLandingReservationsMainAdapter}
 * */
public final class ConfirmationNumberPredicate implements Predicate {

    final DineLandingReservationsMainAdapter adapter;

    final String cancelledConfirmationNumber;

    public ConfirmationNumberPredicate(DineLandingReservationsMainAdapter adapter, String cancelledConfirmationNumber) {
        this.adapter = adapter;
        this.cancelledConfirmationNumber = cancelledConfirmationNumber;
    }

    @Override
    public boolean apply(Object item) {
        // Every item is cast to ViewType first, so passing an object that is not a ViewType throws
        // ClassCastException instead of returning false.
        ViewType viewType = (ViewType) item;
        if (viewType instanceof DineReservationItemPresenter) {
            final String confirmationNumber = ((DineReservationItemPresenter) viewType).mReservationItem.getConfirmationNumber();
            // Entries with a null or empty confirmation number never match, even if the number
            // being looked for is also empty.
            if(!TextUtils.isEmpty(confirmationNumber)){
                return confirmationNumber.equals(cancelledConfirmationNumber);
            }
        }
        return false;
    }

}
