/*
 * Binds the MediaListManager interface to MediaListManagerImpl: get returns whatever instance the
 * implementation provider yields, unwrapped, after a DLog.d call and a non-null check. Whether one
 * instance is reused across calls depends on that provider, not on this class.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideMediaListManagerFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<MediaListManagerImpl> mediaListManagerProvider;

  private PPLibraryDaggerModule_ProvideMediaListManagerFactory(PPLibraryDaggerModule module, Provider<MediaListManagerImpl> mediaListManagerProvider) {
    assert module != null;
    this.module = module;
    assert mediaListManagerProvider != null;
    this.mediaListManagerProvider = mediaListManagerProvider;
  }

  @Override
  public final Object get() {
    MediaListManagerImpl mediaListManager = mediaListManagerProvider.get();
    DLog.d("PPLibraryDaggerModule", "MediaListManager called");
    // No new object is built here; a null from the provider becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(mediaListManager, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so factories are built only through this method.
   */
  public static Factory<MediaListManager> create(PPLibraryDaggerModule module, Provider<MediaListManagerImpl> mediaListManagerProvider) {
    return new PPLibraryDaggerModule_ProvideMediaListManagerFactory(module, mediaListManagerProvider);
  }
}
