/*
 * Creates a new MemoryUtils from a Context on each get() call, with no logging and no caching.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory implements Factory<MemoryUtils> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final MemoryUtils get() {
        // The Context is taken from its provider at call time, so the factory holds no Context
        // itself.
        Context context = this.contextProvider.get();
        return Preconditions.checkNotNull(
                new MemoryUtils(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider
    ) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Static creation point; the private constructor stores both arguments after assert checks
     * that apply only when assertions are enabled.
     */
    public static Factory<MemoryUtils> create(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory(module, contextProvider);
    }
}
