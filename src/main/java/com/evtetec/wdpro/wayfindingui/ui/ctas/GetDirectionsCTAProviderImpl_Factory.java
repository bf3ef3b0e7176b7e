/*
 * Each get call pulls a Context and a FacilityConfig from the two providers and builds a new
 * GetDirectionsCTAProviderImpl; no instance is cached here.
 */
package com.evtetec.wdpro.wayfindingui.ui.ctas;

import android.content.Context;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link GetDirectionsCTAProviderImpl} instances.
 */
public final class GetDirectionsCTAProviderImpl_Factory implements Factory {

    private final Provider<Context> contextProvider;
    private final Provider<FacilityConfig> facilityConfigProvider;

    @Override
    public final Object get() {
		return new GetDirectionsCTAProviderImpl(contextProvider.get(), facilityConfigProvider.get());
    }

    private GetDirectionsCTAProviderImpl_Factory(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) {

        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and fails at the first get call.
        assert(contextProvider != null);
        this.contextProvider = contextProvider;
        assert(facilityConfigProvider != null);
        this.facilityConfigProvider = facilityConfigProvider;
    }

    /**
     * The constructor is private, so create is the only way to obtain this factory.
     */
    public static Factory<GetDirectionsCTAProviderImpl> create(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) {
        return new GetDirectionsCTAProviderImpl_Factory(contextProvider, facilityConfigProvider);
    }
}
