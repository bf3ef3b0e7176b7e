package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The {@link HttpClientAdapter} that sends requests through an {@link OkHttpClient}, whose
 * connection pool, cache and timeouts it shares. It runs the interceptors, decodes the payload of a
 * 2xx/3xx response and turns any other status into an {@link UnSuccessStatusException} once no
 * response interceptor asks for a retry.
 */
public class OkHttpClientAdapter extends HttpClientAdapter {

    private final OkHttpClient client;

    @Inject
    public OkHttpClientAdapter(OkHttpClient client) {
        this.client = Preconditions.checkNotNull(client, "The OkHttpClient cannot be null.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final <T> Response<T> submit(Request<T> request, Decoder decoder, Encoder encoder,
            List<RequestInterceptor> requestInterceptors, List<ResponseInterceptor> responseInterceptors)
            throws IOException {
        Response<Object> errorResponse;
        String errorReason;
        try {
            boolean retryRequest;
            do {
                if (HttpApiClient.getLogLevel() != HttpApiClient.LogLevel.NONE) {
                    DLog.d("HttpClient submit attempt: %d, method: %s %s", request.retryCount, request.method,
                            request.url);
                }
                // Interceptors run before every attempt and may change the url, headers or body.
                for (RequestInterceptor requestInterceptor : requestInterceptors) {
                    requestInterceptor.intercept(request);
                }

                com.squareup.okhttp.Response okResponse = newClient(request).newCall(buildRequest(request, encoder))
                        .execute();
                int responseCode = okResponse.code();
                Map<String, List<String>> headers = toHeaderMap(okResponse.headers());

                if (responseCode >= 200 && responseCode <= 399) {
                    T responsePayload = processPayload(okResponse.body(), decoder, request.responsePayloadClass);
                    Response<T> response = new Response<T>(responsePayload, responseCode, headers);
                    interceptResponse(responseInterceptors, response);
                    return response;
                }
                errorReason = okResponse.message();
                Object errorPayload = processError(okResponse.body(), request.errorPayloadClass, errorReason);
                errorResponse = new Response<Object>(errorPayload, responseCode, headers);
                retryRequest = interceptResponse(responseInterceptors, errorResponse);
                if (retryRequest) {
                    request.retryCount++;
                }
            } while (retryRequest);
        } catch (IOException exception) {
            // InterceptExceptions from the interceptors arrive here too, and are rethrown unchanged.
            for (ResponseInterceptor responseInterceptor : responseInterceptors) {
                if (responseInterceptor instanceof ExtendedResponseInterceptor) {
                    ((ExtendedResponseInterceptor) responseInterceptor).interceptException(exception);
                }
            }
            throw exception;
        }
        UnSuccessStatusException exception = new UnSuccessStatusException(errorResponse.statusCode, errorReason,
                errorResponse.payload);
        DLog.e(exception, "OkHttpClientAdapter server error");
        throw exception;
    }

    /**
     * The shared client, or a copy of it with the timeouts that the request sets.
     */
    private OkHttpClient newClient(Request<?> request) {
        if (request.connectTimeout == null && request.readTimeout == null) {
            return client;
        }
        OkHttpClient requestClient = client.clone();
        if (request.connectTimeout != null) {
            requestClient.setConnectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout != null) {
            requestClient.setReadTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
        }
        return requestClient;
    }

    private static com.squareup.okhttp.Request buildRequest(Request<?> request, Encoder encoder) throws IOException {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url);
        String contentType = null;
        for (Map.Entry<String, String> header : request.httpHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
            if (Headers.CONTENT_TYPE.equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
        }
        if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.HEADERS.ordinal()) {
            DLog.d("Headers: " + new Gson().toJson(request.httpHeaders));
        }

        RequestBody body = null;
        // A GET carries no body. POST and PUT always need one, even an empty one.
        if (request.method != Request.Method.GET) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (request.requestBody != null) {
                encoder.encode(request.requestBody, bytes);
            }
            if (request.requestBody != null || request.method != Request.Method.DELETE) {
                body = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null,
                        bytes.toByteArray());
            }
        }
        return builder.method(request.method.name(), body).build();
    }

    /**
     * Header names are looked up ignoring case, so "api-key" finds "Api-Key".
     */
    private static Map<String, List<String>> toHeaderMap(com.squareup.okhttp.Headers headers) {
        Map<String, List<String>> result = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        result.putAll(headers.toMultimap());
        return result;
    }

    /**
     * Every interceptor whose status filter matches sees the response; the result is true if any
     * of them asked for a retry.
     */
    private static boolean interceptResponse(List<ResponseInterceptor> responseInterceptors, Response<?> response)
            throws InterceptException {
        boolean retryRequest = false;
        for (ResponseInterceptor responseInterceptor : responseInterceptors) {
            if (responseInterceptor.interceptResponse(response.statusCode)) {
                responseInterceptor.intercept(response);
                retryRequest = responseInterceptor.shouldRetryRequest() || retryRequest;
            }
        }
        return retryRequest;
    }

    @SuppressWarnings("unchecked")
    private static <T> T processPayload(ResponseBody body, Decoder decoder, Class<T> responsePayloadClass)
            throws IOException {
        InputStream inputStream = body.byteStream();
        try {
            return (T) decoder.decode(inputStream, responsePayloadClass);
        } finally {
            body.close();
        }
    }

    /**
     * Reads the body of an unsuccessful response as the error payload type. A {@link ServerError}
     * whose body has no message gets the raw body, or the reason phrase when the body is JSON or
     * empty. A body that cannot be read gives a null payload.
     */
    private static Object processError(ResponseBody body, Class<?> errorPayloadClass, String reason) {
        Object errorPayload = null;
        try {
            String errorBody = body.string();
            Gson gson = new Gson();
            if (ServerError.class.isAssignableFrom(errorPayloadClass)) {
                String errorMessage = reason;
                ServerError serverError;
                try {
                    serverError = (ServerError) gson.fromJson(errorBody, errorPayloadClass);
                } catch (JsonParseException e) {
                    serverError = null;
                    errorMessage = errorBody;
                }
                if (serverError == null) {
                    serverError = (ServerError) gson.fromJson("{}", errorPayloadClass);
                }
                if (Strings.isNullOrEmpty(serverError.getErrorMessage())) {
                    serverError.setErrorMessage(errorMessage);
                }
                errorPayload = serverError;
            } else {
                errorPayload = gson.fromJson(errorBody, errorPayloadClass);
            }
        } catch (Exception e) {
            DLog.d(e, "There was no valid server error JSON coming from the server.");
        } finally {
            try {
                body.close();
            } catch (IOException e) {
                // nothing to do...
            }
        }
        return errorPayload;
    }
}
