/*
 * Exposes the MediaListManagerImpl from its provider as the MediaListManager interface and logs
 * each request. Unlike the API client factories, it adds no proxy and constructs nothing itself.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory implements Factory<MediaListManager> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<MediaListManagerImpl> mediaListManagerProvider;

    @Override
    public final MediaListManager get() {
        // Whatever the provider returns is passed through unchanged, so whether callers share one
        // instance depends entirely on that provider.
        MediaListManagerImpl manager = this.mediaListManagerProvider.get();
        DLog.d("PhotoPassLibraryDaggerModule", "MediaListManager called");
        // Here the check can fire: a null from the provider becomes a NullPointerException
        // carrying this message instead of reaching callers.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<MediaListManagerImpl> mediaListManagerProvider
    ) {
        assert module != null;
        this.module = module;
        assert mediaListManagerProvider != null;
        this.mediaListManagerProvider = mediaListManagerProvider;
    }

    public static Factory<MediaListManager> create(
            PhotoPassLibraryDaggerModule module,
            Provider<MediaListManagerImpl> mediaListManagerProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory(
                module, mediaListManagerProvider);
    }
}
