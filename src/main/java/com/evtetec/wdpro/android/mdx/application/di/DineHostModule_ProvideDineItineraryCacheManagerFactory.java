/*
 * Dagger factory for the itinerary cache manager interface. Each get pulls a
 * DineItineraryCacheManagerImpl from the injected provider and passes it through DineHostModule's
 * static provider, which returns it unchanged as the interface type.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDineItineraryCacheManagerFactory
    implements Factory<DineItineraryCacheManager> {
  private final DineHostModule module;
  private final Provider<DineItineraryCacheManagerImpl> implProvider;

  @Override
  public final DineItineraryCacheManager get() {  
    // Whether repeated gets return one shared object depends on how implProvider is scoped,
    // because the implementation is fetched anew on every call. A null from the provider throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        DineHostModule.provideDineItineraryCacheManager(implProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDineItineraryCacheManagerFactory(
      DineHostModule module, 
      Provider<DineItineraryCacheManagerImpl> implProvider) {  
    // The asserts in this constructor apply only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<DineItineraryCacheManager> create(
      DineHostModule module, 
      Provider<DineItineraryCacheManagerImpl> implProvider) {  
    return new DineHostModule_ProvideDineItineraryCacheManagerFactory(module, implProvider);
  }
}
