/*
 * Dagger factory that builds CallResortCTAProvider from two injected providers; every get() call
 * pulls the current context and analytics helper and constructs a new instance, so nothing is
 * cached here.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallResortCTAProvider_Factory implements Factory<CallResortCTAProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

    /**
     * Private, so instances come only from create; the assert null checks run only when Java
     * assertions are enabled, otherwise a null provider fails later inside get().
     */
    private CallResortCTAProvider_Factory(Provider<Context> contextProvider,
            Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert resortAnalyticsUtilsProvider != null;
        this.resortAnalyticsUtilsProvider = resortAnalyticsUtilsProvider;
    }

    @Override
    public CallResortCTAProvider get() {
        // Argument order must match the constructor: context first, then the analytics helper.
        return new CallResortCTAProvider(contextProvider.get(), resortAnalyticsUtilsProvider.get());
    }

    public static Factory<CallResortCTAProvider> create(Provider<Context> contextProvider, Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) {
        return new CallResortCTAProvider_Factory(contextProvider, resortAnalyticsUtilsProvider);
    }
}
