/*
 * Supplies a PhotoPassPlusHostContext. Each get() constructs a new FinderModule$6 from the stored
 * module and a Context fetched from contextProvider. The result is typed as
 * PhotoPassPlusHostContext.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesPhotoPassPlusFactory implements Factory {
    private final FinderModule module;
    private final Provider<Context> contextProvider;

    /**
     * A fresh FinderModule$6 is made per call, so callers never share one through this factory.
     * The null check cannot trip on the result of new, but contextProvider is read every time.
     */
    @Override
    public final Object get() {
        return (PhotoPassPlusHostContext) Preconditions.checkNotNull(new FinderModule$6(this.module, this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private FinderModule_ProvidesPhotoPassPlusFactory(FinderModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * The constructor is private, so this is the only way to obtain the factory.
     */
    public static Factory<PhotoPassPlusHostContext> create(FinderModule module, Provider<Context> contextProvider) {
        return new FinderModule_ProvidesPhotoPassPlusFactory(module, contextProvider);
    }
}
