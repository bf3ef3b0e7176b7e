/*
 * Declares two kinds of entry point under the javax.inject Singleton scope annotation. Getters
 * hand out shared facility UI services. Inject methods fill the injectable fields of particular
 * fragments, one adapter and one dialog fragment.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;

import javax.inject.Singleton;

@Singleton
public interface FacilityUIComponent {
    /**
     * Each getter returns the instance that the implementing graph supplies for that type.
     */
    ReachabilityMonitor getReachabilityMonitor();

    FacilityUIManager getFacilityUIManager();

    MapConfiguration getMapConfiguration();

    BaseMapProvider getDisneyMapProvider();

    Time getTime();

    FacilityConfig getFacilityConfig();

    FacilityTypeContainer getFacilityTypeContainer();

    /**
     * Each inject method fills the injectable fields of the object passed to it, so it must be
     * called before that object reads them. The overload is chosen by the argument's static type.
     */
    void inject(FinderListFragment fragment);

    void inject(FinderFilterFragment fragment);

    void inject(FinderMapFragment fragment);

    void inject(DetailMapFragment fragment);

    void inject(ParkHoursFragment fragment);

    void inject(BlockoutCalendarFragment fragment);

    void inject(ParkInfoTodayFragment fragment);

    void inject(FinderDetailFragment fragment);

    void inject(FinderDetailAdapter adapter);

    void inject(FinderInfoWindowDialogFragment fragment);
}
