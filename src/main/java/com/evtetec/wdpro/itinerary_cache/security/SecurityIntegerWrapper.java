package com.evtetec.wdpro.itinerary_cache.security;

/**
 * An encrypted {@link Integer} column of the itinerary cache.
 */
public final class SecurityIntegerWrapper extends SecurityWrapper<Integer> {

    public SecurityIntegerWrapper(EncryptionHelper encryptionHelper) {
        super(encryptionHelper);
    }

    public SecurityIntegerWrapper(EncryptionHelper encryptionHelper, Integer value) {
        super(encryptionHelper, value);
    }
}
