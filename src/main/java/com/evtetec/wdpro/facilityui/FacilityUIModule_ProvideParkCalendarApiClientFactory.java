/*
 * Serves ParkCalendarApiClient through the Factory interface. On each get, the
 * ParkCalendarApiClientImpl from its provider is passed to createProxy on the ProxyFactory, and
 * the result is cast to the interface and checked for null.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facility.business.ParkCalendarApiClient;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideParkCalendarApiClientFactory implements Factory<ParkCalendarApiClient> {
  private final FacilityUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider;

  @Override
  public ParkCalendarApiClient get() {
    // Null from createProxy throws NullPointerException with the message below; a proxy that is
    // not a ParkCalendarApiClient throws ClassCastException.
    return Preconditions.checkNotNull((ParkCalendarApiClient) proxyFactoryProvider.get().createProxy(parkCalendarApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private FacilityUIModule_ProvideParkCalendarApiClientFactory(
      FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider) {
    // With assertions disabled these checks do nothing, and null providers surface only in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert parkCalendarApiClientProvider != null;
    this.parkCalendarApiClientProvider = parkCalendarApiClientProvider;
  }

  /**
   * The only entry point, because the constructor is private.
   */
  public static Factory<ParkCalendarApiClient> create(
      FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider) {
    return new FacilityUIModule_ProvideParkCalendarApiClientFactory(module, proxyFactoryProvider, parkCalendarApiClientProvider);
  }
}
