package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;

/**
 * The clicked offer carries both the slot time and its self link.
 */
public interface AvailableTimeButtonOnClickListener {

    /**
     * Method that handles the click event of the offer.
     * 
     * @param offer
     *            time offer.
     */
    void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer);

}
