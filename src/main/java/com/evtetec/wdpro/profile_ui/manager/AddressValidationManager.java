/*
 * Declares one request, validateAddress, whose answer comes back as an AddressValidationEvent.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.AddressValidationResponse;

/**
 * Manager that lets the UI validate addresses.
 */
public interface AddressValidationManager {

    @UIEvent
    AddressValidationEvent validateAddress(Address address);

    /**
     * Its payload is the AddressValidationResponse; on failure, throwable is set and success is
     * false.
     */
    final class AddressValidationEvent extends ResponseEvent<AddressValidationResponse> {
    }
}
