/*
 * Holds the finder's hand-written configuration objects. FinderFacilityConfig gathers the
 * destination id, the wait-time facility types, the park hours setup and the wayfinding setup.
 * Vendomatic is asked live whether the animation feature is on. The two Guava functions are used
 * by the blockout and carousel factories to map enum values into list elements.
 * EarlyAdmissionParkHoursEntries is built inside getParkHoursConfig and builds the early admission
 * screen entry.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.ParkEarlyAdmissionFragment;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.EntertainmentVenue;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.LocationFilter;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.models.park_hours.MDXAnnualPass;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.model.FacilityCarouselItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.wdpro.facilityui.navigation.ParkHoursNavigationEntries;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.wayfindingui.ui.ctas.WayfindingNavigationEntriesImpl;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the finder timing and revision-limit constants. The nested helpers keep a reference to
 * it.
 */
public final class FinderModule {

    /**
     * Splash and fade timing values. Their units are not stated anywhere in this code.
     */
    private static final int DISTINCTLY_SPLASH_DURATION = 2000;
    private static final int DISTINCTLY_FADE_IN_DURATION = 250;
    private static final int DISTINCTLY_FADE_OUT_DURATION = 500;
    /**
     * Cap on stored revisions, kept beside the timing values.
     */
    private static final int COUCHBASE_REVISIONS_LIMIT = 10;

    /**
     * Always reports WGS; there is no branch or setting that picks another coordinate system.
     */
    static final class WgsFacilityServicesConfiguration implements FacilityServicesConfiguration {

        final FinderModule finderModule;
        WgsFacilityServicesConfiguration(FinderModule finderModule) {
            this.finderModule = finderModule;
        }

        public FacilityServicesConfiguration.CoordinateSystemType getCoordinateSystemType() {
            return FacilityServicesConfiguration.CoordinateSystemType.WGS;
        }

    }

    /**
     * Raw Guava Function that only casts its input to MDXAnnualPass. An input of any other type
     * throws ClassCastException at the moment that element is read.
     */
    static final class AnnualPassCastFunction implements Function {

        final FinderModule finderModule;
        AnnualPassCastFunction(FinderModule finderModule) {
            this.finderModule = finderModule;
        }

        public Object apply(Object obj) {
            return (MDXAnnualPass)obj;
        }

    }

    /**
     * FacilityConfig built from fixed values plus two injected collaborators. The wayfinding
     * entries are stored once, while Vendomatic is queried every time isDistinctlyEnabled is
     * called.
     */
    static final class FinderFacilityConfig implements FacilityConfig {

        final WayfindingNavigationEntriesImpl wayfindingNavigationEntries;
        final FinderModule finderModule;
        final Vendomatic vendomatic;

        FinderFacilityConfig(FinderModule finderModule,  WayfindingNavigationEntriesImpl wayfindingNavigationEntries, Vendomatic vendomatic) {
            this.finderModule = finderModule;
            this.wayfindingNavigationEntries = wayfindingNavigationEntries;
            this.vendomatic = vendomatic;
        }

        /**
         * Returns a fixed destination id string, the same on every call.
         */
        public String getDestination() {
            return "80007798;entityType=destination";
        }

        /**
         * Builds a new mutable set of two types on each call, so a caller that changes it does not
         * affect later calls.
         */
        public Set<FacilityType> getFacilityTypesWithWaitTime() {
            HashSet<FacilityType> hashset = new HashSet<>();
            hashset.add(MDXFacilityType.ATTRACTIONS);
            hashset.add(MDXFacilityType.ENTERTAINMENT);
            return hashset;
        }

        /**
         * Builds a new config on every call. It filters five parks by API name resource id, has no
         * sort order, uses five location filters and shows three tabs. The filter list order (MK,
         * AK, EPCOT, HS, Springs) differs from the location filter order (MK, EPCOT, HS, AK,
         * Springs).
         */
        public ParkHoursConfig getParkHoursConfig() {
            ParkHoursConfig.Builder builder = new ParkHoursConfig.Builder();
            // Arrays.asList gives a fixed-size list, so adding to or removing from parksToFilter
            // later throws UnsupportedOperationException.
            builder.parksToFilter = Arrays.asList(new Integer[] {
                Integer.valueOf(ThemePark.MAGIC_KINGDOM.getApiNameResourceId()), Integer.valueOf(ThemePark.ANIMAL_KINGDOM.getApiNameResourceId()), Integer.valueOf(ThemePark.EPCOT.getApiNameResourceId()), Integer.valueOf(ThemePark.HOLLYWOOD_STUDIO.getApiNameResourceId()), Integer.valueOf(EntertainmentVenue.DISNEY_SPRINGS.getApiNameResourceId())
            });
            // Empty and immutable, so this config applies no explicit park order.
            builder.parksSortOrder = Collections.emptyList();
            // Passes this config into the entry object, which keeps it as a back-reference.
            builder.parkHoursNavigationEntries = new EarlyAdmissionParkHoursEntries(this);
            builder.locationFilterItems = Lists.newArrayList(new LocationFilterItem[] {
                LocationFilter.MAGIC_KINGDOM, LocationFilter.EPCOT, LocationFilter.HOLLYWOOD_STUDIOS, LocationFilter.ANIMAL_KINGDOM, LocationFilter.DISNEY_SPRINGS
            });
            builder.showEarlyAdmission = true;
            // Tabs are appended in this order: today, park hours, blockout. Reordering these lines
            // reorders the list handed to ParkHoursConfig.
            builder.parkHoursTabs.add(ParkHoursConfig.ParkHourTabType.TODAY_TAB);
            builder.parkHoursTabs.add(ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB);
            builder.parkHoursTabs.add(ParkHoursConfig.ParkHourTabType.BLOCKOUT_TAB);
            return new ParkHoursConfig(builder, (byte) 0);
        }

        /**
         * Reuses the wayfinding entries captured at construction and turns the entry points on.
         */
        public WayfindingFacilityConfig getWayfindingFacilityConfig() {
            WayfindingFacilityConfig.Builder builder = new WayfindingFacilityConfig.Builder();
            builder.navigationEntries = wayfindingNavigationEntries;
            builder.showWayfindingEntryPoints = true;
            return new WayfindingFacilityConfig(builder, (byte) 0);
        }

        /**
         * Reads Vendomatic on each call instead of caching the value, so the result can change
         * while this config is alive.
         */
        public boolean isDistinctlyEnabled() {
            return vendomatic.isDistinctlyAnimationsEnabled();
        }

        private static final class EarlyAdmissionParkHoursEntries implements ParkHoursNavigationEntries {

            final FinderFacilityConfig facilityConfig;
            EarlyAdmissionParkHoursEntries(FinderFacilityConfig facilityConfig) {
                this.facilityConfig = facilityConfig;
            }

            public FragmentNavigationEntry getEarlyAdmissionOptionsNavigationEntry() {
                // Creates a new ParkEarlyAdmissionFragment for every entry requested. noPush is
                // set on the builder before build.
                FragmentNavigationEntry.Builder builder = new FragmentNavigationEntry.Builder(new ParkEarlyAdmissionFragment());
                builder.noPush = true;
                return builder.build();
            }

        }
    }

    /**
     * Raw Guava Function that wraps each FacilityType in a new FacilityCarouselItem. A
     * non-FacilityType input throws ClassCastException.
     */
    static final class FacilityCarouselItemFunction implements Function {

        final FinderModule finderModule;
        FacilityCarouselItemFunction(FinderModule finderModule) {
            this.finderModule = finderModule;
        }

        public Object apply(Object obj) {
            return new FacilityCarouselItem((FacilityType)obj);
        }

    }
}
