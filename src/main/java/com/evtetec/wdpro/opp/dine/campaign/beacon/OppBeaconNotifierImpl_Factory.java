/*
 * Dagger factory for OppBeaconNotifierImpl that keeps providers for the dispatcher and the
 * configuration and builds a fresh notifier from them on every get call.
 */
package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconNotifierImpl} instances.
 */
public final class OppBeaconNotifierImpl_Factory implements Factory<OppBeaconNotifierImpl> {
    private final Provider<OppBeaconDispatcher> oppBeaconDispatcherProvider;
    private final Provider<OppConfiguration> oppConfigurationProvider;

    private OppBeaconNotifierImpl_Factory(Provider<OppBeaconDispatcher> oppBeaconDispatcherProvider,
                                          Provider<OppConfiguration> oppConfigurationProvider) {
        assert oppBeaconDispatcherProvider != null;
        this.oppBeaconDispatcherProvider = oppBeaconDispatcherProvider;
        // These asserts act only when Java assertions are enabled; otherwise a null provider
        // surfaces at get.
        assert oppConfigurationProvider != null;
        this.oppConfigurationProvider = oppConfigurationProvider;
    }

    @Override
    public OppBeaconNotifierImpl get() {
        // Each new notifier reads the ranging duration from the configuration once, in its
        // constructor, so a later configuration change reaches only notifiers built afterwards.
        return new OppBeaconNotifierImpl(oppBeaconDispatcherProvider.get(), oppConfigurationProvider.get());
    }

    /**
     * Instances come only through create, because the constructor is private.
     */
    public static Factory<OppBeaconNotifierImpl> create(Provider<OppBeaconDispatcher> oppBeaconDispatcherProvider,
                                                        Provider<OppConfiguration> oppConfigurationProvider) {
        return new OppBeaconNotifierImpl_Factory(oppBeaconDispatcherProvider, oppConfigurationProvider);
    }
}
