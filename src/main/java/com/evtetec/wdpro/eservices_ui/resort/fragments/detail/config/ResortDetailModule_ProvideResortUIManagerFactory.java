/*
 * Provides the ResortUIManager binding. get() obtains a ResortUIManagerImpl from its provider and
 * passes it to the ProxyFactory's createProxy. It then casts the returned object to
 * ResortUIManager. Callers receive whatever createProxy returns rather than the implementation
 * itself, and both providers are consulted again on every call.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideResortUIManagerFactory implements Factory<ResortUIManager> {
  private final ResortDetailModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ResortUIManagerImpl> resortUIManagerImplProvider;

  @Override
  public ResortUIManager get() {  
    // The cast runs before the null check. A null result passes the cast and is then rejected by
    // checkNotNull with NullPointerException.
    ResortUIManager provided = (ResortUIManager) proxyFactoryProvider.get().createProxy(resortUIManagerImplProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ResortDetailModule_ProvideResortUIManagerFactory(ResortDetailModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ResortUIManagerImpl> resortUIManagerImplProvider) {  
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert resortUIManagerImplProvider != null;
    this.resortUIManagerImplProvider = resortUIManagerImplProvider;
  }

  /**
   * This is the only entry point, since the constructor is private; each call builds a separate
   * factory.
   */
  public static Factory<ResortUIManager> create(ResortDetailModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ResortUIManagerImpl> resortUIManagerImplProvider) {  
    return new ResortDetailModule_ProvideResortUIManagerFactory(module, proxyFactoryProvider, resortUIManagerImplProvider);
  }
}
