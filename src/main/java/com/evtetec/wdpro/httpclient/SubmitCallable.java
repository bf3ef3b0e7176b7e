/*
 * Holds all the arguments of one HttpClientAdapter.submit call so the request can run on an
 * executor, such as the shared pool in HttpClientAdapter. The fields are set once in the
 * constructor, and call() passes them on unchanged.
 */
package com.evtetec.wdpro.httpclient;

import java.util.List;
import java.util.concurrent.Callable;

final class SubmitCallable<T> implements Callable<Response<T>> {

    private final Request<T> request;
    private final Decoder decoder;
    private final Encoder encoder;
    private final HttpClientAdapter adapter;
    private final List<RequestInterceptor> requestInterceptors;
    private final List<ResponseInterceptor> responseInterceptors;

    SubmitCallable(HttpClientAdapter adapter, Request<T> request, Decoder decoder, Encoder encoder,
            List<RequestInterceptor> requestInterceptors, List<ResponseInterceptor> responseInterceptors) {
        this.adapter = adapter;
        this.request = request;
        this.decoder = decoder;
        this.encoder = encoder;
        this.requestInterceptors = requestInterceptors;
        this.responseInterceptors = responseInterceptors;
    }

    @Override
    public Response<T> call() throws Exception {
        // Runs on the executor's thread; an IOException or UnSuccessStatusException thrown by
        // submit comes back to the caller through the Future.
        return adapter.submit(request, decoder, encoder, requestInterceptors, responseInterceptors);
    }
}
