/*
 * Contract with a single method that supplies a DestinationCode to whoever holds the
 * configuration.
 */
package com.evtetec.wdpro.eservices_ui.common;

import com.evtetec.wdpro.service.business.DestinationCode;

public interface ResortUIConfiguration {

    DestinationCode getDestinationCode();
}
