package com.evtetec.wdpro.service.model;

/**
 *
 * This represents an address validation response that maps
 * the statuses and problems returned.
 *
 */
public final class AddressValidationResponse {

    private AddressValidationServiceResponse serviceResponse;

    private Address originalAddress;

    /**
     * Keeps the address the user entered beside the server's reply. serviceResponse must be
     * non-null because every accessor delegates to it.
     */
    public AddressValidationResponse(final Address originalAddress, final AddressValidationServiceResponse serviceResponse) {
        this.serviceResponse = serviceResponse;
        this.originalAddress = originalAddress;
    }

    public boolean isValidAddress() {
        return serviceResponse.isValidAddress();
    }

    /**
     * Response code that indicates the error.
     * @return err code or null if there is no error.
     */
    public String getResponseValidationCode() {
        return serviceResponse.getResponseValidationCode();
    }

    /**
     * Returns the exact {@link Address} that came from the server.
     */
    public Address getServerAddress() {
        // Each call builds a new Address instance.
        return serviceResponse.getAddress();
    }

    /**
     * Null-safe and case-insensitive: two nulls match, and exactly one null does not. For example,
     * "main st" matches "MAIN ST".
     */
    private boolean checkEquals(String serverValue, String originalValue) {
        if (originalValue == null && serverValue == null) {
            return true;
        } else if (originalValue != null && serverValue != null) {
            return originalValue.equalsIgnoreCase(serverValue);
        } else {
            return false;
        }
    }
}
