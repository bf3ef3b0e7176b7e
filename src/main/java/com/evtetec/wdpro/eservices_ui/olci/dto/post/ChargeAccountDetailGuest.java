/*
 * Guest entry in a charge-account request; the check-in builder fills its package-private fields.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import com.evtetec.wdpro.eservices_ui.olci.dto.ExternalReference;

public final class ChargeAccountDetailGuest {
    String pinNumber;
    Long chargeAccountId;
    ExternalReference externalReference;
    String firstName;
    String lastName;
}
