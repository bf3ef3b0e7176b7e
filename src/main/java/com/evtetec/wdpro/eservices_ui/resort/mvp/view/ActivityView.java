package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * The presenter drives the host screen through this contract. In the activity shown,
 * showErrorScreen calls exactly one of the four banner methods below. The fatal flag picks the
 * transactional banner, and hasNoBackStack true picks the variant with a retry action. A retry
 * calls the presenter's setData again with the launch intent and no saved state.
 */
public interface ActivityView {

    /**
     * Shows reservation data
     *
     * @param reservation
     *            ResortReservationViewModel
     */
    void showResortDetails(ResortReservationViewModel reservation);

    /**
     * Display details for a room associated with the provided reservationConfirmationNumber.
     *
     * @param reservationConfirmationNumber
     *            Reservation Confirmation Number/ Booking ID
     */
    void showResortDetails(String reservationConfirmationNumber);

    /**
     * Displays the provided facility details
     *
     * @param finderItem
     */
    void showDefaultFacilityDetails(FinderItem finderItem);

    /**
     * Shows a call dialog with the provided phoneNumber
     *
     * @param phoneNumber
     */
    void callPhoneNumberClicked(String phoneNumber);

    /**
     * Show error dialog
     */
    void showErrorDialogForPhoneNumberFeature();

    /**
     * Dismiss Fragment
     *
     * @param fragment
     */
    void dismissFragment(Fragment fragment);

    /**
     * Dismiss the map.
     */
    void dismissMap();

    /**
     * Dismiss the super.
     */
    void dismissSuper();

    /**
     * Shows a loader widget.
     */
    void showLoading();

    /**
     * Dismiss the fullscreen loader
     */
    void dismissLoading();

    /**
     * Show fullscreen error from a generic service error.
     *
     * @param isFatalServiceError
     *            fatal service error
     * @param hasNoBackStack
     *            whether the error banner offers a retry
     */
    void showErrorScreen(boolean isFatalServiceError, boolean hasNoBackStack);

    /**
     * Shows Fatal banner with retry CTA
     */
    void showFatalServiceErrorBannerWithRetry();

    /**
     * Shows Fatal banner without retry CTA
     */
    void showFatalServiceErrorBannerWithoutRetry();

    /**
     * Shows generic banner with retry CTA
     */
    void showErrorBannerWithRetry();

    /**
     * Shows generic banner without retry CTA
     */
    void showErrorBannerWithoutRetry();
}
