package com.evtetec.wdpro.beaconanalytics.models;

import android.os.AsyncTask;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends beacon reports as JSON to report URLs that are not on the apim host, off the main thread.
 * The result is the HTTP status of each request, or -1 where the request failed.
 */
public final class ReportTask extends AsyncTask<ReportTask.Request, Void, int[]> {

    private static final int TIMEOUT_MILLIS = 30 * 1000;

    /**
     * One report and the URL it goes to.
     */
    public static final class Request {
        public final URL url;
        public final String report;

        public Request(final URL url, final String report) {
            this.url = url;
            this.report = report;
        }
    }

    @Override
    protected int[] doInBackground(final Request... requests) {
        final int[] statuses = new int[requests.length];
        for (int i = 0; i < requests.length; i++) {
            statuses[i] = send(requests[i]);
        }
        return statuses;
    }

    /**
     * The report is PUT, as the apim reports are.
     */
    static int send(final Request request) {
        HttpURLConnection connection = null;
        try {
            final byte[] body = request.report.getBytes("UTF-8");
            connection = (HttpURLConnection) request.url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setFixedLengthStreamingMode(body.length);
            final OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            final int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                DLog.e("Beacon report to %s failed with status %d", request.url, status);
            }
            return status;
        } catch (IOException e) {
            DLog.e(e, "Unable to send beacon report to %s", request.url);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
