/*
 * Declares the one setting this module reads from its environment: the URL of the assembly
 * service.
 */
package com.evtetec.wdpro.reservations_linking_ui.service.model;

public interface ReservationsLinkingEnvironment {

    String getAssemblyServiceUrl();

}
