package com.evtetec.wdpro.httpclient;

import com.google.common.base.Preconditions;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One http request as built by {@link HttpApiClient.RequestBuilder} and handed to the
 * {@link HttpClientAdapter}. Interceptors may change the url, the headers and the body before each
 * attempt.
 *
 * @param <T> the type of the response payload.
 */
public final class Request<T> {

    /**
     * The http methods the clients send.
     */
    public enum Method {
        GET, POST, PUT, DELETE
    }

    public final Method method;
    public URL url;
    /**
     * Header names and values, in the order they were put.
     */
    public final Map<String, String> httpHeaders = new LinkedHashMap<String, String>();
    /**
     * The body handed to the {@link Encoder}; null sends no body.
     */
    public Object requestBody;
    /**
     * The type the {@link Decoder} maps a 2xx/3xx body to.
     */
    public final Class<T> responsePayloadClass;
    /**
     * The type an error body is mapped to, {@link ServerError} unless the builder set another.
     */
    public Class<?> errorPayloadClass = ServerError.class;
    /**
     * Milliseconds, or null for the adapter's own default.
     */
    public Integer connectTimeout;
    public Integer readTimeout;
    /**
     * How many times this request has been sent again after a response interceptor asked for it.
     */
    public int retryCount;

    public Request(Method method, URL url, Class<T> responsePayloadClass) {
        this.method = Preconditions.checkNotNull(method, "method cannot be null");
        this.url = Preconditions.checkNotNull(url, "url cannot be null");
        this.responsePayloadClass = Preconditions.checkNotNull(responsePayloadClass,
                "responsePayloadClass cannot be null");
    }

    /**
     * Sets a header, replacing any value it had.
     */
    public void putHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public URL getUrl() {
        return url;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }
}
