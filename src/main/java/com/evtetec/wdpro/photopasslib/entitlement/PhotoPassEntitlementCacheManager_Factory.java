/*
 * Builds PhotoPassEntitlementCacheManager for dependency injection by pulling its API client,
 * event bus and config from the three providers. Each get call creates a new manager, and that new
 * instance also registers itself on the bus. Instances come only from the static create method,
 * because the constructor is private. The null asserts run only when the JVM has assertions
 * enabled.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassEntitlementCacheManager_Factory implements Factory {
  private final Provider<MslEntitlementApiClient> mslEntitlementApiClientProvider;
  private final Provider<StickyEventBus> busProvider;
  private final Provider<PhotoPassConfig> photoPassConfigProvider;

  public Object get() {
    return new PhotoPassEntitlementCacheManager(mslEntitlementApiClientProvider.get(), busProvider.get(), photoPassConfigProvider.get());
  }

  private PhotoPassEntitlementCacheManager_Factory(Provider<MslEntitlementApiClient> mslEntitlementApiClientProvider, Provider<StickyEventBus> busProvider, Provider<PhotoPassConfig> photoPassConfigProvider) {
    assert mslEntitlementApiClientProvider != null;
    this.mslEntitlementApiClientProvider = mslEntitlementApiClientProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert photoPassConfigProvider != null;
    this.photoPassConfigProvider = photoPassConfigProvider;
  }

  public static Factory<PhotoPassEntitlementCacheManager> create(Provider<MslEntitlementApiClient> mslEntitlementApiClientProvider, Provider<StickyEventBus> busProvider, Provider<PhotoPassConfig> photoPassConfigProvider) {
    return new PhotoPassEntitlementCacheManager_Factory(mslEntitlementApiClientProvider, busProvider, photoPassConfigProvider);
  }
}
