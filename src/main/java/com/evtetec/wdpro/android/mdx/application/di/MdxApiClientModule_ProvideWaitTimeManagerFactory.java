/*
 * Produces the WaitTimeManager binding by wrapping a WaitTimeManagerImpl in a proxy from the
 * ProxyFactory and exposing that proxy as the interface type. The structure matches the
 * tickets-and-passes manager factory, with only the types changed. Each get() asks both providers
 * again rather than caching a proxy.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.business.WaitTimeManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideWaitTimeManagerFactory implements Factory<WaitTimeManager> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<WaitTimeManagerImpl> managerProvider;

  private MdxApiClientModule_ProvideWaitTimeManagerFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<WaitTimeManagerImpl> managerProvider) {  
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public WaitTimeManager get() {  
    // A null proxy triggers Dagger's null-check exception, and a proxy of the wrong type fails
    // first at the cast.
    return Preconditions.checkNotNull((WaitTimeManager) proxyFactoryProvider.get().createProxy(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WaitTimeManager> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<WaitTimeManagerImpl> managerProvider) {  
    return new MdxApiClientModule_ProvideWaitTimeManagerFactory(module, proxyFactoryProvider, managerProvider);
  }
}
