package com.evtetec.wdpro.itinerary_cache.security;

/**
 * An encrypted {@link Boolean} column of the itinerary cache.
 */
public final class SecurityBooleanWrapper extends SecurityWrapper<Boolean> {

    public SecurityBooleanWrapper(EncryptionHelper encryptionHelper) {
        super(encryptionHelper);
    }

    public SecurityBooleanWrapper(EncryptionHelper encryptionHelper, Boolean value) {
        super(encryptionHelper, value);
    }
}
