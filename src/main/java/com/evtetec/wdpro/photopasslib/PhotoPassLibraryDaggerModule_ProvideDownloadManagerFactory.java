/*
 * Builds a DownloadManagerImpl from three injected providers each time get() runs. It pulls a
 * Context, an ImageProvider and a StickyEventBus, logs a debug line, then constructs the manager.
 * The factory only stores the providers, so those dependencies are resolved on every get() and
 * never when create() is called.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.download.DownloadManagerImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ImageProvider> imageProvider;
    private final Provider<StickyEventBus> busProvider;

    @Override
    public final DownloadManager get() {
        // The providers are queried in this order before anything is built; if one of them throws,
        // no manager is made and nothing is logged.
        Context context = this.contextProvider.get();
        ImageProvider imageProvider = this.imageProvider.get();
        StickyEventBus bus = this.busProvider.get();
        // Logged on every call, so each repeated line marks one more DownloadManagerImpl requested
        // through this factory.
        DLog.d("PhotoPassLibraryDaggerModule", "DownloadManager called");
        // Dagger's checkNotNull throws NullPointerException with this message if its argument is
        // null.
        return Preconditions.checkNotNull(
                new DownloadManagerImpl(context, imageProvider, bus),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider,
            Provider<ImageProvider> imageProvider,
            Provider<StickyEventBus> busProvider
    ) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert imageProvider != null;
        this.imageProvider = imageProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    /**
     * The only way to obtain this factory; its arguments must be non-null, which the asserts in
     * the constructor check.
     */
    public static Factory<DownloadManager> create(
            PhotoPassLibraryDaggerModule module,
            Provider<Context> contextProvider,
            Provider<ImageProvider> imageProvider,
            Provider<StickyEventBus> busProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory(
                module, contextProvider, imageProvider, busProvider);
    }
}
