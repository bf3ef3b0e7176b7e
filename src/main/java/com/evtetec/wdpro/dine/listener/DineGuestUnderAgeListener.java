package com.evtetec.wdpro.dine.listener;

/**
 * Dine listener for underage guests.
 */
public interface DineGuestUnderAgeListener {

    /**
     * Both answers come from the implementer; this interface keeps no state.
     */
    boolean isAuthenticated();

    boolean isAdult();

    void navigateToCallForAssistance();

    void navigateToLogin();

}
