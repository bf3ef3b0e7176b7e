package com.evtetec.wdpro.photopasslib.cache;

import java.util.List;
import java.util.Map;

/**
 * A response read back from the {@link MediaListDiskLRUCache}: the status code and headers stored
 * with it, and its decoded body.
 *
 * @param <T> type of the decoded body
 */
public final class CachedResponse<T> {

    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final T payload;

    public CachedResponse(int statusCode, Map<String, List<String>> headers, T payload) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.payload = payload;
    }
}
