/*
 * Dagger factory for OppBeaconManagerImpl: create stores a BeaconMonitor provider and an
 * OppBeaconNotifierImpl provider, and each get call queries both and passes the results to a new
 * manager.
 */
package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link OppBeaconManagerImpl} instances.
 */
public final class OppBeaconManagerImpl_Factory implements Factory<OppBeaconManagerImpl> {
    private final Provider<BeaconMonitor> beaconMonitorProvider;
    private final Provider<OppBeaconNotifierImpl> beaconNotifierProvider;

    private OppBeaconManagerImpl_Factory(Provider<BeaconMonitor> beaconMonitorProvider,
                                         Provider<OppBeaconNotifierImpl> beaconNotifierProvider) {
        assert beaconMonitorProvider != null;
        this.beaconMonitorProvider = beaconMonitorProvider;
        // These asserts act only when Java assertions are enabled; otherwise a null provider fails
        // later, at get.
        assert beaconNotifierProvider != null;
        this.beaconNotifierProvider = beaconNotifierProvider;
    }

    @Override
    public OppBeaconManagerImpl get() {
        // The providers are asked on every call rather than at creation, so their scope decides
        // whether managers share one monitor or notifier.
        return new OppBeaconManagerImpl(beaconMonitorProvider.get(), beaconNotifierProvider.get());
    }

    public static Factory<OppBeaconManagerImpl> create(Provider<BeaconMonitor> beaconMonitorProvider,
                                                       Provider<OppBeaconNotifierImpl> beaconNotifierProvider) {
        return new OppBeaconManagerImpl_Factory(beaconMonitorProvider, beaconNotifierProvider);
    }
}
