/*
 * Creates a DineFeatureOptionsProvider from the shared preferences and bus providers; each get
 * call builds a new instance, which registers itself on the bus.
 */
package com.evtetec.wdpro.dine.host;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineFeatureOptionsProvider_Factory  implements Factory<DineFeatureOptionsProvider> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Bus> busProvider;

    @Override
    public final DineFeatureOptionsProvider get() {
        // Dependencies are fetched from the providers at each call, not when the factory is made.
        return new DineFeatureOptionsProvider(sharedPreferencesProvider.get(),
                                              busProvider.get());
    }

    /**
     * Private, so instances come only from create; the asserts run only when assertions are
     * enabled.
     */
    private DineFeatureOptionsProvider_Factory(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Bus> busProvider) {
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static Factory<DineFeatureOptionsProvider> create(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Bus> busProvider) {
        return new DineFeatureOptionsProvider_Factory(sharedPreferencesProvider, busProvider);
    }

}
