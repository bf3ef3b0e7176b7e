package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;

/**
 * Facility services configuration that always reports the WGS coordinate system, whatever the
 * module holds.
 */
final class FinderModule$1 implements FacilityServicesConfiguration {

	final FinderModule finderModule;
    FinderModule$1(FinderModule finderModule) {
        this.finderModule = finderModule;       
    }

    public FacilityServicesConfiguration.CoordinateSystemType getCoordinateSystemType() {
        return FacilityServicesConfiguration.CoordinateSystemType.WGS;
    }

}
