package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Entry point of the http client: {@link #get(String, Class)}, {@link #post(String, Class)},
 * {@link #put(String, Class)} and {@link #delete(String, Class)} start a {@link RequestBuilder}
 * whose {@link RequestBuilder#execute()} sends the request through the {@link HttpClientAdapter}.
 * A status outside 2xx/3xx ends in an {@link UnSuccessStatusException}.
 */
public class HttpApiClient {

    /**
     * How much the client and its encoders and decoders log: nothing, the requests with their
     * headers, or the bodies as well.
     */
    public enum LogLevel {
        NONE, HEADERS, FULL
    }

    /**
     * Builds the interceptors that run on every request of the client. It is asked again for each
     * request, so interceptors that keep per-request state are not shared.
     */
    public interface InterceptorFactory {
        List<Interceptor> createInterceptors();
    }

    private final HttpClientAdapter adapter;
    private final Decoder defaultDecoder;
    private final InterceptorFactory interceptorFactory;

    public HttpApiClient(HttpClientAdapter adapter) {
        this(adapter, new Decoder.GsonDecoder(), null);
    }

    public HttpApiClient(HttpClientAdapter adapter, InterceptorFactory interceptorFactory) {
        this(adapter, new Decoder.GsonDecoder(), interceptorFactory);
    }

    /**
     * @param defaultDecoder decodes the payloads of the requests that set no decoder of their own.
     * @param interceptorFactory may be null when no interceptor runs on every request.
     */
    public HttpApiClient(HttpClientAdapter adapter, Decoder defaultDecoder, InterceptorFactory interceptorFactory) {
        this.adapter = Preconditions.checkNotNull(adapter, "The adapter cannot be null.");
        this.defaultDecoder = Preconditions.checkNotNull(defaultDecoder, "The decoder cannot be null.");
        this.interceptorFactory = interceptorFactory;
    }

    /**
     * Follows the logging level of the app: bodies are logged at verbose, requests and headers at
     * debug, nothing above.
     */
    public static LogLevel getLogLevel() {
        if (DLog.isVerboseEnabled()) {
            return LogLevel.FULL;
        }
        return DLog.isDebugEnabled() ? LogLevel.HEADERS : LogLevel.NONE;
    }

    public <T> RequestBuilder<T> get(String baseUrl, Class<T> responsePayloadClass) {
        return new RequestBuilder<T>(this, Request.Method.GET, baseUrl, responsePayloadClass);
    }

    public <T> RequestBuilder<T> post(String baseUrl, Class<T> responsePayloadClass) {
        return new RequestBuilder<T>(this, Request.Method.POST, baseUrl, responsePayloadClass);
    }

    public <T> RequestBuilder<T> put(String baseUrl, Class<T> responsePayloadClass) {
        return new RequestBuilder<T>(this, Request.Method.PUT, baseUrl, responsePayloadClass);
    }

    public <T> RequestBuilder<T> delete(String baseUrl, Class<T> responsePayloadClass) {
        return new RequestBuilder<T>(this, Request.Method.DELETE, baseUrl, responsePayloadClass);
    }

    /**
     * Collects the parts of one request: the url, the headers, the body, how to encode it, how to
     * decode the answer and the interceptors of this request alone.
     *
     * @param <T> the type of the response payload.
     */
    public static class RequestBuilder<T> {

        private final HttpApiClient client;
        private final Request.Method method;
        private final Uri.Builder uriBuilder;
        private final Class<T> responsePayloadClass;
        /**
         * The headers of the request, by name.
         */
        public final Map<String, String> httpHeaders = new LinkedHashMap<String, String>();
        private final List<RequestInterceptor> requestInterceptors = new ArrayList<RequestInterceptor>();
        private final List<ResponseInterceptor> responseInterceptors = new ArrayList<ResponseInterceptor>();
        private Object body;
        private Class<?> errorPayloadClass = ServerError.class;
        private Decoder decoder;
        private Encoder encoder = new Encoder.DefaultEncoder();
        private Integer connectTimeout;
        private Integer readTimeout;

        protected RequestBuilder(HttpApiClient client, Request.Method method, String baseUrl,
                Class<T> responsePayloadClass) {
            this.client = client;
            this.method = method;
            this.uriBuilder = Uri.parse(Preconditions.checkNotNull(baseUrl, "The base url cannot be null."))
                    .buildUpon();
            this.responsePayloadClass = Preconditions.checkNotNull(responsePayloadClass);
        }

        /**
         * Appends one path segment, encoding it: "a/b" is sent as "a%2Fb".
         */
        public RequestBuilder<T> appendPath(String segment) {
            uriBuilder.appendPath(segment);
            return this;
        }

        /**
         * Appends an already encoded path, which may hold several segments ("a/b").
         */
        public RequestBuilder<T> appendEncodedPath(String encodedPath) {
            uriBuilder.appendEncodedPath(encodedPath);
            return this;
        }

        /**
         * Adds a query parameter, encoded; the same name may be added more than once. A null value
         * adds nothing.
         */
        public RequestBuilder<T> withParam(String name, String value) {
            if (value != null) {
                uriBuilder.appendQueryParameter(name, value);
            }
            return this;
        }

        /**
         * Sets a header; a later call with the same name replaces the value.
         */
        public RequestBuilder<T> withHeader(String name, String value) {
            httpHeaders.put(name, value);
            return this;
        }

        public RequestBuilder<T> acceptsJson() {
            return withHeader(Headers.ACCEPTS, Headers.CONTENT_TYPE_JSON);
        }

        public RequestBuilder<T> acceptsAll() {
            return withHeader(Headers.ACCEPTS, Headers.CONTENT_TYPE_All_MEDIA_TYPES);
        }

        /**
         * Declares a body of any media type.
         */
        public RequestBuilder<T> addAllMediaContentTypeHeader() {
            return withHeader(Headers.CONTENT_TYPE, Headers.CONTENT_TYPE_All_MEDIA_TYPES);
        }

        public RequestBuilder<T> setJsonContentType() {
            return withHeader(Headers.CONTENT_TYPE, Headers.CONTENT_TYPE_JSON);
        }

        public RequestBuilder<T> setUrlEncodedContentType() {
            return withHeader(Headers.CONTENT_TYPE, Headers.CONTENT_TYPE_APPLICATION_URLENCODED);
        }

        /**
         * @param body a String or byte[] sent as it is, or an object encoded by the request encoder.
         */
        public RequestBuilder<T> withBody(Object body) {
            this.body = body;
            return this;
        }

        public RequestBuilder<T> withRequestEncoder(Encoder encoder) {
            this.encoder = Preconditions.checkNotNull(encoder);
            return this;
        }

        public RequestBuilder<T> withResponseDecoder(Decoder decoder) {
            this.decoder = Preconditions.checkNotNull(decoder);
            return this;
        }

        /**
         * @param errorPayloadClass the type the body of an unsuccessful response is read as; it
         *            reaches the caller as {@link UnSuccessStatusException#error}.
         */
        public RequestBuilder<T> withErrorPayload(Class<?> errorPayloadClass) {
            this.errorPayloadClass = Preconditions.checkNotNull(errorPayloadClass);
            return this;
        }

        public RequestBuilder<T> withRequestInterceptor(RequestInterceptor interceptor) {
            requestInterceptors.add(Preconditions.checkNotNull(interceptor));
            return this;
        }

        public RequestBuilder<T> withResponseInterceptor(ResponseInterceptor interceptor) {
            responseInterceptors.add(Preconditions.checkNotNull(interceptor));
            return this;
        }

        /**
         * @param timeout in milliseconds.
         */
        public RequestBuilder<T> withConnectionTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * @param timeout in milliseconds.
         */
        public RequestBuilder<T> withReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Sends the request on the calling thread.
         *
         * @return the {@link Response} of a 2xx/3xx status.
         * @throws UnSuccessStatusException for any other status, carrying the error payload.
         * @throws IOException when the request cannot be sent or its answer read, or an interceptor
         *             stops it.
         */
        public Response<T> execute() throws IOException {
            try {
                return createCallable().call();
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // SubmitCallable declares Exception, but the adapters throw only the two above.
                throw new IOException(e);
            }
        }

        /**
         * Sends the request on the client's thread pool.
         */
        public Future<Response<T>> executeAsync() {
            try {
                return HttpClientAdapter.EXECUTOR.submit(createCallable());
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * The request as built so far, before any interceptor has run.
         */
        Request<T> buildRequest() throws MalformedURLException {
            Request<T> request = new Request<T>(method, new URL(uriBuilder.build().toString()), responsePayloadClass);
            request.httpHeaders.putAll(httpHeaders);
            request.requestBody = body;
            request.errorPayloadClass = errorPayloadClass;
            request.connectTimeout = connectTimeout;
            request.readTimeout = readTimeout;
            return request;
        }

        /**
         * The decoder set on this request, or the one of the client.
         */
        Decoder getResponseDecoder() {
            if (decoder != null) {
                return decoder;
            }
            return Void.class.equals(responsePayloadClass) ? NO_PAYLOAD_DECODER : client.defaultDecoder;
        }

        private SubmitCallable<T> createCallable() throws MalformedURLException {
            Request<T> request = buildRequest();

            // The client's own interceptors run first, so for example a missing connection stops the
            // request before a token is fetched for it.
            List<RequestInterceptor> allRequestInterceptors = new ArrayList<RequestInterceptor>();
            List<ResponseInterceptor> allResponseInterceptors = new ArrayList<ResponseInterceptor>();
            if (client.interceptorFactory != null) {
                for (Interceptor interceptor : client.interceptorFactory.createInterceptors()) {
                    allRequestInterceptors.add(interceptor);
                    allResponseInterceptors.add(interceptor);
                }
            }
            allRequestInterceptors.addAll(requestInterceptors);
            allResponseInterceptors.addAll(responseInterceptors);

            return new SubmitCallable<T>(client.adapter, request, getResponseDecoder(), encoder,
                    allRequestInterceptors, allResponseInterceptors);
        }
    }

    /**
     * Used for Void payloads when the request sets no decoder: the body is left unread.
     */
    private static final Decoder NO_PAYLOAD_DECODER = new Decoder() {
        @Override
        public Object decode(InputStream body, Type type) {
            return null;
        }
    };
}
