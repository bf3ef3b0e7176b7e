/*
 * Declares what the finder graph hands out. There are seven getters for configuration, managers,
 * blockout filters and map settings, plus two methods that fill an activity the caller has already
 * created. Callers outside the graph use the getters instead of constructor injection.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.activities.LoaderActivity;
import com.evtetec.wdpro.android.mdx.activities.SplashActivity;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;

import java.util.List;

import javax.inject.Singleton;

/**
 * Singleton-scoped component that exposes the finder's configuration and managers to code outside
 * the graph, and fills the tutorial pages of the launch screens.
 */
@Singleton
public interface FinderComponent {

    FacetCategoryConfig getFacetCategoryConfig();

    FacilityConfig getFacilityConfig();

    FacilityUIManager getFacilityUIManager();

    ParkHoursManager getParkHoursManager();

    AnnualPassBlockoutManager getAnnualPassBlockoutManager();

    /**
     * The element type matches what FinderModule_ProvideBlockoutFiltersFactory produces: a lazily
     * cast view over the annual pass values.
     */
    List<ParkHoursHeader.Filter> getBlockoutFilter();

    MapConfiguration getMapConfiguration();

    /**
     * Members injection only: the activity instance must already exist, and this must run before
     * the activity reads any injected field.
     */
    void inject(LoaderActivity activity);

    void inject(SplashActivity activity);
}
