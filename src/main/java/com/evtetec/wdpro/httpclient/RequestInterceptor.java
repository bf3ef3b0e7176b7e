package com.evtetec.wdpro.httpclient;

/**
 * Runs before every attempt of a {@link Request}, retries included, and may change its url,
 * headers or body. Throwing an {@link InterceptException} stops the request.
 */
public interface RequestInterceptor {

    /**
     * @param request the {@link Request} about to be sent.
     * @throws InterceptException to stop the request.
     */
    void intercept(Request<?> request) throws InterceptException;
}
