/*
 * Builds SyncAdapter instances for Dagger. Each get() pulls a fresh Context and
 * SyncOperationsGroup from their providers and passes them to the SyncAdapter constructor. It then
 * runs the members injector on the new object, so its injected fields are set before it is
 * returned. Factories are obtained only through create(), since the constructor is private.
 */
package com.evtetec.wdpro.commons.sync;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SyncAdapter_Factory implements Factory<SyncAdapter> {
    private final MembersInjector<SyncAdapter> syncAdapterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<SyncOperationsGroup> operationsGroupProvider;

    private SyncAdapter_Factory(MembersInjector<SyncAdapter> syncAdapterMembersInjector,
            Provider<Context> contextProvider, Provider<SyncOperationsGroup> operationsGroupProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // surfaces later, as a NullPointerException in get().
        assert syncAdapterMembersInjector != null;
        this.syncAdapterMembersInjector = syncAdapterMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert operationsGroupProvider != null;
        this.operationsGroupProvider = operationsGroupProvider;
    }

    @Override
    public SyncAdapter get() {
        return MembersInjectors.injectMembers(syncAdapterMembersInjector,
                new SyncAdapter(contextProvider.get(), operationsGroupProvider.get()));
    }

    public static Factory<SyncAdapter> create(MembersInjector<SyncAdapter> syncAdapterMembersInjector,
            Provider<Context> contextProvider, Provider<SyncOperationsGroup> operationsGroupProvider) {
        return new SyncAdapter_Factory(syncAdapterMembersInjector, contextProvider, operationsGroupProvider);
    }
}
