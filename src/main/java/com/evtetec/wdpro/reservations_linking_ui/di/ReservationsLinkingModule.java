/*
 * Holds no state or methods; each provider factory receives an instance.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

public final class ReservationsLinkingModule {

}
