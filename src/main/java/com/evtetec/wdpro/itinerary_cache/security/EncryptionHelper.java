package com.evtetec.wdpro.itinerary_cache.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the values that the itinerary cache keeps at rest (guest and user ids, numbers, rooms)
 * with AES. The key is kept in the Android key store; where the platform has none (before API 23)
 * a key is made for the life of the process, so rows written before a restart no longer match the
 * user and are dropped by the cache clean-up.
 * <p>
 * The IV is fixed, so one value always gives the same stored text: the DAOs find rows by comparing
 * stored text (user_swid = ?, id IN (...)).
 */
public final class EncryptionHelper {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "itinerary_cache";
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static EncryptionHelper instance;

    private final SecretKey key;
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

    private EncryptionHelper(SecretKey key) {
        this.key = key;
    }

    /**
     * The one helper of the process; its key is loaded or made on first use.
     */
    public static synchronized EncryptionHelper getInstance() {
        if (instance == null) {
            instance = new EncryptionHelper(loadKey());
        }
        return instance;
    }

    /**
     * Returns the Base64 text of the encrypted value.
     */
    public String encrypt(String value) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, value.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Reverses {@link #encrypt(String)}.
     */
    public String decrypt(String encrypted) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Itinerary cache cipher failed", e);
        }
    }

    private static SecretKey loadKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                final KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
                keyStore.load(null);
                if (keyStore.containsAlias(KEY_ALIAS)) {
                    return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
                }
                final KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .build());
                return generator.generateKey();
            } catch (GeneralSecurityException | IOException e) {
                DLog.w("No key store key for the itinerary cache: " + e.getMessage());
            }
        }
        try {
            final KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            return generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }
}
