/*
 * Runs a GET with a JSON Accept header on a background thread, reads the whole body as UTF-8 text
 * and passes it to BeaconConfig.loadFrom in onPostExecute on the main thread. Every failure
 * returns null, which onPostExecute skips, so a failed fetch never reaches the config.
 */
package com.evtetec.wdpro.beaconservices.model;

import android.os.AsyncTask;

import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.dlog.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the beacon config text from a URL and hands it to the config on the main thread.
 */
public final class FetchConfigTask extends AsyncTask<URL, Void, String> {

    private static final int TIMEOUT_MILLIS = 30 * 1000;

    private final BeaconConfig beaconConfig;

    public FetchConfigTask(final BeaconConfig beaconConfig) {
        this.beaconConfig = beaconConfig;
    }

    @Override
    protected String doInBackground(final URL... urls) {
        // Only the first URL is used; any further URLs are ignored.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) urls[0].openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            final int status = connection.getResponseCode();
            // A status outside 200 to 299 returns null without reading the body.
            if (status < 200 || status >= 300) {
                DLog.e("Beacon config request to %s failed with status %d", urls[0], status);
                return null;
            }
            final InputStream in = connection.getInputStream();
            try {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int read;
                // Copies the body in 4096-byte chunks until read returns -1, so a body of any
                // length is read whole before it is decoded.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            DLog.e(e, "Unable to fetch beacon config from %s", urls[0]);
            return null;
        } finally {
            // Disconnecting in finally covers the success path and every failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only a non-empty answer reaches the config, which parses and caches it.
     */
    @Override
    protected void onPostExecute(final String config) {
        // A whitespace-only answer is skipped as well as null.
        if (config != null && !config.trim().isEmpty()) {
            beaconConfig.loadFrom(config);
        }
    }
}
