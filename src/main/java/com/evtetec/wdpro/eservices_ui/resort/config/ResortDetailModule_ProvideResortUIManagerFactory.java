/*
 * Builds the ResortUIManager handed out for injection. get() obtains a ProxyFactory and a
 * ResortUIManagerImpl from their providers, gives the implementation to createProxy, and casts the
 * returned object to ResortUIManager before checking it for null. create is the only way to build
 * this factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideResortUIManagerFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ResortUIManagerImpl> resortUIManagerImplProvider;

  private ResortDetailModule_ProvideResortUIManagerFactory(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ResortUIManagerImpl> resortUIManagerImplProvider) {  
    // These checks take effect only when the JVM enables assertions. Otherwise a null provider is
    // stored and fails inside get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert resortUIManagerImplProvider != null;
    this.resortUIManagerImplProvider = resortUIManagerImplProvider;
  }

  @Override
  public Object get() {  
    // Both providers are asked again on every call, with the ProxyFactory evaluated before the
    // implementation. A returned object that does not implement ResortUIManager causes a
    // ClassCastException, and null causes a NullPointerException.
    return Preconditions.checkNotNull(
        (ResortUIManager) proxyFactoryProvider.get().createProxy(
            resortUIManagerImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResortUIManager> create(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ResortUIManagerImpl> resortUIManagerImplProvider) {  
    return new ResortDetailModule_ProvideResortUIManagerFactory(module, proxyFactoryProvider, resortUIManagerImplProvider);
  }
}
