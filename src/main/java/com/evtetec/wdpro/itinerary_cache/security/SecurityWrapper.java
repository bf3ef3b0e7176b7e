package com.evtetec.wdpro.itinerary_cache.security;

import com.google.gson.Gson;

/**
 * Holds one plain value of the itinerary cache and gives the encrypted text that the database
 * stores for it. A null value is stored as NULL and reads back as null.
 *
 * @param <T> the type of the plain value
 */
public abstract class SecurityWrapper<T> {

    private static final Gson GSON = new Gson();

    private final EncryptionHelper encryptionHelper;

    private T value;

    SecurityWrapper(EncryptionHelper encryptionHelper) {
        this.encryptionHelper = encryptionHelper;
    }

    SecurityWrapper(EncryptionHelper encryptionHelper, T value) {
        this.encryptionHelper = encryptionHelper;
        this.value = value;
    }

    public final T getValue() {
        return value;
    }

    /**
     * The stored text of the value, or null for a null value.
     */
    public final String encrypt() {
        return value == null ? null : encryptionHelper.encrypt(GSON.toJson(value));
    }

    /**
     * Sets the value from stored text made by {@link #encrypt()}.
     */
    public final void fromEncrypt(String encrypted, Class<T> type) {
        value = encrypted == null ? null : GSON.fromJson(encryptionHelper.decrypt(encrypted), type);
    }
}
