/*
 * Supplies a Bus for injection by building a fresh StickyEventBus on every get call, so any
 * sharing of one instance has to come from scoping outside this factory.
 */
package com.evtetec.wdpro.commons.di;

import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonsModule_ProvideBusFactory implements Factory<Bus> {
    private final CommonsModule module;

    @Override
    public Bus get() {
        // A newly constructed object is never null, so this check always passes.
        return Preconditions.checkNotNull(
                new StickyEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CommonsModule_ProvideBusFactory(CommonsModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Bus> create(CommonsModule module) {
        return new CommonsModule_ProvideBusFactory(module);
    }
}
