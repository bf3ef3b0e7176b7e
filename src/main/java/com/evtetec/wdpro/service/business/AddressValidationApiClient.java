package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.AddressValidationResponse;

import java.io.IOException;

/**
 * Checks postal addresses against the address validation service.
 */
public interface AddressValidationApiClient {

    /**
     * Validates a US address; the answer tells whether it is valid and how to correct it.
     */
    AddressValidationResponse validateAddressUS(Address addressToValidate) throws IOException;
}
