/*
 * Builds a new ResortDetailMapPresenter on each get() call, passing the map configuration the
 * provider returns at that moment. The constructor is private, so the static create method is the
 * only way to obtain the factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 *  Factory used to generate presenter instance
 */

public final class ResortDetailMapPresenter_Factory implements Factory<ResortDetailMapPresenter> {
    private final Provider<MapConfiguration> mapConfigurationProvider;

    @Override
    public final ResortDetailMapPresenter get() {
        return new ResortDetailMapPresenter(mapConfigurationProvider.get());
    }

    private ResortDetailMapPresenter_Factory(final Provider<MapConfiguration> mapConfigurationProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails when get()
        // is called.
        assert (mapConfigurationProvider != null);
        this.mapConfigurationProvider = mapConfigurationProvider;
    }

    public static Factory<ResortDetailMapPresenter> create(final Provider<MapConfiguration> mapConfigurationProvider) {
        return new ResortDetailMapPresenter_Factory(mapConfigurationProvider);
    }

}
