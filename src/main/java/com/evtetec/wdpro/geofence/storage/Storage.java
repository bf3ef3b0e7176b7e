package com.evtetec.wdpro.geofence.storage;

/**
 * Key-value storage for small objects that must survive the process.
 */
public interface Storage {

    /**
     * @return the item stored under key, read as the given type, or null when there is none.
     */
    <T> T getItem(String key, Class<T> type);

    /**
     * Stores item under key, replacing what was there. A null item removes the key.
     */
    void putItem(String key, Object item);
}
