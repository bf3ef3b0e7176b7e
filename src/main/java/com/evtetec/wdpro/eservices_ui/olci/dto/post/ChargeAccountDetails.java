/*
 * Charge-account section of the check-in request, with one guest entry per PIN.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import java.util.List;

public final class ChargeAccountDetails {
    public List<ChargeAccountDetailGuest> guests;
}
