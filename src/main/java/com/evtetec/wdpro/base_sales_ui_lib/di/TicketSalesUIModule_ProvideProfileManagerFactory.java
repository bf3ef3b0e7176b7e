/*
 * Dagger factory for ProfileManager. Each get() resolves a ProxyFactory and a ProfileManagerImpl
 * from their providers, passes both to the module, and returns the proxy it builds. A null result
 * is rejected with NullPointerException.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Resolved again on every get(), so whether the same implementation sits behind successive
   * proxies depends on how this provider is scoped.
   */
  private final Provider<ProfileManagerImpl> managerImplProvider;

  private TicketSalesUIModule_ProvideProfileManagerFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> managerImplProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public ProfileManager get() {    return Preconditions.checkNotNull(
        module.provideProfileManager(proxyFactoryProvider.get(), managerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileManager> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> managerImplProvider) {
    return new TicketSalesUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
