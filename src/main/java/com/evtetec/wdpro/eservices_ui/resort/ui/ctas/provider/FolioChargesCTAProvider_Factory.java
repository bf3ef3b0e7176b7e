package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds FolioChargesCTAProvider from providers of the analytics helper and
 * the access manager; every get() call asks both providers again and constructs a new instance, so
 * no provider object is shared between calls.
 */
public final class FolioChargesCTAProvider_Factory implements Factory<FolioChargesCTAProvider> {
    private final Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

    private final Provider<AccessManager> accessManagerProvider;

    /**
     * Reachable only through create; the assert checks on both providers run only when Java
     * assertions are enabled, so with them off a null provider fails inside get().
     */
    private FolioChargesCTAProvider_Factory(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider,
            Provider<AccessManager> accessManagerProvider) {
        assert resortAnalyticsUtilsProvider != null;
        this.resortAnalyticsUtilsProvider = resortAnalyticsUtilsProvider;
        assert accessManagerProvider != null;
        this.accessManagerProvider = accessManagerProvider;
    }

    @Override
    public FolioChargesCTAProvider get() {
        // Arguments follow the constructor order, analytics helper then access manager, just as in
        // the dining plan factory.
        return new FolioChargesCTAProvider(
        		resortAnalyticsUtilsProvider.get(), 
        		accessManagerProvider.get());
    }

    public static Factory<FolioChargesCTAProvider> create(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider, Provider<AccessManager> accessManagerProvider) {
        return new FolioChargesCTAProvider_Factory(resortAnalyticsUtilsProvider, accessManagerProvider);
    }
}
