package com.evtetec.wdpro.facilityui.fragments;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;

/**
 * Configures wayfinding behaviour for the Facilities UI.
 */
public final class WayfindingFacilityConfig {
    /**
     * The fields are public and mutable. The config copies them once, when it is constructed.
     */
    public static final class Builder {

        public boolean showWayfindingEntryPoints;
        public WayfindingNavigationEntries navigationEntries;

    }

    public final boolean showWayfindingEntryPoints;
    public final WayfindingNavigationEntries navigationEntries;

    // Public entry point for building a config from a Builder; the byte argument is ignored.
    public WayfindingFacilityConfig(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Later changes to the builder do not affect a config that is already built.
     */
    private WayfindingFacilityConfig(Builder builder){
        this.showWayfindingEntryPoints = builder.showWayfindingEntryPoints;
        this.navigationEntries = builder.navigationEntries;
    }

    /**
     * Supplies the navigation entry used to show directions to a facility.
     */
    public interface WayfindingNavigationEntries {

        /**
         * Returns the entry used to open directions to a facility, given its universal id and the
         * active filter.
         */
        NavigationEntry getFacilityDirectionsNavigationEntry(String startingUniversalID, Context context, FacilityFilter filter);
    }
}
