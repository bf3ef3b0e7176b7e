/*
 * Produces a SyncOperationsGroup from a SyncOperations instance via the static
 * CoreModule.providesGroup. Each get() resolves SyncOperations through its provider and calls the
 * module method. It throws NullPointerException if the group comes back null, so an injected group
 * is never null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.sync.SyncOperations;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvidesGroupFactory implements Factory<SyncOperationsGroup> {
    private final CoreModule module;
    /**
     * Resolved inside get(), so SyncOperations is created only when a group is requested.
     */
    private final Provider<SyncOperations> syncOperationsProvider;

    private CoreModule_ProvidesGroupFactory(CoreModule module,
                                           Provider<SyncOperations> syncOperationsProvider) {
        assert module != null;
        this.module = module;
        assert syncOperationsProvider != null;
        this.syncOperationsProvider = syncOperationsProvider;
    }

    @Override
    public SyncOperationsGroup get() {
        // Called anew on every get(); this factory holds no earlier group.
        SyncOperationsGroup provided = CoreModule.providesGroup(syncOperationsProvider.get());

        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory per call; null arguments are caught only when assertions are enabled.
     */
    public static Factory<SyncOperationsGroup> create(
            CoreModule module, Provider<SyncOperations> syncOperationsProvider) {
        return new CoreModule_ProvidesGroupFactory(module, syncOperationsProvider);
    }
}
