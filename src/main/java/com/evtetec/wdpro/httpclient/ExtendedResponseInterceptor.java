package com.evtetec.wdpro.httpclient;

import java.io.IOException;

/**
 * A {@link ResponseInterceptor} that also hears about the failures of a request that never got a
 * response (no connection, timeouts, interceptor failures).
 */
public interface ExtendedResponseInterceptor extends ResponseInterceptor {

    /**
     * @param exception the failure, rethrown to the caller after all interceptors have seen it.
     */
    void interceptException(IOException exception);
}
