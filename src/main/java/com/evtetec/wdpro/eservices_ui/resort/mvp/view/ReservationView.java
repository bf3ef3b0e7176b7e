package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

import android.os.Parcelable;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;

/**
 * View contract for a single resort reservation. The Parcelable given to
 * restoreLayoutManagerInstanceState is saved layout manager state.
 */
public interface ReservationView {

    /**
     * Displays a resort reservation.
     * @param resortReservationViewModel ResortReservationViewModel
     */
    void showReservation(ResortReservationViewModel resortReservationViewModel);

    /**
     * Restores the layout manager instance state.
     */
    void restoreLayoutManagerInstanceState(Parcelable parcelable);

    /**
     * Shows the expand map.
     */
    void showMap();
}
