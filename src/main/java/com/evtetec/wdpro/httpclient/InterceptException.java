package com.evtetec.wdpro.httpclient;

import java.io.IOException;

/**
 * Exception thrown when a {@link ResponseInterceptor} makes fail a request.
 */

public class InterceptException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Being an IOException, it is caught in submit, shown to extended interceptors, then rethrown.
     */
    public InterceptException() {
        super();
    }

    public InterceptException(Throwable cause) {
        super(cause);
    }
}
