/*
 * Declares a single session callback that takes no arguments and returns nothing.
 */
package com.evtetec.wdpro.reservations_linking_ui;

public interface ReservationsLinkingSession {

    void setNumberOfCustomizableMagicBandOrders();

}
