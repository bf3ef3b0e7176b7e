/*
 * Delivers a ParkHoursApiClient by proxying a ParkHoursApiClientImpl. On each get() the
 * ProxyFactory and the impl are pulled from their providers, createProxy wraps the impl, and the
 * result is cast to the interface and null-checked. The factory holds providers rather than
 * values, and create() is its only public way in.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClient;
import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideParkHoursApiClientFactory implements Factory<ParkHoursApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ParkHoursApiClientImpl> parkHoursApiClientProvider;

  @Override
  public ParkHoursApiClient get() {
    // If createProxy hands back null, checkNotNull throws NullPointerException with this message.
    // An object that is not a ParkHoursApiClient throws ClassCastException at the cast.
    return Preconditions.checkNotNull((ParkHoursApiClient) proxyFactoryProvider.get().createProxy(parkHoursApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideParkHoursApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkHoursApiClientImpl> parkHoursApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert parkHoursApiClientProvider != null;
    this.parkHoursApiClientProvider = parkHoursApiClientProvider;
  }

  public static Factory<ParkHoursApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkHoursApiClientImpl> parkHoursApiClientProvider) {
    return new MdxApiClientModule_ProvideParkHoursApiClientFactory(module, proxyFactoryProvider, parkHoursApiClientProvider);
  }
}
