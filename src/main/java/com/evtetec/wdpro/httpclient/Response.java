package com.evtetec.wdpro.httpclient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The status, headers and decoded payload of an http response.
 *
 * @param <T> the type of the payload.
 */
public final class Response<T> {

    /**
     * The decoded body: the response payload for a 2xx/3xx status, the error payload otherwise.
     */
    public final T payload;
    public final int statusCode;
    /**
     * Header names mapped to their values; empty, never null, when the response had none.
     */
    public final Map<String, List<String>> headers;

    public Response(T payload, int statusCode, Map<String, List<String>> headers) {
        this.payload = payload;
        this.statusCode = statusCode;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    public T getPayload() {
        return payload;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * @return the values of the header, whose name is matched ignoring case, or null.
     */
    public List<String> getHeader(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }
}
