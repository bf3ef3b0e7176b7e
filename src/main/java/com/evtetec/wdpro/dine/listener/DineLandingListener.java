package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;

/**
 * The details call takes a whole presenter, so the details screen receives the dining item,
 * facility and party together.
 */
public interface DineLandingListener {

    /**
     * Navigates to link reservation screen.
     */
    void navigateToLinkReservation();

    /**
     * Fetches the dining reservation list.
     */
    void fetchDiningReservationList();

    /**
     * Navigates to reservation details screen.
     * 
     * @param dineReservationItemPresenter
     *            dine reservation object.
     */
    void navigateToReservationDetails(DineReservationItemPresenter dineReservationItemPresenter);

    /**
     * @return {@link DineSession} clicked from deeplink.
     */
    DineSession getDineSession();

    /**
     * Navigates to make reservation screen.
     */
    void navigateToMakeReservation();

}
