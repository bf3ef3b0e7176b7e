/*
 * Produces the TicketsAndPassesManager binding by taking a concrete TicketsAndPassesManagerImpl
 * from one provider and wrapping it in a proxy made by a ProxyFactory from another. Callers
 * receive the proxy, typed as the interface, not the implementation object. Both providers are
 * queried on every get(), so whether instances are shared depends on their own scoping.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideTicketsAndPassesManagerFactory implements Factory<TicketsAndPassesManager> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<TicketsAndPassesManagerImpl> managerProvider;

  private MdxApiClientModule_ProvideTicketsAndPassesManagerFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesManagerImpl> managerProvider) {  
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public TicketsAndPassesManager get() {  
    // The implementation is fetched before it is handed to createProxy. The result is cast to the
    // interface, so a proxy not implementing TicketsAndPassesManager throws ClassCastException
    // before the null check is reached.
    return Preconditions.checkNotNull((TicketsAndPassesManager) proxyFactoryProvider.get().createProxy(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketsAndPassesManager> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesManagerImpl> managerProvider) {  
    return new MdxApiClientModule_ProvideTicketsAndPassesManagerFactory(module, proxyFactoryProvider, managerProvider);
  }
}
