/*
 * Fetches park hours over HTTP. The constructor takes the finder service base URL from the
 * environment held in the injected Settings. getParkHours builds the request URL from that base
 * and returns the array that the OAuth client deserializes.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.park.settings.Settings;

import java.io.IOException;

import javax.inject.Inject;

public final class ParkHoursApiClientImpl implements ParkHoursApiClient {
    private final OAuthApiClient httpApiClient;

    private final WDWEnvironment wdwEnvironment;

    @Inject
    public ParkHoursApiClientImpl(OAuthApiClient httpApiClient, Settings settings) {
        this.httpApiClient = httpApiClient;
        // The cast throws ClassCastException if Settings holds any environment other than a
        // WDWEnvironment, so construction fails early.
        this.wdwEnvironment = (WDWEnvironment) settings.getEnvironment();
    }

    @Override
    public final ParkHours[] getParkHours() throws IOException {
        // With base URL B, this yields "B/parkhours/80007798;entityType=destination?days=190", a
        // request for 190 days of hours for that fixed destination.
        String url = String.format("%s/parkhours/%s?days=190", wdwEnvironment.finderServiceBaseUrl, "80007798;entityType=destination");
        // The payload is of the array type requested, and null wherever the client's payload is.
        return httpApiClient.get(url, ParkHours[].class).withPublicAuthentication().execute().payload;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CacheContextModifier
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final ParkHoursApiClient noCache() {
        return null;
    }

    @Override
    public final ParkHoursApiClient preload() {
        return null;
    }
}
