/*
 * Supplies the MslEntitlementApiClient interface: on each get it takes the ProxyFactory and an
 * MslEntitlementApiClientImpl from their providers, hands the implementation to createProxy, and
 * returns the resulting object as the interface type. A DLog.d call comes before the proxy is
 * created, and the result must pass a non-null check.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideMslEntitlementApiClientFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider;

  private PPLibraryDaggerModule_ProvideMslEntitlementApiClientFactory(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider) {
    // These asserts check each argument for null only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert mslEntitlementApiClientImplProvider != null;
    this.mslEntitlementApiClientImplProvider = mslEntitlementApiClientImplProvider;
  }

  @Override
  public final Object get() {
    // The ProxyFactory is fetched before the implementation, so their providers are invoked in
    // that order on every call.
    ProxyFactory proxyFactory = proxyFactoryProvider.get();
    MslEntitlementApiClientImpl mslEntitlementApiClientImpl = mslEntitlementApiClientImplProvider.get();
    DLog.d("PPLibraryDaggerModule", "MslEntitlementApiClientImpl called");
    return Preconditions.checkNotNull(proxyFactory.<MslEntitlementApiClient>createProxy(mslEntitlementApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Sole construction path, as the constructor is private.
   */
  public static Factory<MslEntitlementApiClient> create(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider) {
    return new PPLibraryDaggerModule_ProvideMslEntitlementApiClientFactory(module, proxyFactoryProvider, mslEntitlementApiClientImplProvider);
  }
}
