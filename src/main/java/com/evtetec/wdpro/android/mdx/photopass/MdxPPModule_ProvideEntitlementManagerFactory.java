/*
 * Provides the library's EntitlementManager as an MdxEntitlementManager wrapped in an
 * EntitlementCacheManager, which receives the bus from busProvider.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.entitlement.EntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxPPModule_ProvideEntitlementManagerFactory
    implements Factory<EntitlementManager> {
  private final MdxPPModule module;

  private final Provider<Bus> busProvider;

  private MdxPPModule_ProvideEntitlementManagerFactory(
      MdxPPModule module, Provider<Bus> busProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as given.
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public EntitlementManager get() {
    Bus bus = busProvider.get();
    // Each call creates a fresh MdxEntitlementManager, which subscribes itself to the application
    // bus in its constructor. Its MslEntitlementApiClient comes from the application's PhotoPass
    // component.
    return Preconditions.checkNotNull(
        new EntitlementCacheManager(
            new MdxEntitlementManager(module.application,
                module.application.getPhotoPassComponent().getMslEntitlementApiClient()),
            bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EntitlementManager> create(
      MdxPPModule module, Provider<Bus> busProvider) {
    return new MdxPPModule_ProvideEntitlementManagerFactory(module, busProvider);
  }
}
