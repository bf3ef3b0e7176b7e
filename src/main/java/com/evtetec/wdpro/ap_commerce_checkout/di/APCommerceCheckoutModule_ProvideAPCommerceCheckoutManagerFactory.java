/*
 * Supplies the renewal checkout manager to a Dagger graph by adapting the module's provide method
 * to the Factory interface. The constructor, or the static create method, stores the module and
 * the providers of its two arguments; each get call asks both providers for an instance and passes
 * them to provideAPCommerceCheckoutManager.
 */
package com.evtetec.wdpro.ap_commerce_checkout.di;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory implements Factory<APCommerceCheckoutManager> {
  private final APCommerceCheckoutModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<APCommerceCheckoutManagerImpl> managerImplProvider;

  public APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory(APCommerceCheckoutModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<APCommerceCheckoutManagerImpl> managerImplProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument fails
    // later, on the first get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public APCommerceCheckoutManager get() {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideAPCommerceCheckoutManager(proxyFactoryProvider.get(), managerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APCommerceCheckoutManager> create(APCommerceCheckoutModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<APCommerceCheckoutManagerImpl> managerImplProvider) {
    return new APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
