package com.evtetec.wdpro.httpclient;

/**
 * Sees the responses whose status code it claims through {@link #interceptResponse(int)}, and may
 * ask for the request to be sent again.
 */
public interface ResponseInterceptor {

    /**
     * @param statusCode the http status code of the response.
     * @return true if {@link #intercept(Response)} should be called for this status code.
     */
    boolean interceptResponse(int statusCode);

    /**
     * @param response the {@link Response}; for an error status its payload is the error payload.
     * @throws InterceptException to make the request fail.
     */
    void intercept(Response<?> response) throws InterceptException;

    /**
     * Asked right after {@link #intercept(Response)}.
     *
     * @return true if the request should be sent again.
     */
    boolean shouldRetryRequest();
}
