/*
 * Sends one HTTP request through HttpURLConnection, retrying it as long as a response interceptor
 * asks for a retry after an unsuccessful status. Each attempt runs the request interceptors, opens
 * a fresh connection, applies the timeouts, method and headers, and encodes any body. A 2xx or 3xx
 * reply is decoded with the caller's Decoder and returned after the response interceptors see it.
 * Any other status is turned into an error payload and shown to the interceptors; if none asks for
 * a retry, an UnSuccessStatusException is thrown. IOExceptions are passed to any
 * ExtendedResponseInterceptor before being rethrown.
 */
package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Http Url connection client adapter.
 */
public class HttpUrlConnectionClientAdapter extends HttpClientAdapter {

    /**
     * Subclasses can override this creator to well configure the {@link HttpURLConnection} creation.
     * 
     * @param url the {@link URL}
     * @return the {@link HttpURLConnection}
     * @throws IOException
     */
    protected HttpURLConnection openUrlConnection(URL url) throws IOException {
        // Each attempt calls this to get a new connection, wrapped by HttpInstrumentation;
        // overriding it changes how every attempt connects.
        return (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final <T> Response<T> submit(Request<T> request, Decoder decoder, Encoder encoder,
            List<RequestInterceptor> requestInterceptors, List<ResponseInterceptor> responseInterceptors)
            throws IOException {
        // Both are assigned in every pass of the loop and read after it to build the exception for
        // the last failed attempt.
        HttpURLConnection httpURLConnection;
        Response<Object> errorResponse;
        try {
            boolean retryRequest;
            do {
                // Logging costs nothing at level NONE; retryCount starts at the request's value
                // and rises by one per retry, so later attempts log higher counts.
                if (HttpApiClient.getLogLevel() != HttpApiClient.LogLevel.NONE) {
                    DLog.d("HttpClient submit attempt: %d, method: %s %s", request.retryCount, request.method,
                            request.url);
                }
                // These run again on every retry against the same request object, so changes they
                // make (for example a refreshed header) take effect on the next attempt.
                for (RequestInterceptor requestInterceptor : requestInterceptors) {
                    requestInterceptor.intercept(request);
                }

                httpURLConnection = openUrlConnection(request.url);
                if (request.connectTimeout != null) {
                    httpURLConnection.setConnectTimeout(request.connectTimeout);
                }
                if (request.readTimeout != null) {
                    httpURLConnection.setReadTimeout(request.readTimeout);
                }
                httpURLConnection.setRequestMethod(request.method.name());
                // Headers are copied onto the connection here, after the request interceptors, so
                // headers those interceptors add are sent.
                Map<String, String> headers = Collections.unmodifiableMap(request.httpHeaders);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    httpURLConnection.setRequestProperty(header.getKey(), header.getValue());
                }

                if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.HEADERS.ordinal()) {
                	DLog.d("Headers: " + new Gson().toJson(httpURLConnection.getRequestProperties()));
                }

                // Output mode is switched on only when there is a body; the stream is closed
                // before the status is read, so the whole body has been written first.
                if (request.requestBody != null) {
                    OutputStream outputStream = null;
                    try {
                        httpURLConnection.setDoOutput(true);
                        outputStream = httpURLConnection.getOutputStream();
                        encoder.encode(request.requestBody, outputStream);
                    } finally {
                        Closeables.close(outputStream, true);
                    }
                }
                // Reading the status sends the request and waits for the reply, subject to the
                // read timeout set above.
                int responseCode = httpURLConnection.getResponseCode();

                boolean isSuccessCode = responseCode >= 200 && responseCode <= 299;
                // A 3xx status such as 304 takes the success path, and its body is decoded like a
                // 2xx body.
                boolean isRedirectCode = responseCode >= 300 && responseCode <= 399;

                if (isSuccessCode || isRedirectCode) {
                    T responsePayload = processPayload(httpURLConnection, decoder, request.responsePayloadClass);
                    Response<T> response = new Response<T>(responsePayload, responseCode, httpURLConnection
                            .getHeaderFields());
                    interceptResponse(responseInterceptors, response);
                    return response;
                } else {
                    @SuppressWarnings("unchecked")
                    Class<Object> errorPayloadClass = (Class<Object>) request.errorPayloadClass;
                    Object errorResponsePayload = processError(httpURLConnection, errorPayloadClass);
                    errorResponse = new Response<Object>(errorResponsePayload, responseCode,
                            httpURLConnection.getHeaderFields());
                    // A retry is asked for only on this error path; a 2xx or 3xx result returns at
                    // once, whatever the interceptors want.
                    retryRequest = interceptResponse(responseInterceptors, errorResponse);
                    if (retryRequest) {
                        request.retryCount++;
                    }
                }
            } while (retryRequest);
        } catch (IOException exception) {
            // InterceptException is an IOException, so a failure thrown by an interceptor also
            // reaches this handler and is rethrown after the interceptors are told.
            interceptException(responseInterceptors, exception);
            throw exception;
        }
        // Reached only once an error response gets no retry; it carries the last status, the
        // reason phrase and the decoded error payload.
        UnSuccessStatusException exception = new UnSuccessStatusException(errorResponse.statusCode,
                httpURLConnection.getResponseMessage(), errorResponse.payload);
        DLog.e("OkHttpClientAdapter server error", exception);
        throw exception;
    }

    private static boolean interceptResponse(List<ResponseInterceptor> responseInterceptors,
            Response<?> response) throws InterceptException {
        // Returns true if any interceptor that matches the status asks for a retry, and every
        // matching interceptor still runs. Example: for a 401, if A matches and asks for a retry
        // and B matches and does not, the result is true.
        boolean retryRequest = false;
        for (ResponseInterceptor responseInterceptor : responseInterceptors) {
            if (responseInterceptor.interceptResponse(response.statusCode)) {
                responseInterceptor.intercept(response);
                if (responseInterceptor.shouldRetryRequest() || retryRequest) {
                    retryRequest = true;
                }
            }
        }
        return retryRequest;
    }

    private static void interceptException(List<ResponseInterceptor> responseInterceptors,
            IOException ioException) throws InterceptException {
        // Only interceptors that also implement ExtendedResponseInterceptor are told about the
        // exception; the rest are skipped.
        for (ResponseInterceptor responseInterceptor : responseInterceptors) {
            if (responseInterceptor instanceof ExtendedResponseInterceptor) {
                ((ExtendedResponseInterceptor) responseInterceptor).interceptException(ioException);
            }
        }
    }

    /**
     * Always closes the error stream and disconnects. Any failure, including a missing error
     * stream or an unparseable body, is logged and yields a null payload instead of an exception.
     */
    private static Object processError(HttpURLConnection httpURLConnection, Class<?> errorPayloadClass) {
        InputStream errorInputStream = null;
        Object errorResponsePayload = null;
        try {
            errorInputStream = httpURLConnection.getErrorStream();
            InputStreamReader inputStreamReader = new InputStreamReader(errorInputStream);
            Gson gson = new Gson();
            // ServerError types always end up with a message: the server's own, or otherwise the
            // reason phrase, or the raw body when it is not valid JSON.
            if (ServerError.class.isAssignableFrom(errorPayloadClass)) {
                String errorPayload = CharStreams.toString(inputStreamReader);
                // Falls back to the raw body when it is not valid JSON
                String errorMessage = errorPayload;
                ServerError serverError;
                try {
                    serverError = (ServerError) gson.fromJson(errorPayload, errorPayloadClass);
                    // Runs only when the body parsed, so a parsed error without a message of its
                    // own gets the HTTP reason phrase rather than the raw JSON text.
                    errorMessage = httpURLConnection.getResponseMessage();
                } catch (JsonParseException e) {
                    // Parsing "{}" gives an empty instance, so the caller still gets a ServerError
                    // that holds the raw body as its message.
                    serverError = (ServerError) gson.fromJson("{}", errorPayloadClass);
                }
                if (Strings.isNullOrEmpty(serverError.getErrorMessage())) {
                    serverError.setErrorMessage(errorMessage);
                }
                errorResponsePayload = serverError;
            } else {
                // Other error types are read with Gson straight from the stream; error bodies
                // never go through the Decoder passed to submit.
                errorResponsePayload = gson.fromJson(inputStreamReader, errorPayloadClass);
            }
        } catch (Exception e) {
            DLog.d(e, "There was no valid server error JSON coming from the server.");
        } finally {
            try {
                Closeables.close(errorInputStream, true);
                httpURLConnection.disconnect();
            } catch (IOException e) {
                // nothing to do...
            }
        }
        return errorResponsePayload;
    }

    private static <T> T processPayload(HttpURLConnection httpURLConnection, Decoder decoder,
            Class<T> responsePayloadClass) throws IOException {
        T responsePayload = null;
        InputStream inputStream = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            // The decoder returns an untyped value, and the cast to T is unchecked.
            responsePayload = (T) decoder.decode(inputStream, responsePayloadClass);
        } finally {
            Closeables.close(inputStream, true);
            httpURLConnection.disconnect();
        }
        return responsePayload;
    }
}
