/*
 * Binds the dine SDK's host-side types for dependency injection. Static providers hand out the
 * app's config, the WDW destination code, the dining facility type and concrete manager
 * implementations behind the SDK interfaces. The instance's only job is its constructor, which
 * stores the destination time zone in a static field of TimeUtility. provideDestinationTimeZone
 * later reads that field back, so the zone set here reaches every user of TimeUtility.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.service.business.DestinationCode;

import java.util.TimeZone;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides dine SDK modules' dependecies
 */
public class DineHostModule {

    /**
     * Must run before any TimeZone is provided, or the provider returns whatever the static field
     * held before. Each new instance overwrites the shared zone for all readers.
     */
    public DineHostModule(TimeZone destinationTimeZone) {
        TimeUtility.destinationTimeZone = destinationTimeZone;
    }

    @Singleton
    static DiningConfiguration providesDiningConfiguration(final MdxConfig config) {
        return config;
    }

    /**
     * The zone that the constructor wrote for the dine SDK.
     */
    @Singleton
    static TimeZone provideDestinationTimeZone() {
        return TimeUtility.destinationTimeZone;
    }

    @Singleton
    static DestinationCode provideDestinationCode() {
        return DestinationCode.WDW;
    }

    @Named("DiningFacilityType")
    @Singleton
    static FacilityType provideDiningFacilityType() {
        return MDXFacilityType.DINING;
    }

    @Singleton
    static DineSearchCalendarManager provideDineResortReservationManager(
            final DineSearchCalendarManagerImpl dineSearchCalendarManager) {
        return dineSearchCalendarManager;
    }

    @Singleton
    static DineItineraryCacheManager provideDineItineraryCacheManager(DineItineraryCacheManagerImpl impl) {
        return impl;
    }

}
