/*
 * Stand-in for the card-scan vendor's commons InetAddressValidator, which no registry serves. It
 * hands on to Apache Commons Validator's InetAddressValidator (commons-validator:commons-validator).
 */
package com.ixrerex.commons.validation;

public final class InetAddressValidator {

    private static final InetAddressValidator INSTANCE = new InetAddressValidator();

    private final org.apache.commons.validator.routines.InetAddressValidator validator =
            org.apache.commons.validator.routines.InetAddressValidator.getInstance();

    private InetAddressValidator() {
    }

    public static InetAddressValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValidInet4Address(String address) {
        return validator.isValidInet4Address(address);
    }
}
