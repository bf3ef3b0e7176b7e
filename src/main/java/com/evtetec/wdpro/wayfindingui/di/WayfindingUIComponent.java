/*
 * Injection interface for the wayfinding UI, marked with the javax.inject Singleton scope. Its
 * four getters hand out the map provider, the routing handler, the UI manager and the config. Each
 * inject method fills the injectable members of one activity or fragment. A screen must call its
 * inject method before it uses those members, because they stay unset until then.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;
import com.evtetec.wdpro.wayfindingui.ui.fragments.LocationSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.OnPropertyPreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment;

import javax.inject.Singleton;

@Singleton
public interface WayfindingUIComponent {

    WayfindingMapProvider getWayfindingMapProvider();

    RoutingHandler getRoutingHandler();

    WayfindingUIManager getWayfindingUIManager();

    WayfindingConfig getWayfindingConfig();

    /**
     * Each overload is chosen by the argument's static type, so the call must pass the concrete
     * screen type listed here.
     */
    void inject(final LocationSelectionActivity locationSelectionActivity);

    void inject(final LocationSelectionFragment locationSelectionFragment);

    void inject(final OnPropertyPreviewMapFragment onPropertyPreviewMapFragment);

    void inject(final PreviewMapFragment previewMapFragment);

    void inject(final RouteSelectionFragment routeSelectionFragment);

    void inject(final RoutingMapFragment routingMapFragment);

    void inject(final StepListFragment stepListFragment);
}
