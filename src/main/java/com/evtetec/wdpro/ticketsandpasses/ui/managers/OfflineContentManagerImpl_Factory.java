/*
 * Builds OfflineContentManagerImpl from one Provider per constructor dependency. The constructor
 * is private, so create is the only way to get a factory. Each get call asks every provider for a
 * value and builds a new manager. The fields are declared in a different order from the
 * constructor parameters, but get passes them in the constructor's order: bus, reachability
 * monitor, entitlements manager, persistence manager.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineContentManagerImpl_Factory
        implements Factory {
    private final Provider<Bus> busProvider;
    private final Provider<EntitlementsManager> entitlementsManagerProvider;
    private final Provider<PersistenceManager> persistenceManagerProvider;
    private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

    private OfflineContentManagerImpl_Factory(Provider<Bus> busProvider,
                                              Provider<ReachabilityMonitor> reachabilityMonitorProvider,
                                              Provider<EntitlementsManager> entitlementsManagerProvider,
                                              Provider<PersistenceManager> persistenceManagerProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider is stored
        // and fails later, inside get.
        assert busProvider != null;
        this.busProvider = busProvider;

        assert reachabilityMonitorProvider != null;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;

        assert entitlementsManagerProvider != null;
        this.entitlementsManagerProvider = entitlementsManagerProvider;

        assert persistenceManagerProvider != null;
        this.persistenceManagerProvider = persistenceManagerProvider;

    }

    @Override
    public final Object get() {
        // Every call builds a separate manager, so managers from separate get calls share none of
        // their in-memory cache or owner swid.
        return new OfflineContentManagerImpl(this.busProvider.get(),
                this.reachabilityMonitorProvider.get(), this.entitlementsManagerProvider.get(),
                this.persistenceManagerProvider.get());
    }

    public static Factory<OfflineContentManagerImpl> create(Provider<Bus> busProvider,
                                                            Provider<ReachabilityMonitor> reachabilityMonitorProvider,
                                                            Provider<EntitlementsManager> entitlementsManagerProvider,
                                                            Provider<PersistenceManager> persistenceManagerProvider) {
        return new OfflineContentManagerImpl_Factory(busProvider, reachabilityMonitorProvider,
                entitlementsManagerProvider, persistenceManagerProvider);
    }
}
