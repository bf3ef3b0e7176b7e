/*
 * Provides the renewal data manager as a proxy rather than as the bare implementation. Each get
 * call reads a ProxyFactory and an APRenewalDataManagerImpl from their providers and wraps the
 * implementation with createProxy. It then casts the result to the APRenewalDataManager interface
 * and rejects null. Instances are built only through the static create method.
 */
package com.evtetec.wdpro.apcommerce.di;

import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APCommerceUIModule_ProvideAPRenewalDataManagerFactory implements Factory<APRenewalDataManager> {
  private final APCommerceUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<APRenewalDataManagerImpl> apRenewalDataManagerProvider;

  private APCommerceUIModule_ProvideAPRenewalDataManagerFactory(
      APCommerceUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<APRenewalDataManagerImpl> apRenewalDataManagerProvider) {
    // These checks run only when assertions are enabled, so with assertions off a null provider
    // surfaces only when get is called.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apRenewalDataManagerProvider != null;
    this.apRenewalDataManagerProvider = apRenewalDataManagerProvider;
  }

  @Override
  public APRenewalDataManager get() {
    // Callers receive whatever createProxy returns, not the implementation. A null from
    // createProxy raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        (APRenewalDataManager) proxyFactoryProvider.get().createProxy(apRenewalDataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APRenewalDataManager> create(
      APCommerceUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<APRenewalDataManagerImpl> apRenewalDataManagerProvider) {
    return new APCommerceUIModule_ProvideAPRenewalDataManagerFactory(module, proxyFactoryProvider, apRenewalDataManagerProvider);
  }
}
