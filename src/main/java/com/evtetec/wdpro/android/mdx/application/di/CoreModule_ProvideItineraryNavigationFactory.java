/*
 * Supplies ItineraryNavigationProvider through the static CoreModule.provideItineraryNavigation,
 * which receives a ProxyFactory together with the concrete ItineraryNavigationProviderImpl, so the
 * interface handed out is produced from the implementation by the module method. Both providers
 * are read again on every get().
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.my_plans.navigation.ItineraryNavigationProviderImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.my_plans_ui.navigation.ItineraryNavigationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideItineraryNavigationFactory implements Factory<ItineraryNavigationProvider> {
  private final CoreModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ItineraryNavigationProviderImpl> itineraryNavigationProvider;

  /**
   * Both provider arguments are required; the asserts enforce that only when assertions are
   * enabled.
   */
  private CoreModule_ProvideItineraryNavigationFactory(
      CoreModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ItineraryNavigationProviderImpl> itineraryNavigationProvider) {  
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert itineraryNavigationProvider != null;
    this.itineraryNavigationProvider = itineraryNavigationProvider;
  }

  @Override
  public ItineraryNavigationProvider get() {  
    // ProxyFactory is fetched before the implementation; a null result from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        CoreModule.provideItineraryNavigation(proxyFactoryProvider.get(), itineraryNavigationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItineraryNavigationProvider> create(
      CoreModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ItineraryNavigationProviderImpl> itineraryNavigationProvider) {  
    return new CoreModule_ProvideItineraryNavigationFactory(module, proxyFactoryProvider,
        itineraryNavigationProvider);
  }
}
