package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

/**
 * A detail screen configuration that keeps the data provider it was built with.
 */
public abstract class BaseDetailConfig implements DetailScreenConfig {

    private final FacilityDetailsProvider facilityDetailsProvider;

    protected BaseDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        this.facilityDetailsProvider = facilityDetailsProvider;
    }

    @Override
    public final FacilityDetailsProvider getDataProvider() {
        return facilityDetailsProvider;
    }
}
