/*
 * Supplies the PhotoPassLastCachedMediaUpdater binding by returning the
 * PhotoPassLastCachedMediaProviderImpl from its provider. The implementation object itself serves
 * as the updater. The result is null-checked, and instances come only from create.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.host.PhotoPassLastCachedMediaProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassModule_ProvidePPCachedMediaUpdaterFactory implements Factory<PhotoPassLastCachedMediaUpdater> {
   private final PhotoPassModule module;
   private final Provider<PhotoPassLastCachedMediaProviderImpl> ppLastCachedMediaProvider;

   private PhotoPassModule_ProvidePPCachedMediaUpdaterFactory(PhotoPassModule module, Provider<PhotoPassLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
      assert module != null;

      this.module = module;
      assert ppLastCachedMediaProvider != null;

      this.ppLastCachedMediaProvider = ppLastCachedMediaProvider;
   }

   /**
    * A fresh provider lookup happens on every call, so whether the same object is shared is
    * decided by how that provider is scoped.
    */
   public final PhotoPassLastCachedMediaUpdater get() {
      PhotoPassLastCachedMediaUpdater mediaUpdater = this.ppLastCachedMediaProvider.get();
      return Preconditions.checkNotNull(mediaUpdater, "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * This is the only entry point, because the constructor is private.
    */
   public static Factory<PhotoPassLastCachedMediaUpdater> create(PhotoPassModule module, Provider<PhotoPassLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
      return new PhotoPassModule_ProvidePPCachedMediaUpdaterFactory(module, ppLastCachedMediaProvider);
   }
}
