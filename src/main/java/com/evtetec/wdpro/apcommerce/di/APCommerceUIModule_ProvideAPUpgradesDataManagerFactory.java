/*
 * Wraps the upgrades data manager in a proxy before handing it out. On each get call, the
 * ProxyFactory provider and the APUpgradesDataManagerImpl provider are both read. The
 * implementation goes through createProxy, the result is cast to APUpgradesDataManager, and null
 * is refused. The private constructor leaves the static create method as the only way to build
 * one.
 */
package com.evtetec.wdpro.apcommerce.di;

import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APCommerceUIModule_ProvideAPUpgradesDataManagerFactory implements Factory<APUpgradesDataManager> {
  private final APCommerceUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<APUpgradesDataManagerImpl> apUpgradesDataManagerProvider;

  private APCommerceUIModule_ProvideAPUpgradesDataManagerFactory(
      APCommerceUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<APUpgradesDataManagerImpl> apUpgradesDataManagerProvider) {
    // Assertions are active only if the JVM enables them, so with them off nulls pass through here
    // unchecked.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apUpgradesDataManagerProvider != null;
    this.apUpgradesDataManagerProvider = apUpgradesDataManagerProvider;
  }

  @Override
  public APUpgradesDataManager get() {
    // Consumers hold the proxied object, not APUpgradesDataManagerImpl directly. A null proxy
    // makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        (APUpgradesDataManager) proxyFactoryProvider.get().createProxy(apUpgradesDataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APUpgradesDataManager> create(
      APCommerceUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<APUpgradesDataManagerImpl> apUpgradesDataManagerProvider) {
    return new APCommerceUIModule_ProvideAPUpgradesDataManagerFactory(module, proxyFactoryProvider, apUpgradesDataManagerProvider);
  }
}
