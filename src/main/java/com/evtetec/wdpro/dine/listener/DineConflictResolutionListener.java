package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;

/**
 * Combines conflict screen order creation with landing navigation, so implementers also supply
 * navigateToDineLanding and requestDiningOrderCreation.
 */
public interface DineConflictResolutionListener extends ConflictDiningOrderCreationListener, DineCommonListener {

    /**
     * Creates the conflict resolution booking and calls the extended wait.
     * 
     * @param conflictReservation
     *            the reservation in conflict.
     */
    void startDineOrderCreatingProcess(DineReservationItemPresenter conflictReservation);

    /**
     * Retrieve disney assistance phone number
     * 
     * @return disney assistance phone number
     */
    String getAssistancePhoneNumber();
}
