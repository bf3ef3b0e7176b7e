package com.evtetec.wdpro.itinerary_cache.security;

/**
 * An encrypted {@link String} column of the itinerary cache.
 */
public final class SecurityStringWrapper extends SecurityWrapper<String> {

    public SecurityStringWrapper(EncryptionHelper encryptionHelper) {
        super(encryptionHelper);
    }

    public SecurityStringWrapper(EncryptionHelper encryptionHelper, String value) {
        super(encryptionHelper, value);
    }
}
