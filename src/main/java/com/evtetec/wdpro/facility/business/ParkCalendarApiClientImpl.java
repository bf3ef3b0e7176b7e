/*
 * Holds a non-null HTTP client and facility environment supplied by injection; checkNotNull
 * rejects nulls at construction, and no request methods are defined here.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public final class ParkCalendarApiClientImpl implements ParkCalendarApiClient {

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;

    @Inject
    public ParkCalendarApiClientImpl(OAuthApiClient httpApiClient, FacilityEnvironment facilityEnvironment) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(facilityEnvironment);
    }


}
