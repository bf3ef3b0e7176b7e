package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;

/**
 * Contract for the resort detail screen. showMode must be one of the ResortConstants mode
 * constants. isVisible has the same signature as the Fragment method, so an implementing fragment
 * gets it for free. loadResortImageWithError is the fallback after loading by image id fails.
 */
public interface ResortView {

    /**
     * Populate the screen with reservation details data.
     *
     * @param resortReservationViewModel ResortReservationViewModel
     * @param showMode One of the ResortConstants.*_MODE constants
     */
    void populateScreen(ResortReservationViewModel resortReservationViewModel, int showMode);

    /**
     * Checks if this fragment is visible.
     *
     * @return true or false
     */
    boolean isVisible();

    /**
     * Shows the expand map.
     */
    void showMap();

    /**
     * Shows an error banner
     *
     * @param retry true if banner has a retry section, false elsewhere
     * @param showDismiss true if banner has a dismiss section, false elsewhere
     */
    void showErrorBanner(final boolean retry, final boolean showDismiss);

    /**
     * Hides the error banner
     */
    void hideErrorBanner();

    /**
     * Loads the resort image asynchronously
     * @param imageId the image id
     */
    void loadResortImage(String imageId);

    /**
     * Shows the loader
     */
    void showLoading();

    /**
     * Dismiss the fullscreen loader
     */
    void dismissLoading();

    /**
     * Loads the resort default image when getting the image fails
     */
    void loadResortImageWithError();
}
