/*
 * Supplies the PhotoPassEntitlementManager binding by handing out whatever the injected
 * PhotoPassEntitlementCacheManager provider returns. The cache manager is returned as the
 * entitlement manager directly, without wrapping or conversion. The result is null-checked before
 * it is returned, and instances come only from create.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassModule_ProvideEntitlementManagerFactory implements Factory<PhotoPassEntitlementManager> {
   private final PhotoPassModule module;
   private final Provider<PhotoPassEntitlementCacheManager> photoPassEntitlementCacheManagerProvider;

   private PhotoPassModule_ProvideEntitlementManagerFactory(PhotoPassModule module, Provider<PhotoPassEntitlementCacheManager> photoPassEntitlementCacheManagerProvider) {
      assert module != null;

      this.module = module;
      assert photoPassEntitlementCacheManagerProvider != null;

      this.photoPassEntitlementCacheManagerProvider = photoPassEntitlementCacheManagerProvider;
   }

   /**
    * Each call delegates to the cache-manager provider, so whether callers share one instance
    * depends entirely on that provider.
    */
   public final PhotoPassEntitlementManager get() {
      PhotoPassEntitlementManager entitlementManager = this.photoPassEntitlementCacheManagerProvider.get();
      return Preconditions.checkNotNull(entitlementManager, "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * This is the only entry point, because the constructor is private.
    */
   public static Factory<PhotoPassEntitlementManager> create(PhotoPassModule module, Provider<PhotoPassEntitlementCacheManager> photoPassEntitlementCacheManagerProvider) {
      return new PhotoPassModule_ProvideEntitlementManagerFactory(module, photoPassEntitlementCacheManagerProvider);
   }
}
