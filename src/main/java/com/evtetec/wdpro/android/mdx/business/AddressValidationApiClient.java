package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The Interface AddressValidationApiClient
 */
public interface AddressValidationApiClient   {

    /**
     * Sends an asynchronous bulk API call to validate multiple addresses
     *
     * @param addressList list of addresses to be validated.
     * @return PaymentValidateMultipleAddressEvent event to return the asynchronous request.
     */
    @AsyncMethod
    public PaymentValidateMultipleAddressEvent validateAddresses(List<Address> addressList);

    /**
     * Sends an API call to validate a single address
     *
     * @param address  address to be validated.
     * @return PaymentValidateAddressEvent event holding the validation result.
     */
    public PaymentValidateAddressEvent validateAddressUS(Address address);

    /**
     * The Class PaymentValidateMultipleAddressEvent for async address validation.
     */
    public static class PaymentValidateMultipleAddressEvent extends ResponseEvent<ArrayList<AddressValidationResponse>> {
    }

    /**
     * The Class PaymentValidateAddressEvent for single address validation.
     */
    public static class PaymentValidateAddressEvent extends ResponseEvent<AddressValidationResponse> {
    }


}
