/*
 * Lets its implementer hand out the shared reservations linking component.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

public interface ReservationsLinkingComponentProvider {

    ReservationsLinkingComponent getReservationsLinkingComponent();
}
