package com.evtetec.wdpro.httpclient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base for transports; submit runs one request to completion, including interceptors and payload
 * decoding.
 */
public abstract class HttpClientAdapter {

    /**
     * A fixed pool, so at most four tasks run at once and the rest wait in its queue.
     */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    /**
     * Subclasses must implement this method to well perform the http request.
     * 
     * @param request the {@link Request}.
     * @param decoder the {@link Decoder}.
     * @param encoder the {@link Encoder}.
     * @param requestInterceptors the {@link RequestInterceptor}.
     * @param responseInterceptors the {@link ResponseInterceptor}.
     * @throws IOException
     * @param <T> the response type.
     * @return the {@link Response}.
     */
    public abstract <T> Response<T> submit(Request<T> request, Decoder decoder, Encoder encoder,
            List<RequestInterceptor> requestInterceptors, List<ResponseInterceptor> responseInterceptors)
            throws IOException;

}
