/*
 * Times each HTTP call and reports it to the analytics helper taken from the application context.
 * intercept(Request) stores the request and a start time, adds request id headers and, when soft
 * launch is enabled, a pool override header. intercept(Response) then reads those stored fields,
 * so it needs a prior request call on the same instance, and each new request replaces them.
 */
package com.evtetec.wdpro.httpclient;

import android.os.SystemClock;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;

import java.net.HttpURLConnection;
import java.util.Map;

public class AnalyticsInterceptor implements Interceptor {

    /**
     * Inclusive upper bounds for the 2xx, 3xx and 5xx ranges; 4xx and other codes fall in none of
     * them.
     */
    private static final int HTTP_SERVER_OK_END = 299;
    private static final int HTTP_SERVER_REDIRECT_END = 399;
    private static final int HTTP_SERVER_ERROR_END = 599;

    private long startTime;
    private AnalyticsHelper analyticsHelper;
    private Request<?> request;

    public AnalyticsInterceptor() {
        analyticsHelper = MdxApplication.getGlobalContext().getAnalyticsHelper();
    }

    @Override
    public void intercept(Request<?> request) {
        this.request = request;
        startTime = SystemClock.elapsedRealtime();
        IOUtility.addUniqueRequestIdHeadersToRequest(request);
        if (MdxConfig.isUseSoftLaunchEnabled()) {
            request.putHeader("X-Disney-Internal-PoolOverride-WDPROAPI", "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
        }
    }

    @Override
    public void intercept(Response<?> response) {
        final int statusCode = response.getStatusCode();

        boolean isStatusSuccess = false;
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode <= HTTP_SERVER_OK_END) {
            isStatusSuccess = true;
        }
        boolean isStatusRedirect = false;
        if (statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode <= HTTP_SERVER_REDIRECT_END) {
            isStatusRedirect = true;
        }
        boolean isStatusServerError = false;
        if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && statusCode <= HTTP_SERVER_ERROR_END) {
            isStatusServerError = true;
        }

        String requestUrl = request.getUrl().toExternalForm();

        Map<String, String> requestHeaders = request.getHttpHeaders();

        String conversationId = requestHeaders.get("X-Conversation-Id");
        // Milliseconds from elapsedRealtime, which keeps counting across wall-clock changes;
        // payloadSize comes from the request's own Content-Length header and is null when that
        // header is absent.
        String downloadTime = String.valueOf(SystemClock.elapsedRealtime() - startTime);
        String payloadSize = requestHeaders.get("Content-Length");

        // A 304 is tracked as a normal call, a 503 as an error, and a 404 is not reported at all.
        if (isStatusSuccess || isStatusRedirect) {
            analyticsHelper.trackService(requestUrl, downloadTime, payloadSize, conversationId,
                    String.valueOf(statusCode));
        } else if (isStatusServerError) {
            analyticsHelper.trackServiceError(requestUrl, downloadTime, String.valueOf(statusCode));
        }
    }

    @Override
    public boolean interceptResponse(int statusCode) {
        // Every status code is accepted without inspection.
        return true;
    }

    @Override
    public boolean shouldRetryRequest() {
        return false;
    }
}
