package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

/**
 * Holds the http client and the environment the list service calls go through.
 */
public final class ListServiceApiClientImpl implements ListServiceApiClient {

    final OAuthApiClient httpApiClient;
    final RemoteConfigEnvironment environment;

    public ListServiceApiClientImpl(final OAuthApiClient httpApiClient, final RemoteConfigEnvironment environment) {
        this.httpApiClient = httpApiClient;
        this.environment = environment;
    }
}
