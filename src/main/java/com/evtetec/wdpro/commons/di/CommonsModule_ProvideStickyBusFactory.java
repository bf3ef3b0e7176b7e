/*
 * Supplies a StickyEventBus by asking the Bus provider for a value and casting it, so this factory
 * shares whatever instance and lifetime that provider gives.
 */
package com.evtetec.wdpro.commons.di;

import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonsModule_ProvideStickyBusFactory implements Factory<StickyEventBus> {
    private final CommonsModule module;
    private final Provider<Bus> busProvider;

    @Override
    public StickyEventBus get() {
        // The cast throws ClassCastException unless the provider returns a StickyEventBus, such as
        // the one the bus factory in this package builds.
        return Preconditions.checkNotNull((StickyEventBus) this.busProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CommonsModule_ProvideStickyBusFactory(CommonsModule module, Provider<Bus> busProvider) {
        // The constructor is private, so create is the only way to build this factory.
        assert module != null;
        this.module = module;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static Factory<StickyEventBus> create(CommonsModule module, Provider<Bus> busProvider) {
        return new CommonsModule_ProvideStickyBusFactory(module, busProvider);
    }
}
