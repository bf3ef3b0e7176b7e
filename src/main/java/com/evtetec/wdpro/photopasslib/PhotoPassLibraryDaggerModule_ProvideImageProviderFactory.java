/*
 * Produces an ImageProviderImpl from a Context and a MemoryUtils each time get() is called,
 * logging a debug line first. The MemoryUtils comes from its own provider;
 * PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory in this package also builds that type
 * from a Context.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.image.ImageProviderImpl;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideImageProviderFactory implements Factory<ImageProvider> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<MemoryUtils> memoryUtilsProvider;

    @Override
    public final ImageProvider get() {
        // Both dependencies are resolved before the log call, so a failure in either provider
        // skips both the log and the construction.
        Context context = this.contextProvider.get();
        MemoryUtils memoryUtils = this.memoryUtilsProvider.get();
        DLog.d("PhotoPassLibraryDaggerModule", "ImageProviderImpl called");
        // A new ImageProviderImpl is made on each call; the two values go to its constructor in
        // context, memoryUtils order.
        return Preconditions.checkNotNull(
                new ImageProviderImpl(context, memoryUtils),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideImageProviderFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider,
            Provider<MemoryUtils> memoryUtilsProvider
    ) {
        // The asserts reject null providers only when assertions are enabled; the providers are
        // stored here, not invoked.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert memoryUtilsProvider != null;
        this.memoryUtilsProvider = memoryUtilsProvider;
    }

    public static Factory<ImageProvider> create(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider,
            Provider<MemoryUtils> memoryUtilsProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideImageProviderFactory(
                module, contextProvider, memoryUtilsProvider);
    }
}
