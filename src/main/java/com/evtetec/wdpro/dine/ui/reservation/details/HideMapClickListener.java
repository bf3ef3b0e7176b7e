/*
 * Collapses the reservation map when the restaurant description card is tapped; when the map has
 * zero height, the tap does nothing.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

final class HideMapClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    HideMapClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isMapShown())
            fragment.hideMap();
    }
}
