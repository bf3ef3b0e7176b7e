/*
 * Stores an OAuth HTTP client, a facility environment, a facility update DAO, a delta decoder and
 * a locale as public fields set by its injected constructor. It defines no methods of its own.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public final class FacilityDeltaApiClientImpl {
    private static final String REGION_PARAM = "region";
    public OAuthApiClient httpApiClient;
    public FacilityEnvironment environment;
    public FacilityUpdateDAO dao;
    public FacilityDeltaDecoder facilityDeltaDecoder;
    public DisneyLocale locale;

    @Inject
    public FacilityDeltaApiClientImpl(OAuthApiClient httpApiClient, FacilityUpdateDAO dao,
                                      FacilityDeltaDecoder facilityDeltaDecoder,
                                      FacilityEnvironment facilityEnvironment,
                                      DisneyLocale locale) {
        // Guava's checkNotNull throws NullPointerException at construction if any of the first
        // four arguments is null. The locale is stored without a check.
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(facilityEnvironment);
        this.dao = Preconditions.checkNotNull(dao);
        this.facilityDeltaDecoder = Preconditions.checkNotNull(facilityDeltaDecoder);
        this.locale = locale;
    }

}
