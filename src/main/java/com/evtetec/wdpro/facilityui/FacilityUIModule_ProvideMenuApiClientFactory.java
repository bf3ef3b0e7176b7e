/*
 * Serves MenuApiClient by wrapping a MenuApiClientImpl from its provider in a proxy from
 * ProxyFactory on every get call. The factory itself holds no instance between calls.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facility.business.MenuApiClient;
import com.evtetec.wdpro.facility.business.MenuApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideMenuApiClientFactory implements Factory<MenuApiClient> {
  private final FacilityUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<MenuApiClientImpl> menuApiClientProvider;

  @Override
  public MenuApiClient get() {
    // Throws NullPointerException with the message below when createProxy returns null; a proxy
    // that is not a MenuApiClient fails the cast.
    return Preconditions.checkNotNull((MenuApiClient) proxyFactoryProvider.get().createProxy(menuApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private FacilityUIModule_ProvideMenuApiClientFactory(
      FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MenuApiClientImpl> menuApiClientProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert menuApiClientProvider != null;
    this.menuApiClientProvider = menuApiClientProvider;
  }

  /**
   * Sole way to build the factory, since the constructor is private.
   */
  public static Factory<MenuApiClient> create(
      FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MenuApiClientImpl> menuApiClientProvider) {
    return new FacilityUIModule_ProvideMenuApiClientFactory(module, proxyFactoryProvider, menuApiClientProvider);
  }
}
