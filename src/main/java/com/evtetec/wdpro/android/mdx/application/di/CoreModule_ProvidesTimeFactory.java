package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

/**
 * Factory for Time with no dependencies. Each get() calls providesTime again, and a null result
 * throws.
 */
public final class CoreModule_ProvidesTimeFactory implements Factory<Time> {
    private final CoreModule module;

    private CoreModule_ProvidesTimeFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Time get() {
        Time provided = CoreModule.providesTime();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Time> create(CoreModule module) {
        return new CoreModule_ProvidesTimeFactory(module);
    }
}
