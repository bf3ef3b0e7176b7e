/*
 * Declares one configuration getter that returns the DestinationCode used for reservations
 * linking.
 */
package com.evtetec.wdpro.reservations_linking_ui;

import com.evtetec.wdpro.service.business.DestinationCode;

public interface ReservationsLinkingConfiguration {
    DestinationCode getDestinationCode();
}
