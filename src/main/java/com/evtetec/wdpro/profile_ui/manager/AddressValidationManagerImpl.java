/*
 * Validates a US address for the UI by delegating to AddressValidationApiClient.validateAddressUS
 * and returning the outcome inside an AddressValidationEvent instead of throwing it.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.AddressValidationResponse;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Manager class that allows UI to validate addresses.
 */
public final class AddressValidationManagerImpl implements AddressValidationManager {

    private AddressValidationApiClient addressValidationApiClient;

    @Inject
    public AddressValidationManagerImpl(AddressValidationApiClient addressValidationApiClient) {
        this.addressValidationApiClient = addressValidationApiClient;
    }

    @Override
    public final AddressValidationManager.AddressValidationEvent validateAddress(Address address) {
        AddressValidationManager.AddressValidationEvent event = new AddressValidationManager.AddressValidationEvent();

        // An IOException from the client is stored on the event and logged rather than rethrown,
        // so callers must check the event for an exception; the result is set only when the client
        // call returns normally.
        try {
            AddressValidationResponse addressValidationResponse = addressValidationApiClient
                    .validateAddressUS(address);
            event.setResult(addressValidationResponse);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error validating address");
        }

        return event;
    }
}
